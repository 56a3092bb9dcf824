/*
 * Listener for ad loading: one loaded signal, then each AdResult event.
 */
package unnamed;

public interface AdEventListener {
    void onLoaded();

    void onEvent(AdResult event);
}
