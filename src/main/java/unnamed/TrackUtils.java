package unnamed;

import com.obraren.tool.statistics.SensorsTracker;

import org.json.JSONException;
import org.json.JSONObject;

/** The app's analytics calls: each tracks one event through {@link SensorsTracker#trackEvent}. */
public class TrackUtils {

    public static void track(String eventName) {
        SensorsTracker.trackEvent(eventName, null);
    }

    public static void track(String eventName, JSONObject properties) {
        SensorsTracker.trackEvent(eventName, properties);
    }

    public static void trackEvent(String eventName, JSONObject properties) {
        SensorsTracker.trackEvent(eventName, properties);
    }

    /** An event about one element of a page (a button, an entry). */
    public static void trackEvent(String eventName, String element) {
        trackEvent(eventName, properties("element", element));
    }

    /** An event with how far the user has come in a guide. */
    public static void trackProgress(String eventName, int progress) {
        trackEvent(eventName, properties("progress", progress));
    }

    private static JSONObject properties(String key, Object value) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return properties;
    }
}
