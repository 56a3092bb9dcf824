package unnamed;

/** Callbacks delivered on a looper's thread (see {@link CallbackHandler}). */
public class Callbacks {
    /** A callback that does nothing unless overridden. */
    public static class EmptyCallback {
        public void execute() {
        }

        public void onSuccess() {
        }

        public void onFailure() {
        }
    }
}
