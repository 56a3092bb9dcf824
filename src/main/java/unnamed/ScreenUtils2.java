package unnamed;

import android.content.Context;

public class ScreenUtils2 {

    public static int calculateColumnCount(Context context, int colWidth) {
        int displayWidth = context.getResources().getDisplayMetrics().widthPixels;
        int contentWidth = displayWidth;
        int columnCount = Math.round(contentWidth / (float)colWidth);
        int result = columnCount == 0?1: columnCount;
        return result;
    }
}
