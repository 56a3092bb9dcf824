/*
 * Keeps plugin files on local storage. downloadPlugin derives a file name from the bean's URL and
 * reuses an existing file whose MD5 matches the bean. Otherwise it downloads into a temporary path
 * and renames the file on completion. copyAssetsAsync runs on a background executor, and only in
 * the main process: it deletes download-directory files not listed in the assets plugin folder,
 * copies in any missing asset files, then posts an optional callback to the main thread. Both
 * target directories come from getStorageRoots, which prefers app-specific external storage and
 * falls back to internal files storage.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import cn.pelvolix.search.utils.MainThreadUtils;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.base.utils.device.DeviceUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/** 插件管理器的主要功能
 * 1. 管理插件的下载、更新
 * 2. 将assets目录下的插件文件复制到存储目录中
 */
public class PluginFileManager {

    /**
     * isDownload is false when an existing file with a matching MD5 was reused, and true after a
     * fresh download. onError receives either a local message or the download task's own message.
     */
    public interface DownloadCallback {
        /**
         * 下载插件完毕回调
         * @param id 插件id
         * @param path 插件文件下载到本地的路径
         */
        void onComplete(String id, String path, boolean isDownload);
        /**
         * 下载插件出错回调
         * @param message
         */
        void onError(String message);
    }


    // assets目录下的插件名称
    private static final String assetsDirName = StringCipher.encrypt("");
    // assets中的插件复制到存储目录下的名称
    private static final String pluginDirName = StringCipher.encrypt("");
    // 临时文件后缀
    private static final String tempSuffix = StringCipher.encrypt("");
    // 插件的默认后缀
    public static final String defaultExtension = StringCipher.encrypt("");

    /**
     * No instances are created; every member is static.
     */
    private PluginFileManager() {}

    /**
     * 下载插件
     * @param context
     * @param bean
     * @param callback
     */
    public static void downloadPlugin(final Context context, final PluginListBean bean, final DownloadCallback callback) {
        // Precondition: the bean's url and md5 must be non-null, because substring and toLowerCase
        // are called on them directly.
        String url = bean.getUrl();
        final String md5 = bean.getMd5();
        final String id = bean.getId();

        // 解析url，取文件名称，保存到本地
        String urlFileName = url.substring(url.lastIndexOf('/') + 1);
        // A URL ending in a slash leaves an empty name after the last slash, so the request fails
        // through onError before any file is touched.
        if (TextUtils.isEmpty(urlFileName)) {
            if (callback != null) {
                callback.onError(StringCipher.encrypt(""));
            }
            return;
        }

        // 如果下载下来的文件名称不包含后缀名，默认添加插件后缀
        String fileName;
        // The name is made to carry the plugin extension: without the first marker
        // defaultExtension is appended; if it ends with the second marker, replace swaps every
        // occurrence of that marker for defaultExtension; otherwise the name is kept.
        int index = urlFileName.indexOf(StringCipher.encrypt(""));
        if (index == -1) {
            fileName = urlFileName + defaultExtension;
        } else if (urlFileName.endsWith(StringCipher.encrypt(""))) {
            fileName = urlFileName.replace(StringCipher.encrypt(""), defaultExtension);
        } else {
            fileName = urlFileName;
        }

        // getPluginDir also creates the plugin directory when it does not exist yet.
        final String targetPath = getPluginDir(context) + File.separator + fileName;

        File targetFile = new File(targetPath);
        // An existing file is reused only when its MD5 equals the bean's md5, compared
        // case-insensitively, and it is reported with isDownload false. On a mismatch the file is
        // deleted and a new download follows.
        if (targetFile.exists()) {
            LogUtils.logw(StringCipher.encrypt(""), StringCipher.encrypt("") + targetFile.getName());
            String fileMd5 = calculateMd5(targetFile);
            if (md5.toLowerCase().equals(fileMd5.toLowerCase())) {
                if (callback != null) {
                    LogUtils.logw(StringCipher.encrypt(""), StringCipher.encrypt("") + targetFile.getName());
                    callback.onComplete(id, targetPath, false);
                }
                return;
            } else {
                LogUtils.logw(StringCipher.encrypt(""), StringCipher.encrypt("") + targetFile.getName());
                targetFile.delete();
            }
        }

        // 先保存为临时文件
        final String tempFilePath = targetPath + tempSuffix;
        // The download is written to targetPath plus tempSuffix so a partial file never occupies
        // the final name; a leftover writable temp file is removed first.
        File tempFile = new File(tempFilePath);
        if (tempFile.exists() && tempFile.canWrite()) {
            tempFile.delete();
        }

        // The task writes to tempFilePath. Its listener forwards errors to callback unchanged and
        // passes the finished path through restoreFileName.
        final DownloadTask downloadTask = DownloadTaskFactory.create(context, bean, tempFilePath);
        downloadTask.setListener(new DownloadListener() {
            @Override
            public void onError(String message) {
                if (callback != null) {
                    callback.onError(message);
                }
            }

            @Override
            public void onComplete(String id, String path) {
                // The temp suffix is dropped here; if the file is missing or not writable, the
                // path is returned as it came in.
                String filePath = restoreFileName(path);
                LogUtils.logi(StringCipher.encrypt(""), StringCipher.encrypt("") + filePath);

                if (callback != null) {
                    callback.onComplete(id, filePath, true);
                }
            }
        });
        LogUtils.logi(StringCipher.encrypt(""), StringCipher.encrypt("") + bean.getUrl());
        downloadTask.start();
    }

