/*
 * Keeps the app's flags, a cached string value, a day-of-year mark and per-day counters in
 * PreferenceHelper, and writes every change at once with apply(). The cached string lives both in
 * memory and in preferences. getValueOrDefault reads the memory copy first and falls back to the
 * stored copy. Daily counts are stored under a prefix joined to DateUtils.getTodayKey(), so each
 * day's count has its own key and starts again at 0.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.quavafen.stepaward.business.utils.PreferenceHelper;
import com.xmbranch.app.StringCipher;

import java.util.Calendar;

/**
 * 应用配置
 */
public class AppSettings {
    public static final String CACHED_VALUE_KEY = StringCipher.encrypt("");
    private static final String MAIN_FLAG_KEY = StringCipher.encrypt("");
    private static final String FIRST_FLAG_KEY = StringCipher.encrypt("");
    private static final String SECOND_FLAG_KEY = StringCipher.encrypt("");
    private static final String THIRD_FLAG_KEY = StringCipher.encrypt("");
    private static final String DISPLAY_FLAG_KEY = StringCipher.encrypt("");
    private static final String TODAY_MARK_KEY = StringCipher.encrypt("");
    private static final String NULL_KEY = null;
    private static final String FOURTH_FLAG_KEY = StringCipher.encrypt("");
    /**
     * Null in a new instance until setCachedValue runs, and set back to null by clearDailyValue,
     * so a fresh instance reads the value from preferences.
     */
    private String cachedValue;
    private PreferenceHelper prefs;
    private Context context;

    public AppSettings(Context context) {
        this.context = context;
        prefs = PreferenceHelper.getInstance(context);
    }

    private String getDefaultValue() {
        return prefs.getString(CACHED_VALUE_KEY, "");
    }

    public void setMainFlag(boolean flag) {
        prefs.putBoolean(MAIN_FLAG_KEY, flag);
        prefs.apply();
    }

    public int getCounter() {
        // Returns 0 until setFlagAndCounter has stored a counter.
        return prefs.getInt(StringCipher.encrypt(""), 0);
    }

    /**
     * Stores the fourth flag and the counter in one apply(), so both are written together.
     */
    public void setFlagAndCounter(boolean flag, int counter) {
        prefs.putBoolean(FOURTH_FLAG_KEY, flag);
        prefs.putInt(StringCipher.encrypt(""), counter);
        prefs.apply();
    }

    public void setCachedValue(String value) {
        // A null value throws NullPointerException from equals before anything changes. A value
        // equal to the rejected string leaves both the memory copy and the stored copy as they
        // were.
        if (value.equals(StringCipher.encrypt(""))) return;
        cachedValue = value;
        prefs.putString(CACHED_VALUE_KEY, value);
        prefs.apply();
    }

    public void markTodayUsed() {
        Calendar calendar = Calendar.getInstance();
        // Only the day of the year (1 to 366) is kept, with no year, so isTodayMarked compares day
        // numbers alone.
        int today = calendar.get(Calendar.DAY_OF_YEAR);
        prefs.putInt(TODAY_MARK_KEY, today);
        prefs.apply();
    }

    public int getDailyCount() {
        String dateSuffix = DateUtils.getTodayKey();
        // The key changes with getTodayKey(), so a new day's key has no entry yet and reads as 0.
        String key = StringCipher.encrypt("") + dateSuffix;
        return prefs.getInt(key, 0);
    }

    public void clearDailyValue() {
        cachedValue = null;
        // Stores an empty string rather than removing the key, so getValueOrDefault afterwards
        // returns "".
        prefs.putString(CACHED_VALUE_KEY, "");
        prefs.apply();
    }

    public boolean isFirstFlagSet() {
        // First, second and main flags read as true until they are set. Third, fourth and display
        // flags read as false.
        return prefs.getBoolean(FIRST_FLAG_KEY, true);
    }

    public boolean isSecondFlagSet() {
        return prefs.getBoolean(SECOND_FLAG_KEY, true);
    }

    public void setSecondFlag(boolean flag) {
        prefs.putBoolean(SECOND_FLAG_KEY, flag);
        prefs.apply();
    }

    public boolean isThirdFlagSet() {
        return prefs.getBoolean(THIRD_FLAG_KEY, false);
    }

    public void setFirstFlag(boolean flag) {
        prefs.putBoolean(FIRST_FLAG_KEY, flag);
        prefs.apply();
    }

    public boolean isFourthFlagSet() {
        return prefs.getBoolean(FOURTH_FLAG_KEY, false);
    }

    public void setDisplayFlag(boolean flag) {
        prefs.putBoolean(DISPLAY_FLAG_KEY, flag);
        prefs.apply();
    }

    public void incrementDailyCount() {
        String dateSuffix = DateUtils.getTodayKey();
        String key = StringCipher.encrypt("") + dateSuffix;
        // Reads through getDailyCount, which builds the same key. For example, a stored 2 becomes
        // 3.
        int currentCount = getDailyCount();
        prefs.putInt(key, currentCount + 1);
        prefs.apply();
    }

    public String getValueOrDefault() {
        // isEmpty covers both null and "", so an empty memory copy also falls back to the stored
        // value.
        if (TextUtils.isEmpty(cachedValue)) {
            return getDefaultValue();
        }
        return cachedValue;
    }

    public boolean isDisplayFlagSet() {
        return prefs.getBoolean(DISPLAY_FLAG_KEY, false);
    }

    public boolean isMainFlagSet() {
        return prefs.getBoolean(MAIN_FLAG_KEY, true);
    }

    public boolean isTodayMarked() {
        // The default 0 never equals a DAY_OF_YEAR value, because those start at 1. So this
        // returns false until markTodayUsed has been called.
        int savedDay = prefs.getInt(TODAY_MARK_KEY, 0);
        Calendar calendar = Calendar.getInstance();
        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
        return currentDay == savedDay;
    }

    public void setThirdFlag(boolean flag) {
        prefs.putBoolean(THIRD_FLAG_KEY, flag);
        prefs.apply();
    }
}
