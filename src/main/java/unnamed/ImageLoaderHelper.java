/*
 * Sets up the Universal Image Loader singleton with a file cache under the image cache directory
 * and a downloader subclass. Shared display options are handed out through a static getter. init
 * must run before ImageLoader is used, and it also prepares the cache directory after the loader
 * is configured.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.BaseApplicationProxy;
import com.obraren.sceneadsdk.base.common.CommonConstants;
import com.obraren.sceneadsdk.base.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImageLoaderHelper {

    /**
     * Built once when the class loads, so every caller of getDisplayOptions gets the same
     * instance.
     */
    private static final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .ᰓ(true).ᗵ(true).build();

    public static DisplayImageOptions getDisplayOptions() {
        return displayOptions;
    }

    private static boolean hasStoragePermissions() {
        // True only when both permissions are granted, and a denial of either gives false.
        return ContextCompat.checkSelfPermission(BaseApplicationProxy.getContext(), StringCipher.encrypt("")) == PackageManager.PERMISSION_GRANTED &&
               ContextCompat.checkSelfPermission(BaseApplicationProxy.getContext(), StringCipher.encrypt("")) == PackageManager.PERMISSION_GRANTED;
    }

    public static void init(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context)
                .ᢃ(new FileCache(new File(CommonConstants.Dirs.IMAGE_CACHE_DIR), null, new CacheFileNameGenerator() {
                    @Override
                    public String generate(String imageUri) {
                        // Null and empty URIs all map to one fixed name, so they share a single
                        // cache entry.
                        if (imageUri == null  || TextUtils.isEmpty(imageUri)) {
                            return StringCipher.encrypt("");
                        }
                        Uri uri = Uri.parse(imageUri);
                        String lastPathSegment = uri.getLastPathSegment();
                        if (lastPathSegment != null) {
                            String decoded = FileUtil.decode(lastPathSegment);
                            // When decoding changes the last path segment, the raw segment is
                            // appended to the generated name, so the cached file name ends with
                            // the source's own segment.
                            if(decoded != null && !decoded.equals(lastPathSegment)) {//解码不一样，解码有效
                                return super.generate(imageUri) + StringCipher.encrypt("") + lastPathSegment;
                            }
                        }
                        // Otherwise only the fixed suffix follows the base name, which covers URIs
                        // without a path segment and segments that decode to themselves.
                        return super.generate(imageUri) + StringCipher.encrypt("");
                    }
                }))
                .imageDownloader(new BaseImageDownloader(context) {
                    @Override
                    protected InputStream จ(String imageUri, Object extra) throws IOException {
                        try {
                            // Delegates to the base downloader, and the catch rethrows the same
                            // exception, so failures reach the loader unchanged.
                            return super.จ(imageUri, extra);
                        } catch (IOException e) {
                            throw e;
                        }
                    }
                });

        // Initialising the singleton here applies the cache and downloader above to every later
        // ImageLoader call.
        ImageLoader.getInstance()
                .init(config.build());

        FileUtil.prepareDir(CommonConstants.Dirs.IMAGE_CACHE_DIR);
    }
}
