/*
 * Error-level logging; String.valueOf prints a null message as "null".
 */
package com.quavafen.stepaward.business.utils;

import android.util.Log;

public class LogUtils {
    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
