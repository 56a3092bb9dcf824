/*
 * Forwards each message to the delegate's handleMessage and prints any Exception thrown, so it
 * does not leave this handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public class SafeMessageHandler extends Handler {

    private Handler delegate;

    public SafeMessageHandler(Handler delegate) {
        this.delegate = delegate;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            delegate.handleMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
