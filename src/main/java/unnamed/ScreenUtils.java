/*
 * Works out how many columns of a given pixel width fit across the screen.
 */
package unnamed;

import android.content.Context;

public class ScreenUtils {

    public static int calculateColumnCount(Context context, int colWidth) {
        int displayWidth = context.getResources().getDisplayMetrics().widthPixels;
        // For example, 1080 px / 300 px = 3.6, which rounds to 4. A result of 0 becomes 1 below.
        int columnCount = Math.round(displayWidth / (float)colWidth);
        return columnCount == 0?1: columnCount;
    }
}
