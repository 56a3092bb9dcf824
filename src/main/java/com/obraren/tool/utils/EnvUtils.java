package com.obraren.tool.utils;

import com.blankj.utilcode.util.AppUtils;

public class EnvUtils {
    /** Whether the running app is a debuggable build. */
    public static boolean isDebug() {
        return AppUtils.isAppDebug();
    }
}
