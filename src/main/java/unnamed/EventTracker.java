/*
 * Sink for named events carrying JSON records, with an explicit flush.
 */
package unnamed;

import org.json.JSONObject;

public interface EventTracker {

    void track(String eventName, JSONObject record);

    void flush();
}
