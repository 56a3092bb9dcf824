/*
 * Error and debug messages reach logcat at debug level under the tag LOTTIE, and only when the
 * library's DBG flag is on. Warnings are logged at warning level regardless of that flag.
 */
package unnamed;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Logs through {@link android.util.Log}; each warning message is logged only once.
 */
public class LogcatLogger implements LottieLogger {
    /**
     * Static and never cleared, so a warning text is silenced for the rest of the process once
     * logged.
     */
    private static final Set<String> loggedMessages = new HashSet<>();


    @Override public void warning(String message) {
        warning(message, null);
    }

    @Override public void error(String message, Throwable exception) {
        if (com.airbnb.lottie.L.DBG) {
            Log.d("LOTTIE", message, exception);
        }
    }

    @Override public void debug(String message, Throwable exception) {
        if (com.airbnb.lottie.L.DBG) {
            Log.d("LOTTIE", message, exception);
        }
    }

    @Override public void debug(String message) {
        debug(message, null);
    }

    @Override public void warning(String message, Throwable exception) {
        if (loggedMessages.contains(message)) {
            return;
        }
        Log.w("LOTTIE", message, exception);
        loggedMessages.add(message);
    }
}
