package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.BarUtils;

public class StatusBarUtils {
    /** Makes {@code bar} as tall as the status bar, so the page's content starts below it. */
    public static void fitStatusBar(Context context, View bar) {
        ViewGroup.LayoutParams params = bar.getLayoutParams();
        params.height = BarUtils.getStatusBarHeight();
        bar.setLayoutParams(params);
    }

    /** Dark status bar icons (for a light screen) when {@code light}, light icons otherwise. */
    public static void setLightMode(Activity activity, boolean light) {
        BarUtils.setStatusBarLightMode(activity, light);
    }
}
