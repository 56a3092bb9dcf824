package unnamed;

import java.util.concurrent.Callable;

import rx.Observable;

public final class ObservableFactory {
    private ObservableFactory() {
    }

    /** An observable that calls the callable when subscribed and emits its result. */
    public static <R> Observable<R> fromCallable(Callable<R> callable) {
        return Observable.fromCallable(callable);
    }
}
