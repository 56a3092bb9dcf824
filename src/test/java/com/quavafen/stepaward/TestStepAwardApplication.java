package com.quavafen.stepaward;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.utils.Consts;

import java.io.File;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * The Application under Robolectric (picked by its name). There is no APK for ARouter to scan for route classes,
 * so this seeds ARouter's own route cache with the generated route classes on the class path, then starts the app.
 */
public class TestStepAwardApplication extends StepAwardApplication {
    private static final String ROUTES_PACKAGE = "com.alibaba.android.arouter.routes";

    @Override
    public void onCreate() {
        seedRouteCache();
        super.onCreate();
    }

    private void seedRouteCache() {
        Set<String> classNames = new HashSet<>();
        URL dir = getClass().getClassLoader().getResource(ROUTES_PACKAGE.replace('.', '/'));
        if (dir != null && "file".equals(dir.getProtocol())) {
            String[] names = new File(dir.getPath()).list();
            for (String name : names == null ? new String[0] : names) {
                if (name.endsWith(".class")) {
                    classNames.add(ROUTES_PACKAGE + "." + name.substring(0, name.length() - ".class".length()));
                }
            }
        }
        PackageInfo info;
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE).edit()
                .putStringSet(Consts.AROUTER_SP_KEY_MAP, classNames)
                .putString(Consts.LAST_VERSION_NAME, info.versionName)
                .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                .commit();
    }
}
