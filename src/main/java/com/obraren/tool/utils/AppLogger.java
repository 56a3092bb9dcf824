/*
 * Forwards messages to logcat only when the app is a debuggable build. The one-argument form uses
 * a fixed tag.
 */
package com.obraren.tool.utils;

import android.util.Log;

/** The tool library's log: debug builds write to logcat. */
public class AppLogger {
    private static final String TAG = "AppLogger";

    public static void log(String message) {
        log(TAG, message);
    }

    public static void log(String tag, String message) {
        if (EnvUtils.isDebug()) {
            Log.d(tag, String.valueOf(message));
        }
    }

    /**
     * Uses the same debug gate but logs at verbose level, so a logcat filter set to debug hides
     * these lines.
     */
    public static void logDetail(String tag, String message) {
        if (EnvUtils.isDebug()) {
            Log.v(tag, String.valueOf(message));
        }
    }
}
