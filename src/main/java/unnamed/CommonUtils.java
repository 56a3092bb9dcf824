package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;

/**
 * Description: 一般帮助类，可继承
 *
 */
public class


CommonUtils {
    /*************************************范围数值**************************************/

    /**
     * clampLong: 获取long的区间数值
     *
     * @param value long值
     * @param min   最小值
     * @param max   最大值
     * @return long
     */
    public static long clampLong(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    /**
     * clampInt: 获取int的区间数值
     *
     * @param value int
     * @param min   最小值
     * @param max   最大值
     * @return int
     */
    public static int clampInt(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    /**
     * clampFloat: 获取float的区间数值
     *
     * @param value float
     * @param min   最小值
     * @param max   最大值
     * @return float
     */
    public static float clampFloat(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }

    /**
     * clampDouble: 获取double的区间数值
     *
     * @param value double
     * @param min   最小值
     * @param max   最大值
     * @return double
     */
    public static double clampDouble(double value, double min, double max) {
        return Math.max(min, Math.min(value, max));
    }

    /*************************************判空**************************************/

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.size() <= 0;
    }

    /**********************************view相关*******************************************/

    /**
     * removeFromParent
     */
    public static View removeFromParent(View v) {
        if (v == null) return v;
        final ViewParent parent = v.getParent();
        if (parent instanceof ViewGroup)
            ((ViewGroup) parent).removeView(v);
        return v;
    }

    /**
     * 获取当前contenxt的activity，及其父Acitivity
     *
     * @param context context
     * @param maxDeep 寻找的深度
     * @return activity 找不到时返回备用的activity
     */
    public static Activity findActivity(Context context, int maxDeep) {
        if (context instanceof Activity) return (Activity) context;
        int i = 0;
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (i > maxDeep)
                return razerdp.basepopup.u3d19.㚕().ע();
            context = ((ContextWrapper) context).getBaseContext();
            i++;
        }
        return razerdp.basepopup.u3d19.㚕().ע();
    }

    /*****************************drawable相关*****************************/
    public static boolean isEmptyDrawable(Drawable drawable) {
        return drawable == null || (drawable instanceof ColorDrawable && ((ColorDrawable) drawable).getColor() == 0);
    }



}
