package unnamed;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;

public class TrackingState {
    /** The screen the user is on: the top activity's name, or "" when none is shown. */
    public static String current() {
        Activity top = ActivityUtils.getTopActivity();
        return top == null ? "" : top.getClass().getSimpleName();
    }
}
