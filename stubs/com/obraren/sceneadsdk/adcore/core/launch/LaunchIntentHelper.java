/* Stand-in for the maker's ad SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.sceneadsdk.adcore.core.launch;

import android.content.Intent;

import org.json.JSONObject;

/** Puts launch parameters into the intent that opens one of the SDK's pages. */
public class LaunchIntentHelper {
    public static void applyExtras(Intent intent, JSONObject extras) {
        LaunchParamsHelper.putJsonParams(intent, extras);
    }

    public static void applyPosition(Intent intent, String key, Object position) {
        intent.putExtra(key, position == null ? null : String.valueOf(position));
    }
}
