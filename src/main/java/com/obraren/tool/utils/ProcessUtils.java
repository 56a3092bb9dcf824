package com.obraren.tool.utils;

import android.app.Application;

public class ProcessUtils {
    /** The name of the process this code runs in. */
    public static String getCurrentProcessName() {
        return Application.getProcessName();
    }
}
