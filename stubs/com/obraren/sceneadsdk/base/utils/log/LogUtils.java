/* Stand-in for the maker's ad SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.sceneadsdk.base.utils.log;

import android.util.Log;

/** The SDK's log: writes to logcat, under "SceneAdSdk" where no tag is given. */
public class LogUtils {
    private static final String TAG = "SceneAdSdk";

    public static void logd(String tag, String msg) {
        Log.d(tag(tag), String.valueOf(msg));
    }

    public static void logi(String tag, String msg) {
        Log.i(tag(tag), String.valueOf(msg));
    }

    public static void logv(String tag, String msg) {
        Log.v(tag(tag), String.valueOf(msg));
    }

    public static void logw(String tag, String msg) {
        Log.w(tag(tag), String.valueOf(msg));
    }

    public static void loge(String tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    private static String tag(String tag) {
        return tag == null || tag.isEmpty() ? TAG : tag;
    }
}
