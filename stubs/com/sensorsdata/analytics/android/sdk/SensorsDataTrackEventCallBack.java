/* Replacement for Sensors Analytics (not served by any registry here): keeps tracked events in memory and logs them. */
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONObject;

public interface SensorsDataTrackEventCallBack {
    /** Called before an event is kept; false drops it. */
    boolean onTrackEvent(String eventName, JSONObject properties);
}
