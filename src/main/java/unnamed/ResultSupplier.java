/*
 * Zero-argument callback that produces a value of type R when invoked.
 */
package unnamed;

public interface ResultSupplier<R> {
    R invoke();
}
