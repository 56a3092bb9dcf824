/*
 * Reads and writes strings in a private SharedPreferences file whose name is given at
 * construction.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** Strings kept in one named SharedPreferences file. */
public class PreferenceStore {
    private final SharedPreferences preferences;

    public PreferenceStore(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key yields an empty string, not null.
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply() writes to disk in the background, so this returns before the write finishes.
        preferences.edit().putString(key, value).apply();
    }
}
