/*
 * A single shared instance that forwards long and string reads and writes, keyed by name, to
 * PreferenceUtils.
 */
package cn.pelvolix.search.utils;

/** The Song module's own SharedPreferences, the ones {@link PreferenceUtils} keeps. */
public class PrefsManager {
    private static final PrefsManager INSTANCE = new PrefsManager();

    public static PrefsManager getInstance() {
        return INSTANCE;
    }

    public void putLong(String key, long value) {
        PreferenceUtils.putLong(key, value);
    }

    /**
     * What an absent key yields is decided by PreferenceUtils.
     */
    public long getLong(String key) {
        return PreferenceUtils.getLong(key);
    }

    public String getString(String key) {
        return PreferenceUtils.getString(key);
    }

    public void putString(String key, String value) {
        PreferenceUtils.putString(key, value);
    }
}
