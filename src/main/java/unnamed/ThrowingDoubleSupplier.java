/*
 * A double supplier whose getAsDouble may throw the checked type E.
 */
package unnamed;

public interface ThrowingDoubleSupplier<E extends Throwable> {
    double getAsDouble() throws E;
}
