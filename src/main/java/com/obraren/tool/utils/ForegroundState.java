package com.obraren.tool.utils;

/** Records whether the app is in the foreground, as AppLifecycleHelper reports it. */
public class ForegroundState {
    private static volatile boolean foreground;

    public static void setForeground(boolean isForeground) {
        foreground = isForeground;
    }
}
