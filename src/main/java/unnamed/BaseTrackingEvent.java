package unnamed;

/** Base of tracking events built with a builder. */
public class BaseTrackingEvent {
    protected BaseTrackingEvent(BaseBuilder<?> builder) {
    }

    /** The event's parameters: the subclass's, to which the base adds none. */
    protected TrackingParams buildWith(TrackingParams params) {
        return params;
    }

    public abstract static class BaseBuilder<T extends BaseBuilder<T>> {
        protected abstract BaseBuilder builder();
    }
}
