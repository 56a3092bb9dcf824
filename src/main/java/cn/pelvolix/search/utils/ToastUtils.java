/*
 * Shows messages through one shared Toast, built once in a static block with a SongGuideToastView
 * as its view and placed near the top of the screen. Calls are throttled: a message that arrives
 * within 5000 ms of the last shown one is dropped, not queued.
 */
package cn.pelvolix.search.utils;

import android.view.Gravity;
import android.widget.Toast;

import cn.pelvolix.search.ui.widget.SongGuideToastView;

import com.blankj.utilcode.util.Utils;

/**
 * 吐司
 */
public class ToastUtils {

    /**
     * Time in milliseconds of the last toast shown; it starts at 0, so the first call always
     * shows.
     */
    public static long lastShowTime;

    public static Toast toast;

    static {
        toast = new Toast(Utils.getApp());
        toast.setView(new SongGuideToastView(Utils.getApp()));
        toast.setDuration(Toast.LENGTH_LONG);
    }

    public static void show(CharSequence msg) {
        showWithDuration(msg, Toast.LENGTH_SHORT);
    }


    public static void showWithDuration(CharSequence msg, int duration) {
        long curTime = System.currentTimeMillis();
        // The timer resets only when a toast is shown. E.g. with a show at t = 0, a call at 3000
        // is dropped and a call at 5001 is shown, because 5001 - 0 > 5000.
        if (curTime - lastShowTime > 5000) {
            lastShowTime = curTime;
        } else {
            return;
        }
        ((SongGuideToastView) toast.getView()).setMessage(msg);
        // 140 dp below the top edge, converted to pixels on each call.
        toast.setGravity(Gravity.TOP, 0, ScreenUtils.dp2pxWithContext(Utils.getApp(), 140));
        toast.setDuration(duration);
        toast.show();
    }
}
