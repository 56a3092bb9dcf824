package com.obraren.tool.utils;

/** Whether the app runs in test mode, where a device id stands in for the Android ID; off unless switched on. */
public class TestModeUtils {
    private static volatile boolean testMode;

    public static boolean isTestMode() {
        return testMode;
    }

    public static void setTestMode(boolean on) {
        testMode = on;
    }
}
