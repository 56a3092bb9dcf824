/*
 * Static helpers that put event properties into a JSONObject and send it to Sensors analytics,
 * either through SensorsTracker.trackEvent or directly through
 * SensorsDataAPI.sharedInstance().track. trackTimedEvent and trackEventWithFlag share the static
 * lastEventTime: each reports the whole seconds since the previous call to either of them and then
 * resets it, so their call order decides the reported gaps. trackLaunch increments a launch
 * counter kept in SharedPrefsUtils before it reports. A JSONException is printed and skips the
 * rest of that call, including the send.
 */
package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.xmbranch.app.StringCipher;
import com.obraren.tool.statistics.SensorsTracker;
import com.obraren.tool.utils.AppLogger;
import com.obraren.tool.utils.SharedPrefsUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsTracker {

    /**
     * Wall-clock millis of the last trackTimedEvent or trackEventWithFlag call; 0 means no earlier
     * call, so the first call reports a duration of 0.
     */
    private static long lastEventTime;

    /**
     * Logs the key and detail together, then sends both as properties of one event through
     * SensorsTracker.
     */
    public static void trackEventWithDetail(final String key, String buttonDetail) {
        AppLogger.log(StringCipher.encrypt(""), key + StringCipher.encrypt("") + buttonDetail);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCipher.encrypt(""), key);
            jsonObject.put(StringCipher.encrypt(""), buttonDetail);
            SensorsTracker.trackEvent(StringCipher.encrypt(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void trackTimedEvent(String event) {
        JSONObject jsonObject = new JSONObject();
        try {
            long duration = 0;
            if (lastEventTime > 0) {
                // Integer division truncates to whole seconds, e.g. previous call at 10000 ms and
                // now 13750 ms gives 3750 / 1000 = 3.
                duration = (System.currentTimeMillis() - lastEventTime) / 1000;
            }
            // The reset happens after the gap is computed, so the next call measures from this
            // call.
            lastEventTime = System.currentTimeMillis();
            jsonObject.put(StringCipher.encrypt(""), event);
            jsonObject.put(StringCipher.encrypt(""), duration);
            SensorsTracker.trackEvent(StringCipher.encrypt(""), jsonObject);
            AppLogger.log(StringCipher.encrypt(""), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like trackTimedEvent with an extra boolean property; the two methods share one
     * timestamp, so a call to either resets the gap for both.
     */
    public static void trackEventWithFlag(String event, boolean flag) {
        JSONObject jsonObject = new JSONObject();
        try {
            long duration = 0;
            if (lastEventTime > 0) {
                duration = (System.currentTimeMillis() - lastEventTime) / 1000;
            }
            lastEventTime = System.currentTimeMillis();
            jsonObject.put(StringCipher.encrypt(""), event);
            jsonObject.put(StringCipher.encrypt(""), flag);
            jsonObject.put(StringCipher.encrypt(""), duration);
            SensorsTracker.trackEvent(StringCipher.encrypt(""), jsonObject);
            AppLogger.log(StringCipher.encrypt(""), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends two fixed properties, the caller's type and name, and TrackingState.current() straight
     * to SensorsDataAPI, bypassing SensorsTracker.
     */
    public static void trackUserEvent(String userType, String userName) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCipher.encrypt(""), StringCipher.encrypt(""));
            jsonObject.put(StringCipher.encrypt(""), StringCipher.encrypt(""));
            jsonObject.put(StringCipher.encrypt(""), userType);
            jsonObject.put(StringCipher.encrypt(""), TrackingState.current());
            jsonObject.put(StringCipher.encrypt(""), userName);
            SensorsDataAPI.sharedInstance().track(StringCipher.encrypt(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackLaunch() {
        // Read-modify-write of the stored counter with default 0, so the very first launch stores
        // 1.
        int launchTimes = SharedPrefsUtils.getInt(StringCipher.encrypt(""), 0);
        SharedPrefsUtils.putInt(StringCipher.encrypt(""), launchTimes + 1);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCipher.encrypt(""), SharedPrefsUtils.getInt(StringCipher.encrypt(""), 0));
            jsonObject.put(StringCipher.encrypt(""), LaunchState.current());
            SensorsDataAPI.sharedInstance().track(StringCipher.encrypt(""), jsonObject);
            AppLogger.logDetail(StringCipher.encrypt(""), StringCipher.encrypt("") + SharedPrefsUtils.getInt(StringCipher.encrypt(""), 0)
                    + StringCipher.encrypt("") + LaunchState.current());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends three caller strings plus TrackingState.current() as one event.
     */
    public static void trackTripleEvent(String sourceItem, String sourceType, String eventDetail) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCipher.encrypt(""), sourceItem);
            jsonObject.put(StringCipher.encrypt(""), sourceType);
            jsonObject.put(StringCipher.encrypt(""), eventDetail);
            jsonObject.put(StringCipher.encrypt(""), TrackingState.current());
            SensorsDataAPI.sharedInstance().track(StringCipher.encrypt(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
