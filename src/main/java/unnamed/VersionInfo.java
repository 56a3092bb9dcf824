/*
 * Reads the running app's version code and name through AppUtils; the private constructor blocks
 * instances.
 */
package unnamed;

import com.blankj.utilcode.util.AppUtils;

/** The running app's version. */
public final class VersionInfo {
    private VersionInfo() {
    }

    public static int getVersionCode() {
        return AppUtils.getAppVersionCode();
    }

    public static String getVersionName() {
        return AppUtils.getAppVersionName();
    }
}
