/*
 * Runs success or failure callbacks on the given Looper's thread. Each Message carries the
 * callback in obj, and its what value picks which method runs.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CallbackHandler extends Handler {
    final Callbacks owner;

    CallbackHandler(Callbacks callbacks, Looper looper) {
        super(looper);
        this.owner = callbacks;
    }

    @Override
    public void handleMessage(Message msg) {
        // The cast runs before the switch, so every message must carry an EmptyCallback in obj,
        // whatever its what value. Values other than 0 or 1 call nothing but still reach the base
        // handler.
        Callbacks.EmptyCallback cb = (Callbacks.EmptyCallback) msg.obj;
        switch (msg.what) {
            case 0:
                cb.onSuccess();
                break;
            case 1:
                cb.onFailure();
                break;
        }
        super.handleMessage(msg);
    }
}
