package unnamed;

public class DeviceUtils {
    /** This device's Android ID, or "" when it has none. */
    public static String getDeviceId() {
        return com.blankj.utilcode.util.DeviceUtils.getAndroidID();
    }
}
