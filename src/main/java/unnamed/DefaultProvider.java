/*
 * A Provider subclass that keeps Provider's behaviour unchanged.
 */
package unnamed;

public class DefaultProvider extends Provider {
}
