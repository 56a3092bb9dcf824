/*
 * Wraps one private preferences file. Reads go straight to the file, while puts collect in one
 * pending editor that apply writes out and then drops. getInstance makes a new helper on every
 * call, so each holder has its own pending edits. Puts with no later apply on the same helper are
 * never written.
 */
package com.quavafen.stepaward.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings file: reads, and writes that take effect on {@link #apply()}. */
public class PreferenceHelper {
    private static final String FILE_NAME = "stepaward_settings";
    private final SharedPreferences prefs;
    /**
     * Null while nothing is pending; the first put creates it, and apply clears it.
     */
    private SharedPreferences.Editor editor;

    private PreferenceHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** A helper on the app's settings file; its writes wait for its own {@link #apply()}. */
    public static PreferenceHelper getInstance(Context context) {
        return new PreferenceHelper(context);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public synchronized void putString(String key, String value) {
        editor().putString(key, value);
    }

    public synchronized void putInt(String key, int value) {
        editor().putInt(key, value);
    }

    public synchronized void putBoolean(String key, boolean value) {
        editor().putBoolean(key, value);
    }

    public synchronized void apply() {
        // An apply with no puts since the last one does nothing.
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }

    private SharedPreferences.Editor editor() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }
}
