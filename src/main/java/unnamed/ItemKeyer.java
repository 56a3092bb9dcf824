package unnamed;

/**
 * An {@link ItemKeyer} provides integer keys for items.
 *
 * @param <T> item type
 */
public interface ItemKeyer<T> {
    /**
     * Return an integer identifying the given item.
     *
     * @param item provide a key for this item
     *
     * @return an integer identifying the item
     */
    int keyOf(T item);
}
