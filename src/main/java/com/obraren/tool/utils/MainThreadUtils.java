package com.obraren.tool.utils;

/**
 * Main-thread scheduling for the tool library: the same members as the Song module's
 * {@link cn.pelvolix.search.utils.MainThreadUtils}, which does the work.
 */
public class MainThreadUtils {
    public static void post(Runnable runnable) {
        cn.pelvolix.search.utils.MainThreadUtils.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        cn.pelvolix.search.utils.MainThreadUtils.postDelayed(runnable, delayMillis);
    }
}
