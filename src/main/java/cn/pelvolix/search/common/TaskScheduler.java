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

    /** The name under which a scene type is tracked: "news" for the news scene (20), the only one asked by name. */
    public static String getTypeTitle(int type) {
        return type == 20 ? "news" : String.valueOf(type);
    }

    /** Counts one more showing of a scene of this type. */
    public static void recordTypeShownAll(int type) {
        PrefsManager prefs = PrefsManager.getInstance();
        prefs.putLong(KEY_SHOWN_COUNT_PREFIX + type, prefs.getLong(KEY_SHOWN_COUNT_PREFIX + type) + 1);
    }
}
