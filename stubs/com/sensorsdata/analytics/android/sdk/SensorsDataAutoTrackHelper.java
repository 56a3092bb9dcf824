/* Replacement for Sensors Analytics (not served by any registry here): keeps tracked events in memory and logs them. */
package com.sensorsdata.analytics.android.sdk;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsDataAutoTrackHelper {
    /** Tracks a click on a view as the $AppClick event, with the view's id name. */
    public static void trackViewOnClick(View view) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("$element_id", view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()));
            properties.put("$element_type", view.getClass().getSimpleName());
        } catch (JSONException | RuntimeException e) {
            SALog.printStackTrace(e);
        }
        SensorsDataAPI.sharedInstance().track("$AppClick", properties);
    }
}
