package unnamed;

import android.content.Context;

/** A policy or handler for one kind of message; each check answers false unless a subclass handles it. */
public abstract class BaseCheckPolicy {
    public boolean isEnabled(Context context, String checkPoint) {
        return false;
    }

    public boolean handleJump(Context context, String message) {
        return false;
    }

    public boolean handleJsonAction(Context context, String data) {
        return false;
    }

    public boolean handle(Context context, String message) {
        return false;
    }
}
