/*
 * Thickens TextView text by switching its paint to fill-and-stroke and setting a stroke width in
 * pixels, with shortcuts for widths 1 to 4 and a reset to width 0.
 */
package unnamed;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * 描述：描边
 */
public class TextStrokeUtils {

    public static void setStrokeWidth1(TextView textView) {
        setStrokeWidth(textView, 1);
    }

    public static void setStrokeWidth2(TextView textView) {
        setStrokeWidth(textView, 2);
    }

    public static void setStrokeWidth3(TextView textView) {
        setStrokeWidth(textView, 3);
    }

    public static void setStrokeWidth4(TextView textView) {
        setStrokeWidth(textView, 4);
    }

    public static void setStrokeWidth(TextView textView, int width) {
        // Negative widths are clamped, so -3 becomes 0.
        int strokeWidth = width < 0 ? 0 : width;
        textView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        textView.getPaint().setStrokeWidth(strokeWidth);
    }

    public static void clearStroke(TextView textView) {
        // Keeps the fill-and-stroke style and only zeroes the width.
        textView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        textView.getPaint().setStrokeWidth(0);
    }
}
