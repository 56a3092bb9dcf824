/*
 * A text view styled in code as a toast plate: padding, centred white text and a rounded
 * translucent dark background, all scaled by screen density.
 */
package cn.pelvolix.search.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

/** The module's toast: a white message on a dark rounded plate. */
public class SongGuideToastView extends TextView {

    public SongGuideToastView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // This is 12dp in pixels, and the horizontal padding is twice it. At density 2 that gives
        // 24px top and bottom and 48px left and right.
        int padding = (int) (12 * density);
        setPadding(padding * 2, padding, padding * 2, padding);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        GradientDrawable plate = new GradientDrawable();
        plate.setColor(0xCC000000);
        plate.setCornerRadius(8 * density);
        setBackground(plate);
    }

    public void setMessage(CharSequence message) {
        setText(message);
    }
}
