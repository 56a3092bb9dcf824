package unnamed;

/** Tracks an event with one detail (which button, which step). */
public class StatTracker {
    public static void track(String eventName, String detail) {
        TrackUtils.trackEvent(eventName, detail);
    }
}
