/*
 * Static checks of Build.VERSION.SDK_INT against platform version codes; each returns true on that
 * release and on any later one.
 */
package unnamed;

import android.os.Build;

/**
 * 系统工具类
 */
public class SdkVersionUtils {

    /**
     * 4.0以上支持
     */
    public static boolean supportsIcs() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * 4.4以上支持
     */
    public static boolean supportsKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
