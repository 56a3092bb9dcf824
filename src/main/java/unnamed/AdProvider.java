/*
 * Marker interface that joins ValueProvider of T with ProviderBase and adds no members of its own.
 */
package unnamed;

public interface AdProvider<T> extends ValueProvider<T>, ProviderBase {

}
