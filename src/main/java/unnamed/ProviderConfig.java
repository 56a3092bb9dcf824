package unnamed;

/** The configuration an {@link AdRouteService} hands out. */
public interface ProviderConfig {
}
