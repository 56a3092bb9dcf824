/* Stand-in for the maker's ad SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.sceneadsdk.base.utils.device;

import android.content.Context;

/** Facts about the device. */
public class Machine {
    public static String getUserAgentWeb() {
        return System.getProperty("http.agent");
    }

    public static String getUserAgentHttp() {
        return System.getProperty("http.agent");
    }

    public static int getNumberOfCPUCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** The stand-in reads no phone identity (that needs a permission the app does not ask for). */
    public static String getIMEI(Context context) {
        return "";
    }
}
