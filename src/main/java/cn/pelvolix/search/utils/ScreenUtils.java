/*
 * Converts between dp, sp and pixels and reads display sizes. Most methods use the system
 * Resources' display metrics, while the WithContext variants use the given context's resources.
 * Conversions to int add 0.5 before truncating, so positive values round to the nearest pixel.
 */
package cn.pelvolix.search.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;

import com.xmbranch.app.StringCipher;

/**
 * 屏幕尺寸工具类
 */
public class ScreenUtils {


    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * dp转px。
     *
     * @param dp dp
     * @see #px2dp(float)
     * @see #sp2px(float)
     * @see #px2sp(float)
     */
    public static int dp2px(final float dp) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // For example, 10dp at density 2.75 is 27.5 + 0.5 = 28.0, truncated to 28.
        return (int) (dp * scale + 0.5f);
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        // The lookup can fail and return 0. In that case the height stays 0 and no resource is
        // read.
        int resourceId = resources.getIdentifier(StringCipher.encrypt(""), StringCipher.encrypt(""), StringCipher.encrypt(""));
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public static int dp2pxWithContext(Context context, final float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
    public static int sp2pxWithContext(Context context, float sp) {
        // Uses scaledDensity, so the user's font size setting changes the result.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * fontScale + 0.5f);
    }

    /**
     * px转sp。
     *
     * @param px px
     * @see #dp2px(float)
     * @see #sp2px(float)
     * @see #px2sp(float)
     */
    public static float px2spFloat(final float px) {
        final float fontScale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        // Unlike px2sp, this keeps the fraction: 30px at scaled density 1.5 gives exactly 20.0.
        return px / fontScale;
    }

    /**
     * px转sp。
     *
     * @param px px
     * @see #dp2px(float)
     * @see #sp2px(float)
     * @see #px2dp(float)
     */
    public static int px2sp(final float px) {
        final float fontScale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        // For example, 31px at scaled density 2 gives 15.5 + 0.5 = 16.
        return (int) (px / fontScale + 0.5f);
    }

    /**
     * 返回屏幕尺寸
     * <li>x->宽度
     * <li>y->高度
     *
     * @return 屏幕尺寸
     */
    public static Point getScreenSize() {
        final DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        final Point point = new Point();
        point.x = dm.widthPixels;
        // Holds the same metrics as getScreenWidth and getScreenHeight, returned together as a
        // Point.
        point.y = dm.heightPixels;
        return point;
    }

    public static int getDensityDpiBucket() {
        int densityDPI = Resources.getSystem().getDisplayMetrics().densityDpi;
        // Each band up to 320 yields its upper bound, so 200 becomes 240. Densities from 321 to
        // 400 also yield 320, and anything above yields 480.
        if (densityDPI <= 120) {
            return 120;
        } else if (densityDPI <= 160) {
            return 160;
        } else if (densityDPI <= 240) {
            return 240;
        } else if (densityDPI <= 320) {
            return 320;
        } else if (densityDPI <= 400) {
            return 320;
        } else {
            return 480;
        }
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * px转dp。
     *
     * @param px px
     * @see #dp2px(float)
     * @see #px2sp(float)
     * @see #sp2px(float)
     */
    public static int px2dp(final float px) {
    // For example, 100px at density 3 gives 33.33 + 0.5, truncated to 33.
    final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    /**
     * sp转px。
     *
     * @param sp sp
     * @see #dp2px(float)
     * @see #px2sp(float)
     * @see #px2dp(float)
     */
    public static int sp2px(final float sp) {
        final float fontScale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (sp * fontScale + 0.5f);
    }

    public static int[] measureView(View view) {
        int[] size = new int[2];
        // Unspecified specs let the view report its preferred size with no parent limit. The
        // result holds the width, then the height.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);// 设置view的默认值

        size[0] = view.getMeasuredWidth();
        size[1] = view.getMeasuredHeight();

        return size;
    }


}
