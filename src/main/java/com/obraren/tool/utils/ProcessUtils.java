package com.obraren.tool.utils;

public class ProcessUtils {
    /** The name of the process this code runs in. */
    public static String getCurrentProcessName() {
        return cn.pelvolix.search.utils.ProcessUtils.getProcessName();
    }
}
