package unnamed;

import java.util.LinkedHashMap;

/** The parameters of one tracking event, by name. */
public class TrackingParams extends LinkedHashMap<String, String> {
    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }
}