    /**
     * 计算文件的md5
     * @param file
     * @return
     */
    public static String calculateMd5(File file) {
        InputStream inputStream = null;
        try {
            // The file is read in 8 KB chunks, each fed to the digest, so the whole file is never
            // held in memory.
            byte[] buffer = new byte[8192];
            int len;
            MessageDigest digest = MessageDigest.getInstance(StringCipher.encrypt(""));
            inputStream = new FileInputStream(file);
            while ((len = inputStream.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            byte[] md5Bytes = digest.digest();
            StringBuilder hexString = new StringBuilder(2 * md5Bytes.length);
            for (byte b : md5Bytes) {
                // b & 255 maps the signed byte to 0..255. Values under 16 get a prefix before
                // their single hex digit, so every byte yields two characters: -1 becomes 255 and
                // prints "ff", while 10 prints "a" after the prefix.
                int readInt = b & 255;
                if (readInt < 16) {
                    hexString.append(StringCipher.encrypt(""));
                }
                hexString.append(Integer.toHexString(readInt));
            }
            return hexString.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inputStream);
        }
        // Any failure, such as a missing file, an unknown algorithm or a read error, ends here and
        // returns an empty string.
        return "";
    }

    /**
     * 复制assets目录下的文件到存储目录下
     * @param context
     */
    public static void copyAssets(Context context) {
        // Starts the asynchronous copy with no completion callback and returns at once.
        copyAssetsAsync(context, null);
    }
    /**
     * String.replace removes every occurrence of tempSuffix in the path, not only the trailing
     * one, before renaming the file.
     */
    private static String restoreFileName(String path) {
        File file = new File(path);
        if (file.exists() && file.canWrite()) {
            String newPath = path.replace(tempSuffix, "");
            File targetFile = new File(newPath);
            file.renameTo(targetFile);
            return targetFile.getAbsolutePath();
        }
        return file.getAbsolutePath();
    }

    /**
     * 判断是否为主进程
     * @param context
     * @return
     */
    static boolean isMainProcess(Context context) {
        // Copying runs only when the current process name equals the package name.
        String currentProcessName = DeviceUtils.getProcessName(context);
        String mainProcessName = context.getPackageName();
        return TextUtils.equals(currentProcessName, mainProcessName);
    }

    /**
     * 插件内部存储文件夹同路径，其它应用无法访问
     * @return
     */
    public static String getPluginDir(Context context) {
        // Uses the external root (index 0) when it is non-empty, else the internal root. If the
        // chosen directory is still unreadable after mkdir, it switches to the internal root;
        // mkdir creates only the last path level.
        String storageRoots[] = getStorageRoots(context);
        String baseDirName = !TextUtils.isEmpty(storageRoots[0]) ? storageRoots[0] : storageRoots[1];
        String dirPath = baseDirName + File.separator + assetsDirName;
        File fileDir = new File(dirPath);
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }
        if(!fileDir.canRead()) {
            dirPath = storageRoots[1] + File.separator + assetsDirName;
            fileDir = new File(dirPath);
            if (!fileDir.exists()) {
                fileDir.mkdir();
            }
        }
        LogUtils.logi(StringCipher.encrypt(""), StringCipher.encrypt("") + dirPath);
        return dirPath;
    }

    /**
     * 清理过期插件，删除不在assets插件列表中的文件
     * @param assetsFileNameList 包含在assets中的列表名称
     */
    private static void cleanStaleFiles(Context context, String[] assetsFileNameList) {
        File downloadDir = new File(getDownloadDir(context));
        // Returns early when the download directory is missing, not a directory, unwritable or
        // empty. The short-circuit order keeps list() from being called on a non-directory.
        if (!downloadDir.exists() || !downloadDir.isDirectory() || !downloadDir.canWrite() || downloadDir.list().length <= 0) {
            return;
        }

        File[] listFiles = downloadDir.listFiles();
        // With a non-empty asset list, a file is kept when its name matches any asset name or the
        // one encoded exempt name, and all others are deleted. For example, assets [a, b] and
        // files [a, c] delete only c.
        if (assetsFileNameList != null && assetsFileNameList.length != 0) {
            List<File> deleteFileList = new ArrayList<>();
            StringBuilder sb = new StringBuilder();
            for (File file : listFiles) {
                boolean needRemove = true;
                for (String assetsFileName : assetsFileNameList) {
                    // 跳过插件名单中的文件
                    if (StringCipher.encrypt("").equals(file.getName()) || file.getName().equals(assetsFileName)) {
                        needRemove = false;
                        break;
                    }
                }

                if (needRemove) {
                    deleteFileList.add(file);
                }
            }

            // Deletion happens after the scan, and the deleted names are joined into sb so they
            // appear in a single log line.
            for (File deleteFile : deleteFileList) {
                sb.append(deleteFile.getName()).append(StringCipher.encrypt(""));
                deleteFile.delete();
            }

            if (deleteFileList.size() > 0) {
                LogUtils.logw(StringCipher.encrypt(""), StringCipher.encrypt("") + sb.toString());
            } else {
                LogUtils.logi(StringCipher.encrypt(""), StringCipher.encrypt(""));
            }
        } else {
            // A null or empty asset list deletes every file in the download directory.
            for (File file : listFiles) {
                file.delete();
            }

            LogUtils.logw(StringCipher.encrypt(""), StringCipher.encrypt(""));
        }
    }

