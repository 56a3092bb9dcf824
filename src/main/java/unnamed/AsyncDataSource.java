package unnamed;

/**
 * A source of T values that are produced through createObservable.
 */
public interface AsyncDataSource<T> {

    io.reactivex.u15f5<T> createObservable();
}
