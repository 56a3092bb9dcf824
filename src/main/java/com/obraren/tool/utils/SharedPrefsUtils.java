/*
 * Reads and writes booleans and ints in one private preferences file, opened by name through the
 * app context that utilcode's Utils holds. Each call opens the file again, and writes use apply,
 * so they return before the value reaches disk.
 */
package com.obraren.tool.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/** The tool library's own preferences file. */
public class SharedPrefsUtils {
    private static final String NAME = "obraren_tool";

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply updates the in-memory copy at once, so a getBoolean right after it in the same
        // process already sees the new value.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
