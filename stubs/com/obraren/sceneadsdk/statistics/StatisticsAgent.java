/* Stand-in for the maker's ad SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.sceneadsdk.statistics;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/** The SDK's own event statistics; the stand-in logs each event with its properties. */
public class StatisticsAgent {
    private static final String TAG = "StatisticsAgent";
    private static final StatisticsAgent INSTANCE = new StatisticsAgent();

    public static StatisticsAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void onEvent(String event, JSONObject properties) {
        Log.i(TAG, "event " + event + " " + properties);
    }

    public void uploadEvent(String event, JSONObject properties) {
        Log.i(TAG, "upload " + event + " " + properties);
    }
}
