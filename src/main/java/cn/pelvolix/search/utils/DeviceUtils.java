/*
 * Reads device and app facts for callers: screen size, Android ID, locale language, SDK level, app
 * version code and name, a system property, IMSI, IMEI, brand, OS release and model. Most methods
 * pass straight through to Build, Locale or PackageManager. Only the Android ID is cached, through
 * PrefsManager under ANDROID_ID_CACHE_KEY, so only a lookup that finds no cached value touches
 * Settings.Secure. Where a lookup is guarded, failure becomes an empty string or 0 instead of an
 * exception.
 */
package cn.pelvolix.search.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.xmbranch.app.StringCipher;

import java.util.Locale;

public class DeviceUtils {

    /**
     * Preference key under which getAndroidId stores the ID it looked up.
     */
    public static final String ANDROID_ID_CACHE_KEY = StringCipher.encrypt("");

    public static String getScreenSizeString(Context context){
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // Width comes before height in the argument order, both in raw pixels from the resources'
        // display metrics.
        return String.format(StringCipher.encrypt(""), screenWidth, screenHeight);
    }

    public static String getAndroidId(Context context) {
        String androidId = PrefsManager.getInstance().getString(ANDROID_ID_CACHE_KEY);
        // An empty cached value counts as a miss, so an empty result is looked up again on the
        // next call.
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        // Preset so that a lookup that throws still returns an empty string rather than null.
        androidId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), StringCipher.encrypt(""));
            PrefsManager.getInstance().putString(ANDROID_ID_CACHE_KEY, androidId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    /**
     * 获取设备当前语言
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static int getVersionCode(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A missing package gives version code 0, not an exception.
            return 0;
        }
    }

    public static String getSystemProperty() {
        String name = StringCipher.encrypt("");
        // The property name comes from the cipher; System.getProperty returns null when that
        // property is not set.
        return System.getProperty(name);
    }

    @SuppressLint("MissingPermission")
    public static String getImsi() {
        // PhoneUtils is called only when the permission check passes; otherwise the method returns
        // an empty string without touching the phone service.
        if (PermissionUtils.isGranted(StringCipher.encrypt(""))) {
            return PhoneUtils.getIMSI();
        }
        return "";
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    @SuppressLint("MissingPermission")
    public static String getImei() {
        try {
            // Any exception from the IMEI read is swallowed and turned into an empty string.
            return PhoneUtils.getIMEI();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getVersionName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            // The raw versionName is passed through a ciphered format string before being
            // returned.
            return String.format(StringCipher.encrypt(""), info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A missing package gives an empty string.
            return "";
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
