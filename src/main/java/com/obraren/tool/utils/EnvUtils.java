package com.obraren.tool.utils;

import android.content.pm.ApplicationInfo;

import com.blankj.utilcode.util.Utils;

public class EnvUtils {
    /** Whether the running app is a debuggable build. */
    public static boolean isDebug() {
        return (Utils.getApp().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
