/* Replacement for Sensors Analytics (not served by any registry here): keeps tracked events in memory and logs them. */
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.util.Log;

import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps every tracked event with its properties merged over the super properties, and logs it.
 * Nothing is sent anywhere: {@link #flush()} only logs how many events are kept.
 */
public class SensorsDataAPI {
    private static final String TAG = "SA.SensorsDataAPI";
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    public enum AutoTrackEventType {
        APP_START, APP_END, APP_VIEW_SCREEN
    }

    /** One tracked event. */
    public static final class Event {
        public final String name;
        public final JSONObject properties;

        Event(String name, JSONObject properties) {
            this.name = name;
            this.properties = properties;
        }
    }

    private final List<Event> events = new ArrayList<>();
    private final List<SAEventListener> eventListeners = new ArrayList<>();
    private JSONObject superProperties = new JSONObject();
    private SensorsDataTrackEventCallBack trackEventCallBack;

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public static SensorsDataAPI sharedInstance(Context context, SAConfigOptions options) {
        return INSTANCE;
    }

    public synchronized void track(String eventName, JSONObject properties) {
        JSONObject merged = new JSONObject();
        try {
            copy(superProperties, merged);
            if (properties != null) {
                copy(properties, merged);
            }
        } catch (JSONException e) {
            Log.w(TAG, e);
        }
        if (trackEventCallBack != null && !trackEventCallBack.onTrackEvent(eventName, merged)) {
            return;
        }
        events.add(new Event(eventName, merged));
        Log.i(TAG, "track " + eventName + " " + merged);
        for (SAEventListener listener : eventListeners) {
            listener.trackEvent(merged);
        }
    }

    public synchronized void registerSuperProperties(JSONObject properties) {
        try {
            copy(properties, superProperties);
        } catch (JSONException e) {
            Log.w(TAG, e);
        }
    }

    public synchronized JSONObject getSuperProperties() {
        return superProperties;
    }

    /**
     * Sensors Analytics stores these as user profile properties that were not set before; this
     * stub only logs them.
     */
    public void profileSetOnce(JSONObject properties) {
        Log.i(TAG, "profileSetOnce " + properties);
    }

    public synchronized List<Event> getEvents() {
        return new ArrayList<>(events);
    }

    public void setTrackEventCallBack(SensorsDataTrackEventCallBack callBack) {
        this.trackEventCallBack = callBack;
    }

    public void addEventListener(SAEventListener listener) {
        eventListeners.add(listener);
    }

    /**
     * Sensors Analytics keeps the given ID as the user's anonymous ID; this stub stores nothing
     * and only logs it before notifying the listeners.
     */
    public void identify(String distinctId) {
        Log.i(TAG, "identify " + distinctId);
        for (SAEventListener listener : eventListeners) {
            listener.identify();
        }
    }

    /**
     * Empty in this stub; Sensors Analytics resumes collection here after disableDataCollect was
     * set in its options.
     */
    public void enableDataCollect() {
    }

    public void trackInstallation(String eventName) {
        track(eventName, null);
    }

    public void flush() {
        Log.i(TAG, "flush: " + events.size() + " events kept");
    }

    /**
     * This stub only logs the types; Sensors Analytics then tracks app start, app end and page
     * views by itself.
     */
    public void enableAutoTrack(List<AutoTrackEventType> types) {
        Log.i(TAG, "enableAutoTrack " + types);
    }

    public void trackFragmentAppViewScreen() {
    }

    public void enableLog(boolean enable) {
    }

    public void enableReactNativeAutoTrack() {
    }

    public void enableHeatMap() {
    }

    public void showUpX5WebView(Object webView, boolean enableVerify) {
    }

    private static void copy(JSONObject from, JSONObject to) throws JSONException {
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            to.put(key, from.get(key));
        }
    }
}
