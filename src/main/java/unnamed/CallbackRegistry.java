/*
 * Keeps one process-wide list of no-argument listeners, created lazily through the holder class.
 * Each listener is called in insertion order when notifyListeners runs. All three methods lock the
 * same instance, so adding or clearing cannot overlap a notification.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CallbackRegistry {
    public interface Listener {
        void onEvent();
    }

    private CallbackRegistry() {
    }

    private static final class SingletonHolder {
        private static final CallbackRegistry instance = new CallbackRegistry();
    }

    public static CallbackRegistry getInstance() {
        return SingletonHolder.instance;
    }

    private List<Listener> listeners = new ArrayList<>();

    public synchronized void addListener(Listener listener) {
        // Null listeners and those already present by equals are skipped.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void clearListeners() {
        listeners.clear();
    }

    public synchronized void notifyListeners() {
        for (Listener listener :
                listeners) {
            if (listener != null){
                listener.onEvent();
            }
        }
    }

}
