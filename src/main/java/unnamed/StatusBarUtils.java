package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class StatusBarUtils {
    /** Makes {@code bar} as tall as the status bar, so the page's content starts below it. */
    public static void fitStatusBar(Context context, View bar) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        ViewGroup.LayoutParams params = bar.getLayoutParams();
        params.height = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        bar.setLayoutParams(params);
    }
}
