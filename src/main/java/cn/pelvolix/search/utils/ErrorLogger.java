package cn.pelvolix.search.utils;

import android.util.Log;

/** Writes the module's log lines to the system log. */
public class ErrorLogger {
    private static final String TAG = "SongModule";

    public static void log(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
