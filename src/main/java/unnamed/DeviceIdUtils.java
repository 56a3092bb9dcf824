package unnamed;

public final class DeviceIdUtils {
    private DeviceIdUtils() {
    }

    /** This device's id (see {@link DeviceUtils#getDeviceId()}). */
    public static String getDeviceId() {
        return DeviceUtils.getDeviceId();
    }
}
