/* Stand-in for Meizu push's debug logger (Meizu push SDK, not served here): writes to logcat. */
package com.meizu.cloud.pushinternal;

import android.util.Log;

public class DebugLogger {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
