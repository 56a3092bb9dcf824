package cn.pelvolix.search.common;

import android.app.Application;

import cn.pelvolix.search.SongAdManager;
import cn.pelvolix.search.ui.activity.SongLoScActivity;
import cn.pelvolix.search.utils.PrefsManager;

/** Brings up the module's scenes and keeps count of the ones shown. */
public class TaskScheduler {
    private static final String KEY_SHOWN_COUNT_PREFIX = "song_shown_count_";

    /** Opens the module's full-screen (splash) host for a scene of this type. */
    public static void openSplashWithFlag(int type) {
        Application app = SongAdManager.getApp();
        app.startActivity(SongLoScActivity.getXmossIntent(app, type, null));
    }

    /** The name under which a scene type is tracked. */
    public static String getTypeTitle(int type) {
        switch (type) {
            case 8:
                return "full_screen";
            case 10:
                return "install_app";
            case 11:
                return "uninstall_app";
            case 12:
                return "battery";
            case 13:
                return "cleaner";
            case 14:
                return "mobile_traffic";
            case 15:
                return "junk_clean";
            case 16:
                return "wifi_accelerate";
            case 17:
                return "charge";
            case 19:
                return "clipboard";
            case 20:
                return "news";
            default:
                return String.valueOf(type);
        }
    }

    /** Counts one more showing of a scene of this type. */
    public static void recordTypeShownAll(int type) {
        PrefsManager prefs = PrefsManager.getInstance();
        prefs.putLong(KEY_SHOWN_COUNT_PREFIX + type, prefs.getLong(KEY_SHOWN_COUNT_PREFIX + type) + 1);
    }
}
