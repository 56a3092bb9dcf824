package cn.pelvolix.search;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.pelvolix.search.bean.SongTimeTaskConfig;
import cn.pelvolix.search.utils.PrefsManager;

/**
 * The Song module's state: the application it runs in, the configuration the host app hands it
 * ({@link #init}) and its switches. Fed by the host through OsServiceProvider.
 */
public class SongAdManager {
    private static final String KEY_COUNTDOWN_PREFIX = "song_countdown_";
    private static final SongAdManager INSTANCE = new SongAdManager();

    private static Application sApp;
    private static boolean sConfigReady;
    private static boolean sEnabled = true;
    private static boolean sPaused;
    private static boolean sMinuteUnit;
    private static String sAdTag;
    private static String sAppId;
    private static String sChannelName;

    private final List<SongTimeTaskConfig> timeTaskConfigs = new ArrayList<>();

    public static void attachApplication(Application application) {
        sApp = application;
    }

    /**
     * @param adsInfo     the module's ad configuration, JSON: {"adTag": .., "timeTaskConfigs": [{"imageUrl": ..,
     *                    "jumpConfig": .., "timedPullbackTime": ..}]}; anything else leaves it empty
     * @param postInfo    the app id that reports carry
     * @param channelName the channel that reports carry
     * @param isDebug     the host's debug flag (the host pauses the module through {@link #setPaused})
     */
    public static void init(Application application, String adsInfo, String postInfo, String channelName, boolean isDebug) {
        sApp = application;
        sAppId = postInfo;
        sChannelName = channelName;
        JSONObject config = parse(adsInfo);
        sAdTag = config.optString("adTag");
        INSTANCE.timeTaskConfigs.clear();
        JSONArray tasks = config.optJSONArray("timeTaskConfigs");
        for (int i = 0; tasks != null && i < tasks.length(); i++) {
            JSONObject task = tasks.optJSONObject(i);
            if (task != null) {
                INSTANCE.timeTaskConfigs.add(new SongTimeTaskConfig(task.optString("imageUrl"),
                        task.optString("jumpConfig"), task.optString("timedPullbackTime")));
            }
        }
        sConfigReady = application != null;
    }

    private static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static Application getApp() {
        return sApp;
    }

    public static boolean isConfigReady() {
        return sConfigReady;
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static void setPaused(boolean paused) {
        sPaused = paused;
    }

    /** Whether the module runs: configured, enabled and not paused. */
    public static boolean isActive() {
        return sConfigReady && sEnabled && !sPaused;
    }

    /** Test mode: time tasks count in minutes instead of hours. */
    public static boolean isMinuteUnit() {
        return sMinuteUnit;
    }

    public static void toggleLockScreen(boolean minuteUnit) {
        sMinuteUnit = minuteUnit;
    }

    /** The battery level as a ratio 0..1, from the system's last battery broadcast (0 when there is none). */
    public static float getRatio() {
        Intent battery = sApp.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 0f;
        }
        return battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) / (float) battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
    }

    /** A scene of this type has come up: its countdown to the next one starts now. */
    public static void notifyCountdown(int type) {
        PrefsManager.getInstance().putLong(KEY_COUNTDOWN_PREFIX + type, System.currentTimeMillis());
    }

    public static String getAdTag() {
        return sAdTag;
    }

    public static String getChannelName() {
        return sChannelName;
    }

    public static String getAppId() {
        return sAppId;
    }

    public static SongAdManager getAdManager() {
        return INSTANCE;
    }

    public List<SongTimeTaskConfig> getTimeTaskConfigs() {
        return timeTaskConfigs;
    }
}
