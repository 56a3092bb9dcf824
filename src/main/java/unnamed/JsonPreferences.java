/*
 * Persists one JSON object as a string under a single key in a PreferenceStore and reads it back.
 * save replaces the whole stored object, so a change means load, modify, then save.
 */
package unnamed;

import android.text.TextUtils;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonPreferences {

    private final PreferenceStore storage;

    public JsonPreferences() {
        storage = new PreferenceStore(SceneAdSdk.getApplication(), StringCipher.encrypt(""));
    }

    public void save(JSONObject jsonObject) {
        storage.putString(StringCipher.encrypt(""), jsonObject.toString());
    }

    public JSONObject load() {
        JSONObject json = null;
        String cachedJson = storage.getString(StringCipher.encrypt(""));
        // A missing or empty stored string yields a new empty object rather than null.
        if (TextUtils.isEmpty(cachedJson)) {
            json = new JSONObject();
        } else {
            try {
                json = new JSONObject(cachedJson);
            } catch (JSONException e) {
                // Stored text that fails to parse leaves json null, so callers of load must handle
                // a null result.
                e.printStackTrace();
            }
        }
        return json;
    }
}
