/*
 * Registers one Application.ActivityLifecycleCallbacks that keeps a count of
 * started-but-not-stopped activities in shared preferences and turns it into app-level foreground
 * and background events. When a start brings the count to 1, ForegroundState is set. When a stop
 * brings it to 0, listeners get onLeaveApp and a boolean flag is stored; the next start that finds
 * the flag clears it and sends notifyBackToApp. Created and destroyed events are forwarded to
 * every registered ActivityCallback, and each lifecycle step also posts a numbered message on
 * MessageBus.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.xmbranch.app.StringCipher;
import com.obraren.tool.core.bus.MessageBus;
import com.obraren.tool.utils.AppLogger;
import com.obraren.tool.utils.ForegroundState;
import com.obraren.tool.utils.ProcessUtils;
import com.obraren.tool.utils.SharedPrefsUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public class AppLifecycleHelper {

    private static final String countKey = StringCipher.encrypt("");
    private static final String cacheKey = StringCipher.encrypt("");
    /**
     * Copy-on-write, so each dispatch loop walks a snapshot and a listener may add or remove
     * callbacks during dispatch without a ConcurrentModificationException.
     */
    private static CopyOnWriteArrayList<ActivityCallback> activeListeners
            = new CopyOnWriteArrayList<>();

    /**
     * Call once during Application setup, before any activity starts. Only in the main process
     * (process name equal to the package name) are the stored count and flag reset to 0 and false;
     * other processes keep the stored values.
     */
    public static void registerCallbacks(Application app) {
        if (app.getPackageName().equals(ProcessUtils.getCurrentProcessName())) {
            SharedPrefsUtils.putInt(countKey, 0);
            SharedPrefsUtils.putBoolean(cacheKey, false);
        }
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                dispatchCreated(activity);
                MessageBus.post(StringCipher.encrypt(""), 1);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                AppStartState.setStarted(true);
                AppLogger.log(StringCipher.encrypt(""), StringCipher.encrypt("") + activity.getClass().getCanonicalName());
                MessageBus.post(StringCipher.encrypt(""), 2);
                // Read, increment, write, then read back: with nothing started the first start
                // stores 1 and sets the foreground state, while a second start before any stop
                // stores 2 and skips it.
                int startedCount = SharedPrefsUtils.getInt(StringCipher.encrypt(""), 0);
                SharedPrefsUtils.putInt(StringCipher.encrypt(""), ++startedCount);
                if (SharedPrefsUtils.getInt(StringCipher.encrypt(""), 0) == 1) {
                    ForegroundState.setForeground(true);
                }
                // The flag is true only after a stop took the count to 0, so this runs on the
                // first start after going to the background; clearing it first keeps later starts
                // in the same session from repeating the return event.
                if (SharedPrefsUtils.getBoolean(StringCipher.encrypt(""), false)) {
                    AppLogger.log(StringCipher.encrypt(""), StringCipher.encrypt(""));
                    SharedPrefsUtils.putBoolean(StringCipher.encrypt(""), false);
                    notifyBackToApp(activity);
                    MessageBus.post(StringCipher.encrypt(""), 11);

                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                AppLogger.log(StringCipher.encrypt(""), StringCipher.encrypt("") + activity.getClass().getCanonicalName());
                MessageBus.post(StringCipher.encrypt(""), 3);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                AppLogger.log(StringCipher.encrypt(""), StringCipher.encrypt("") + activity.getClass().getCanonicalName());
                MessageBus.post(StringCipher.encrypt(""), 4);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                AppLogger.log(StringCipher.encrypt(""), StringCipher.encrypt("") + activity.getClass().getCanonicalName());
                MessageBus.post(StringCipher.encrypt(""), 5);
                // Worked case: two activities started (count 2), one stops, so 1 is stored with
                // the flag false and no event; the last stops, so 0 is stored with the flag true
                // and listeners get onLeaveApp with that activity. The flag is rewritten on every
                // stop.
                int startedCount = SharedPrefsUtils.getInt(StringCipher.encrypt(""), 0);
                startedCount--;
                SharedPrefsUtils.putInt(StringCipher.encrypt(""), startedCount);
                SharedPrefsUtils.putBoolean(StringCipher.encrypt(""), startedCount == 0);
                if (startedCount == 0) {
                    AppLogger.log(StringCipher.encrypt(""), StringCipher.encrypt(""));
                    dispatchLeaveApp(activity);
                    ForegroundState.setForeground(false);
                    MessageBus.post(StringCipher.encrypt(""), 12);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                dispatchDestroyed(activity);
                MessageBus.post(StringCipher.encrypt(""), 6);
            }
        });
    }


    /**
     * Package-private entry to the back-to-app dispatch, called from the started callback above.
     */
    static void notifyBackToApp(Activity activity) {
        dispatchBackToApp(activity);
    }

    /**
     * Each dispatch method calls listeners in insertion order and skips null entries.
     */
    private static void dispatchLeaveApp(Activity activity) {
        for (ActivityCallback callback : activeListeners) {
            if (callback != null) {
                callback.onLeaveApp(activity);
            }
        }
    }

    private static void dispatchBackToApp(Activity activity) {
        for (ActivityCallback callback : activeListeners) {
            if (callback != null) {
                callback.notifyBackToApp(activity);
            }
        }
    }

    private static void dispatchCreated(Activity activity) {
        for (ActivityCallback callback : activeListeners) {
            if (callback != null) {
                callback.onActivityCreated(activity);
            }
        }
    }

    private static void dispatchDestroyed(Activity activity) {
        for (ActivityCallback callback : activeListeners) {
            if (callback != null) {
                callback.onActivityDestroyed(activity);
            }
        }
    }

    public interface ActivityCallback {
        void onLeaveApp(Activity activity);

        void notifyBackToApp(Activity activity);

        void onActivityCreated(Activity activity);

        void onActivityDestroyed(Activity activity);
    }

    /**
     * Uses equals via contains, so registering the same callback twice still gives one call per
     * event.
     */
    public static void addCallback(ActivityCallback callback) {
        if (!activeListeners.contains(callback)) {
            activeListeners.add(callback);
        }
    }

    /**
     * Finds the entry by identity rather than equals before removing it; a callback that was never
     * added is ignored.
     */
    public static void removeCallback(ActivityCallback callback) {
        ActivityCallback foundCallback = null;

        for (ActivityCallback listener : activeListeners) {
            if (callback == listener) {
                foundCallback = listener;
                break;
            }
        }

        if (foundCallback != null) {
            activeListeners.remove(foundCallback);
        }
    }
}
