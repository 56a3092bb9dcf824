package com.obraren.tool.utils;

/** Whether the app runs in test mode, where a device id stands in for the Android ID. Nothing in this app switches it on. */
public class TestModeUtils {
    public static boolean isTestMode() {
        return false;
    }
}