    /**
     * 异步将assets目录对应的插件复制到SDK的存储目录下
     * @param context
     * @param callback
     */
    public static void copyAssetsAsync(final Context context, final Runnable callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 主进程 复制
                if (!isMainProcess(context)) {
                    return;
                }
                AssetManager assets = context.getAssets();
                FileOutputStream fos = null;
                InputStream is = null;
                File out = null;
                try {
                    // cleanStaleFiles runs before the null check, so a null asset list still
                    // clears the download directory.
                    String[] list = assets.list(assetsDirName);
                    // 删除老的插件
                    cleanStaleFiles(context, list);
                    if (list == null) {
                        return;
                    }

                    String filePath = getDownloadDir(context);
                    for (String fileName : list) {
                        out = new File(filePath + File.separator + fileName);
                        // An existing file is skipped whatever its content, so an asset changed
                        // under the same name is not copied again.
                        if (out.exists()) {
                            LogUtils.logi(StringCipher.encrypt(""), StringCipher.encrypt("") + out.getAbsolutePath() + StringCipher.encrypt(""));
                            continue;
                        }

                        out.createNewFile();
                        LogUtils.logi(StringCipher.encrypt(""), StringCipher.encrypt("") + out.getAbsolutePath());
                        is = assets.open(assetsDirName + File.separator + fileName);
                        fos = new FileOutputStream(out);
                        byte[] buffer = new byte[1024];
                        int byteCount;
                        while ((byteCount = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, byteCount);
                        }
                        // 要把输出流中的内容全部写入到文件中
                        fos.flush();
                        // Both streams are closed after each file so the next iteration opens
                        // fresh ones; the finally block closes them again, which closeQuietly
                        // tolerates.
                        closeQuietly(fos);
                        closeQuietly(is);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // An IOException stops the whole loop and deletes only the file being written.
                    // Without this, a half-copied file would remain and later runs would skip it
                    // as already existing.
                    if (out != null) {
                        out.delete();
                    }
                } finally {
                    closeQuietly(fos);
                    closeQuietly(is);
                    if (callback != null) {
                        // The callback is posted to the main thread after success or failure,
                        // including the early return for a null asset list.
                        MainThreadUtils.post(callback);
                    }

                }
            }
        });
    }

    /**
     * Null is ignored, and errors during close are printed instead of thrown, so cleanup never
     * throws.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取插件的缓存目录，创建者可读写，其它应用禁止访问
     * @param context
     * @return
     */
    public static String getDownloadDir(Context context) {
        // Chooses the root the same way as getPluginDir, but builds the path with pluginDirName.
        String storageRoots[] = getStorageRoots(context);
        String baseDirName = !TextUtils.isEmpty(storageRoots[0]) ? storageRoots[0] : storageRoots[1];
        String dirPath = baseDirName + File.separator + pluginDirName;
        File fileDir = new File(dirPath);
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }
        if(!fileDir.canRead()) {
            dirPath = storageRoots[1] + File.separator + pluginDirName;
            fileDir = new File(dirPath);
            if (!fileDir.exists()) {
                fileDir.mkdir();
            }
        }

        Log.i(StringCipher.encrypt(""), StringCipher.encrypt("") + dirPath);
        return dirPath;
    }

    /**
     * 获取存储路径列表，index=0：外部存储路径 index=1：内部存储路径
     * @param context
     * @return
     */
    public static String[] getStorageRoots(Context context) {
        // Index 0 is the app-specific external downloads directory, or an empty string when
        // getExternalFilesDir returns null. Index 1 is the internal files directory and is always
        // set.
        String[] rootPaths = new String[2];
        //外部私有目录，创建者可读写，其它应用禁止访问
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            rootPaths[0] = "";
        } else {
            rootPaths[0] = dir.getAbsolutePath();
        }

        rootPaths[1] = context.getFilesDir().getAbsolutePath(); // 内部存储私有目录
        return rootPaths;
    }
}
