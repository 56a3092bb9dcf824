package unnamed;

public interface ProviderFactory {
    ProviderInfo getProvider(Class<?> providerInterface);
}
