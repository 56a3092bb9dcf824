/*
 * Wraps RxJava observables so they subscribe on an optional Scheduler, and returns them unchanged
 * when none was given.
 */
package unnamed;

import java.util.concurrent.Callable;

import org.greenrobot.greendao.annotation.apihint.Experimental;
import org.greenrobot.greendao.annotation.apihint.Internal;

import rx.Observable;
import rx.Scheduler;

/** Subscribes observables on an optional {@link Scheduler}. */
@Internal
class SchedulerWrapper {

    /**
     * Null when built with the no-argument constructor; applyScheduler then skips subscribeOn.
     */
    protected final Scheduler scheduler;

    SchedulerWrapper() {
        scheduler = null;
    }

    @Experimental
    SchedulerWrapper(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Experimental
    public Scheduler getScheduler() {
        return scheduler;
    }

    /**
     * Passes the result of ObservableFactory.fromCallable through applyScheduler, so the
     * callable's work follows the same scheduler rule.
     */
    protected <R> Observable<R> observeCallable(Callable<R> callable) {
        return applyScheduler(ObservableFactory.fromCallable(callable));
    }

    protected <R> Observable<R> applyScheduler(Observable<R> observable) {
        if (scheduler != null) {
            return observable.subscribeOn(scheduler);
        }
        return observable;
    }
}
