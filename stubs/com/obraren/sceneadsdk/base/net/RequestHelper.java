/* Stand-in for the maker's ad SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

/** Builds a JSON request to the SDK's server (see {@link NetRequest}). */
public class RequestHelper {
    public static NetRequest.Builder requestBuilder(Context context) {
        return NetRequest.requestBuilder(context);
    }
}
