package unnamed;

import android.provider.Settings;

import com.blankj.utilcode.util.Utils;

public class DeviceUtils {
    /** This device's Android ID, or "" when it has none. */
    public static String getDeviceId() {
        String id = Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
