package unnamed;

import android.os.Handler;

/** Holds the handler that network changes are posted to. */
public class NetworkStateWatcher {
    Handler handler;

    public NetworkStateWatcher(Handler handler) {
        this.handler = handler;
    }
}
