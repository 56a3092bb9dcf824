package unnamed;

import android.app.Activity;

import com.blankj.utilcode.util.BarUtils;

public class StatusBarUtils2 {

    /** Dark status bar icons (for a light screen) when {@code light}, light icons otherwise. */
    public static void setLightMode(Activity activity, boolean light) {
        BarUtils.setStatusBarLightMode(activity, light);
    }
}
