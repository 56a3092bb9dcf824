/* Replacement for Sensors Analytics (not served by any registry here): keeps tracked events in memory and logs them. */
package com.sensorsdata.analytics.android.sdk.listener;

import org.json.JSONObject;

public interface SAEventListener {
    void trackEvent(JSONObject properties);

    void login();

    void logout();

    void identify();

    void resetAnonymousId();
}
