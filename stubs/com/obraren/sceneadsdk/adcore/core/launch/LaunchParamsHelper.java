/* Stand-in for the maker's ad SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.sceneadsdk.adcore.core.launch;

import android.content.Intent;

import org.json.JSONObject;

import java.util.Iterator;

/** Puts launch parameters into the intent that opens one of the SDK's pages. */
public class LaunchParamsHelper {
    public static void putJsonParams(Intent intent, JSONObject params) {
        for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
            String key = keys.next();
            putParam(intent, key, params.optString(key));
        }
    }

    public static void putParam(Intent intent, String key, String value) {
        intent.putExtra(key, value);
    }
}
