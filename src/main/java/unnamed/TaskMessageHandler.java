/*
 * Runs TaskController messages on the looper of the thread that created this handler, holding the
 * owner's lock so each case is atomic with other code that takes that lock. What 0 passes the map
 * payload to handleResult. What 3 forwards non-null text to any listener and then finishes. What 1
 * resets state to 0, cancels any task and then finishes. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

class TaskMessageHandler extends Handler {
    final TaskController owner;

    TaskMessageHandler(TaskController owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        synchronized (owner.lock) {
            switch (msg.what) {
                case 0:
                    HashMap<String, Object> map = (HashMap) msg.obj;
                    owner.handleResult(map);
                    break;
                case 3:
                    String text = (String) msg.obj;
                    if (text != null && owner.listener != null) {
                        owner.listener.onMessage(text);
                    }
                    owner.finishHandling();
                    break;
                case 1:
                    owner.state = 0;
                    if (owner.task != null) {
                        owner.task.cancel(true);
                    }
                    owner.finishHandling();
                    break;
            }
        }
    }
}
