package com.obraren.tool.utils;

/** Whether the app is in the foreground. */
public class ForegroundState {
    private static volatile boolean foreground;

    public static void setForeground(boolean isForeground) {
        foreground = isForeground;
    }

    public static boolean isForeground() {
        return foreground;
    }
}
