/*
 * Builds a tracking event with a fluent builder and flattens it into TrackingParams under short
 * keys. The builder's setters share a self-bounded type T, so chained calls keep a subclass
 * builder's type, and each setter returns the object from builder(). build copies every builder
 * field into the event, and toParams writes those fields out and hands the map to the base class's
 * buildWith.
 */
package unnamed;

public class TrackingEvent extends BaseTrackingEvent {
  private String deviceId;
  private String title;
  private String sessionId;
  private String message;
  private String extraContent;
  private int resultCode;
  private String eventName;

  private String pageVersion;
  private String pageName;
  /**
   * Protected, so events are made through a builder; each builder field is copied once.
   */
  protected TrackingEvent(TrackingEventBuilder<?> builder) {
    super(builder);
    this.title = builder.title;
    this.deviceId = builder.deviceId;
    this.eventName=builder.eventName;
    this.pageVersion = builder.pageVersion;
    this.pageName = builder.pageName;
    this.sessionId = builder.sessionId;
    this.message = builder.message;
    this.extraContent = builder.extraContent;
    this.resultCode = builder.resultCode;
  }

  /**
   * Returns a plain builder; callers chain the with* setters and finish with build.
   */
  public static TrackingEvent.TrackingEventBuilder<?> create() {
    return new TrackingEvent.DefaultBuilder();
  }

  public TrackingParams toParams() {
    TrackingParams params = new TrackingParams();
    params.put("en", eventName);
    params.put("ti", title);
    params.put("di", deviceId);
    params.put("pv", pageVersion);
    params.put("pn", pageName);
    params.put("si", sessionId);
    params.put("ms", message);
    params.put("ect", extraContent);
    // resultCode is sent as 0 when it was never set, because that is the builder's default.
    params.put("br", resultCode);
    return buildWith(params);
  }

  private static class DefaultBuilder extends TrackingEventBuilder {

    @Override
    protected BaseTrackingEvent.BaseBuilder builder() {
      // Returns this builder, which the setters cast to T; a subclass builder overrides it to
      // return itself.
      return self();
    }

    protected TrackingEvent.DefaultBuilder self() {
      return this;
    }
  }

  /**
   * T is the concrete builder type, so with* calls chain without losing it.
   */
  public static abstract class TrackingEventBuilder<T extends TrackingEvent.TrackingEventBuilder<T>>
          extends BaseTrackingEvent.BaseBuilder<T> {
    private String deviceId;
    private String title;
    private String sessionId;
    private String message;
    private String extraContent;
    private int resultCode = 0;
    private String eventName;

    private String pageVersion;
    private String pageName;
    public T withResultCode(int resultCode) {
      this.resultCode = resultCode;
      // Unchecked cast that relies on builder() returning this builder as the type T names.
      return (T) builder();
    }

    public T withMessage(String message) {
      this.message = message;
      return (T) builder();
    }

    public T withEventName(String eventName){
      this.eventName=eventName;
      return (T) builder();
    }
    public T withPageName(String pageName){
      this.pageName = pageName;
      return (T) builder();
    }
    /**
     * Always creates a plain TrackingEvent, whatever the builder subclass.
     */
    public TrackingEvent build() {
      return new TrackingEvent(this);
    }
    public T withSessionId(String sessionId) {
      this.sessionId = sessionId;
      return (T) builder();
    }
    public T withPageVersion(String pageVersion) {
      this.pageVersion = pageVersion;
      return (T) builder();
    }

    public T withTitle(String title){
      this.title = title;
      return (T) builder();
    }

    public T withDeviceId(String deviceId) {
      this.deviceId = deviceId;
      return (T) builder();
    }

    public T withExtraContent(String extraContent) {
      this.extraContent = extraContent;
      return (T) builder();
    }
  }
}
