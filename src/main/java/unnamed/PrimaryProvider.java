/*
 * A subclass of Provider that adds no fields or methods.
 */
package unnamed;

public class PrimaryProvider extends Provider {
}
