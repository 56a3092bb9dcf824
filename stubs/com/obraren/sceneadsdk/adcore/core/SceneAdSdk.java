/* Stand-in for the maker's ad SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.sceneadsdk.adcore.core;

import android.content.Context;
import android.util.Log;

public class SceneAdSdk {
    private static final String TAG = "SceneAdSdk";

    /** Reports a user behaviour to the ad service; the stand-in logs it. */
    public static void triggerBehavior(int behavior, String adId) {
        Log.i(TAG, "triggerBehavior " + behavior + " " + adId);
    }

    /** Opens one of the SDK's own pages; the stand-in has none and logs the request. */
    public static void launch(Context context, String launchParams) {
        Log.i(TAG, "launch " + launchParams);
    }
}
