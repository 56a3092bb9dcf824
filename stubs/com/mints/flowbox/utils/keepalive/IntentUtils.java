/* Replacement for another product's keep-alive IntentUtils (not served anywhere): starts activities from the application. */
package com.mints.flowbox.utils.keepalive;

import android.content.Intent;
import android.util.Log;

import com.blankj.utilcode.util.Utils;

public class IntentUtils {

    /** Starts the activity from the application context, in a new task. */
    public static void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }

    /** As {@link #startActivity}, but a failure to start is logged instead of thrown. */
    public static void startActivitySafely(Intent intent) {
        try {
            startActivity(intent);
        } catch (RuntimeException e) {
            Log.w("IntentUtils", "could not start " + intent, e);
        }
    }
}
