/*
 * Builds analytics event properties and sends them through the shared Sensors Data SDK instance.
 * Most methods fill a JSONObject or a map under cipher-produced keys and event names. They pass it
 * to sendEvent, either directly or through track, which converts the map first. sendEvent adds
 * three common properties, including the channel name and app id from SongAdManager, before
 * tracking. trackSensors alone calls the SDK directly and so skips those properties. JSON errors
 * are logged, and the event is still sent with whatever was stored before the failure.
 */
package cn.pelvolix.search.utils;

import android.text.TextUtils;

import cn.pelvolix.search.SongAdManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.xmbranch.app.StringCipher;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackUtils {

    public static void trackMessage(String adPosition) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Putting a null value into a JSONObject removes the key, so a null adPosition sends
            // the event without that property.
            jsonObject.put(StringCipher.encrypt(""), adPosition);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(StringCipher.encrypt(""), jsonObject);
    }

    public static void trackDetailedEvent(String message, int statusCode, int retryCount,
                                          String adPosition, int adStyle, String threadName) {
        Map<String, Object> map = new HashMap<>();
        map.put(StringCipher.encrypt(""), message);
        map.put(StringCipher.encrypt(""),
                StringCipher.encrypt(""));
        map.put(StringCipher.encrypt(""), statusCode);
        map.put(StringCipher.encrypt(""), retryCount);
        map.put(StringCipher.encrypt(""), adPosition);
        map.put(StringCipher.encrypt(""), adStyle);
        map.put(StringCipher.encrypt(""), threadName);
        track(StringCipher.encrypt(""), map);
    }

    public static void trackCodeWithMessage(int statusCode, String message) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCipher.encrypt(""), statusCode);
            // The message is attached only when statusCode is 0 and the message is non-empty: (0,
            // "ok") includes it, while (3, "x") drops it.
            if (statusCode == 0) {
                if (!TextUtils.isEmpty(message)) {
                    jsonObject.put(StringCipher.encrypt(""), message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(StringCipher.encrypt(""), jsonObject);
    }

    public static void track(String event, Map<String, Object> map) {
        // The map is copied into a new JSONObject, so sendEvent's additions never touch the
        // caller's map.
        JSONObject jsonObject = new JSONObject(map);
        sendEvent(event, jsonObject);
    }

    public static void trackCode(int statusCode) {
        // Passing null leaves only the status code in the properties.
        trackCodeWithMessage(statusCode, null);
    }

    public static void trackDetailed(int adType, String path, String version,
                                     String adPosition, int result) {
        Map<String, Object> map = new HashMap<>();
        map.put(StringCipher.encrypt(""), adType);
        map.put(StringCipher.encrypt(""), path);
        map.put(StringCipher.encrypt(""), version);
        map.put(StringCipher.encrypt(""), adPosition);
        map.put(StringCipher.encrypt(""), result);
        track(StringCipher.encrypt(""), map);
    }

    public static void trackTriple(String retryState, String source, int port) {
        Map<String, Object> map = new HashMap<>();
        map.put(StringCipher.encrypt(""), retryState);
        map.put(StringCipher.encrypt(""), source);
        map.put(StringCipher.encrypt(""), port);
        track(StringCipher.encrypt(""), map);
    }

    public static void trackSensors(String key, String value) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringCipher.encrypt(""), key);
            jsonObject.put(StringCipher.encrypt(""), key);
            jsonObject.put(StringCipher.encrypt(""), value);
            // The SDK is called directly here, so the channel, app id and other common properties
            // are not added.
            SensorsDataAPI.sharedInstance()
                    .track(StringCipher.encrypt(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendEvent(String event, JSONObject properties) {
        // A null or empty event name is dropped silently and nothing is sent.
        if (TextUtils.isEmpty(event)) {
            return;
        }
        if (properties == null) {
            // A null argument is replaced, so callers such as trackEmpty send only the common
            // properties.
            properties = new JSONObject();
        }
        try {
            // These puts go into the caller's object, so a passed JSONObject gains these
            // properties, and any same-named caller value is replaced.
            properties.put(StringCipher.encrypt(""),
                    StringCipher.encrypt(""));
            properties.put(StringCipher.encrypt(""),
                    SongAdManager.getChannelName());
            properties.put(StringCipher.encrypt(""), SongAdManager.getAppId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The event is tracked even if one of the puts above failed.
        SensorsDataAPI.sharedInstance().track(event, properties);
    }

    public static void trackIntWithText(int statusCode, String message) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCipher.encrypt(""), statusCode);
            // Unlike trackCodeWithMessage, the message is attached for any status code when it is
            // non-empty.
            if (!TextUtils.isEmpty(message)) {
                jsonObject.put(StringCipher.encrypt(""), message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(StringCipher.encrypt(""), jsonObject);
    }

    public static void trackStringIntText(String event, int statusCode, String message) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The event argument is stored as a property, while the tracked event name is fixed.
            jsonObject.put(StringCipher.encrypt(""), event);
            jsonObject.put(StringCipher.encrypt(""), statusCode);
            if (!TextUtils.isEmpty(message)) {
                jsonObject.put(StringCipher.encrypt(""), message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(StringCipher.encrypt(""), jsonObject);
    }

    public static void trackFlag(boolean flag) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCipher.encrypt(""), flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(StringCipher.encrypt(""), jsonObject);
    }

    public static void trackDetailedMap(String event, int statusCode, int retryCount, String adPosition,
                                        int adStyle, String threadName) {
        Map<String, Object> map = new HashMap<>();
        map.put(StringCipher.encrypt(""), event);
        map.put(StringCipher.encrypt(""),
                StringCipher.encrypt(""));
        map.put(StringCipher.encrypt(""), statusCode);
        map.put(StringCipher.encrypt(""), retryCount);
        map.put(StringCipher.encrypt(""), adPosition);
        map.put(StringCipher.encrypt(""), adStyle);
        map.put(StringCipher.encrypt(""), threadName);
        track(StringCipher.encrypt(""), map);
    }

    public static void trackStringFlag(String retryState, boolean active) {
        Map<String, Object> map = new HashMap<>();
        map.put(StringCipher.encrypt(""), retryState);
        map.put(StringCipher.encrypt(""), active);
        track(StringCipher.encrypt(""), map);
    }

    public static void trackIntString(int result, String teamName) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCipher.encrypt(""), result);
            jsonObject.put(StringCipher.encrypt(""), teamName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(StringCipher.encrypt(""), jsonObject);
    }

    public static void trackFlagMap(boolean flag) {
        Map<String, Object> map = new HashMap<>();
        map.put(StringCipher.encrypt(""), flag);
        track(StringCipher.encrypt(""), map);
    }

    public static void trackStringIntMap(String event, int statusCode, String message) {
        Map<String, Object> map = new HashMap<>();
        map.put(StringCipher.encrypt(""), event);
        map.put(StringCipher.encrypt(""), statusCode);
        // There is no emptiness check here, so the message goes into the map even when null or
        // empty, unlike trackStringIntText.
        map.put(StringCipher.encrypt(""), message);
        track(StringCipher.encrypt(""), map);
    }

    public static void trackStringInt(String event, int statusCode) {
        // A fixed cipher-produced message is passed, and trackStringIntText drops it if it is
        // empty.
        trackStringIntText(event, statusCode, StringCipher.encrypt(""));
    }

    public static void trackEmpty() {
        // Sends the fixed event with only the common properties that sendEvent adds.
        sendEvent(StringCipher.encrypt(""), null);
    }

    public static void trackThreeStrings(String part1, String part2, String part3) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCipher.encrypt(""), part1);
            jsonObject.put(StringCipher.encrypt(""), part2);
            jsonObject.put(StringCipher.encrypt(""), part3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(StringCipher.encrypt(""), jsonObject);
    }

    public static void trackIntOnly(int statusCode) {
        // A null message means only the status code is sent.
        trackIntWithText(statusCode, null);
    }

}
