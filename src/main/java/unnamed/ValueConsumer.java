package unnamed;

/**
 * A {@link ValueConsumer} is a callback which consumes a value together with
 * a double.
 *
 * @param <T> value type
 */
public interface ValueConsumer<T> {

    /**
     * Performs this operation on the given arguments.
     *
     * @param value     the input argument
     * @param threshold threshold
     */
    void accept(T value, double threshold);
}
