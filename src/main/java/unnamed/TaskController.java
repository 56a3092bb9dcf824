package unnamed;

import java.util.HashMap;
import java.util.concurrent.Future;

/** The state of one background task whose messages a handler delivers. */
class TaskController {
    final Object lock = new Object();
    Listener listener;
    int state;
    Future<?> task;
    HashMap<String, Object> result;

    void handleResult(HashMap<String, Object> result) {
        this.result = result;
    }

    void finishHandling() {
        task = null;
    }

    interface Listener {
        void onMessage(String message);
    }
}
