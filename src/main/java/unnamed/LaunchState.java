package unnamed;

import com.blankj.utilcode.util.AppUtils;

public class LaunchState {
    /** Whether the app is in the foreground now: a launch in the background was not started by the user. */
    public static boolean current() {
        return AppUtils.isAppForeground();
    }
}
