/*
 * Holds one string value in a PreferenceStore. getInstance builds the single instance lazily from
 * the first Context it receives and ignores later contexts. getCachedValue and saveValue read and
 * write the same encoded key, and each save is logged.
 */
package unnamed;

import android.content.Context;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public class KeyValueCache {
    public static final String TAG = StringCipher.encrypt("");
    private static KeyValueCache instance;
    private PreferenceStore storage;

    private KeyValueCache(Context context) {
        storage = new PreferenceStore(context,StringCipher.encrypt(""));
    }

    public static KeyValueCache getInstance(Context context) {
        if (instance == null) {
            instance = new KeyValueCache(context);
        }
        return instance;
    }

    public String getCachedValue() {
        return storage.getString(StringCipher.encrypt(""));
    }

    public void saveValue(String value) {
        LogUtils.logi(StringCipher.encrypt(""), StringCipher.encrypt("")+value);
        storage.putString(StringCipher.encrypt(""), value);
    }
}
