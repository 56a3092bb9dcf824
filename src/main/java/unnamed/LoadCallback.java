/*
 * Callback that reports either a successful load or a failure with a stage value, alongside the
 * stage constants.
 */
package unnamed;

public interface LoadCallback {

    int STATE_IDLE = 0;
    int STATE_READY = 1;
    int STATE_RUNNING = 2;
    int STATE_DONE = 3;
    int STATE_CANCELLED = 4;

    void onSuccess();
    void onFailed(int stage);

}
