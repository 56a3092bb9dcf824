/*
 * Lazily created singleton that keeps the first Context it receives and that context's
 * AssetManager, and looks up resource IDs by name and type within the app's own package.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;

import com.meizu.cloud.pushinternal.DebugLogger;

/**
 * 资源读取工具类
 * 单例
 */
public class ResourceReader {
    private Context context;
    private AssetManager assets;
    private static ResourceReader instance;
    private static final String TAG = "ResourceReader";

    private ResourceReader(Context context) {
        this.context = context;
        initAssets();
    }

    public static ResourceReader getInstance(Context context) {
        // Later calls ignore their context argument and return the instance built from the first
        // one.
        if (null == instance) {
            instance = new ResourceReader(context);
        }
        return instance;
    }

    private void initAssets() {
        assets = context.getAssets();
    }

    public int getResourceId(String fileName, String type) {
        DebugLogger.i(TAG, "Get resource type " + type + " " + fileName);
        ApplicationInfo appInfo = context.getApplicationInfo();
        // Returns 0 when no resource with this name and type exists, so callers should check
        // before use.
        return context.getResources().getIdentifier(fileName, type, appInfo.packageName);
    }
}
