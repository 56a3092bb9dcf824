package unnamed;

import android.os.Handler;

/** Holds the handler that network changes are posted to. */
public class NetworkStateWatcher {
    Handler message;

    public NetworkStateWatcher(Handler message) {
        this.message = message;
    }
}
