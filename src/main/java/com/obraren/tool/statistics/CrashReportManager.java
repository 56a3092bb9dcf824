/*
 * Sets up crash reporting and keeps it in step with a boolean enable flag in the default
 * SharedPreferences. install creates the manager, keeps it in a static field and registers it as a
 * preference listener. When the flag is true or missing, it fills the CrashReportConfig singleton
 * with a report URI, notification interaction mode and a Bundle of resource ids, then applies it.
 * Later changes to that flag either repeat this setup or disable the config.
 */
package com.obraren.tool.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.xmbranch.app.StringCipher;
import com.obraren.tool.statistics.internal.crashreport.CrashReportConfig;
import com.obraren.tool.statistics.internal.crashreport.CrashReporter;
import com.obraren.tool.statistics.internal.crashreport.ReportingInteractionMode;

/**
 * This class is responsible for initializing the crash reporting module for
 * an application.
 */

public class CrashReportManager implements SharedPreferences.OnSharedPreferenceChangeListener {


    /**
     * Tag for every CrashReporter.log call. KEY_ICON through KEY_DIALOG_TEXT name entries in the
     * notification resource Bundle, and KEY_CRASH_ENABLED names the enable preference.
     */
    public static final String CRASH_TAG = StringCipher.encrypt("");
    public static final String KEY_ICON = StringCipher.encrypt("");
    public static final String KEY_TICKER_TEXT = StringCipher.encrypt("");
    public static final String KEY_TITLE = StringCipher.encrypt("");
    public static final String KEY_TEXT = StringCipher.encrypt("");
    public static final String KEY_INFO_ICON = StringCipher.encrypt("");
    public static final String KEY_DIALOG_TITLE = StringCipher.encrypt("");
    public static final String KEY_DIALOG_TEXT = StringCipher.encrypt("");
    public static final String KEY_EXTRA_ONE = StringCipher.encrypt("");
    public static final String KEY_EXTRA_TWO = StringCipher.encrypt("");
    public static final String KEY_EXTRA_THREE = StringCipher.encrypt("");
    private static final String KEY_CRASH_ENABLED = StringCipher.encrypt("");

    // the preferences hold their change listeners weakly: the installed manager is kept here
    private static CrashReportManager installed;

    /**
     * Set by initialize. initCrashReporting dereferences it, so setup must not run before
     * initialize.
     */
    private Context appContext = null;
    SharedPreferences preferences = null;

    private void initCrashReporting() {
        CrashReporter.log(CRASH_TAG, StringCipher.encrypt("") + appContext.getPackageName() + StringCipher.encrypt(""));
        final CrashReportConfig config = CrashReportConfig.getInstance();
        config.setReportUri(getReportUri());
        config.setInteractionMode(getInteractionMode());

        final Bundle resources = createNotificationResources();
        config.setResourceBundle(resources);
        // The application context is passed so the long-lived config never keeps a shorter-lived
        // context such as an Activity.
        config.setContext(appContext.getApplicationContext());
        config.apply();
    }

    private void initialize(Context context) {
        this.appContext = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The listener is registered before the flag is read, so any change made from this point
        // on reaches onSharedPreferenceChanged.
        preferences.registerOnSharedPreferenceChangeListener(this);
        boolean enabled = false;
        try {
            // A missing flag defaults to true, so reporting is on unless it was stored as false. A
            // value of another type makes getBoolean throw ClassCastException, which is caught and
            // leaves enabled false.
            enabled = preferences.getBoolean(KEY_CRASH_ENABLED, true);
        } catch (Exception ex) {
        }
        if (enabled)
            initCrashReporting();
        else
            CrashReporter.log(CRASH_TAG, StringCipher.encrypt("") + appContext.getPackageName() + StringCipher.encrypt(""));
    }

    /**
     * This method can be used by applications to activate the crash reporting
     * module.
     *
     * @param context The context wrapper to use.
     */
    public static void install(Context context) {
        // The static field keeps the weakly held listener reachable. Calling install again builds
        // and registers a further manager.
        installed = new CrashReportManager();
        installed.initialize(context);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Changes to any other key are ignored.
        if (KEY_CRASH_ENABLED.equals(key)) {
            Boolean enabled = false;
            try {
                // Reads the stored preferences field with the same default as initialize, so
                // removing the key, for example, turns reporting back on.
                enabled = preferences.getBoolean(KEY_CRASH_ENABLED, true);
            } catch (Exception ex) {
            }
            if (enabled)
                initCrashReporting();
            else
                CrashReportConfig.getInstance().disable();
        }
    }

    public Bundle createNotificationResources() {
        final Bundle resources = new Bundle();
        // The values are resource ids, not text: system drawables for the icons and this library's
        // R.string entries for the texts.
        resources.putInt(CrashReportManager.KEY_ICON, android.R.drawable.stat_notify_error);
        resources.putInt(CrashReportManager.KEY_TICKER_TEXT, R.string.crash_notif_ticker_text);
        resources.putInt(CrashReportManager.KEY_TITLE, R.string.crash_notif_title);
        resources.putInt(CrashReportManager.KEY_TEXT, R.string.crash_notif_text);

        resources.putInt(CrashReportManager.KEY_INFO_ICON, android.R.drawable.ic_dialog_info);
        resources.putInt(CrashReportManager.KEY_DIALOG_TITLE, R.string.crash_dialog_title);
        resources.putInt(CrashReportManager.KEY_DIALOG_TEXT, R.string.crash_dialog_text);
        return resources;
    }

    public String getReportUrl() {
        return StringCipher.encrypt("");
    }

    public Uri getReportUri() {
        // The URI is built by joining getReportUrl between two StringCipher.encrypt results, so
        // overriding getReportUrl changes only the middle part.
        return Uri.parse(StringCipher.encrypt("") + getReportUrl() + StringCipher.encrypt(""));
    }

    ReportingInteractionMode getInteractionMode() {
        // Always notification mode, whatever the preferences hold.
        return ReportingInteractionMode.NOTIFICATION;
    }
}
