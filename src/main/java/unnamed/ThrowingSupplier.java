package unnamed;

/** A supplier whose {@link #get()} may throw. */
public interface ThrowingSupplier<T> {
    T get() throws Exception;
}
