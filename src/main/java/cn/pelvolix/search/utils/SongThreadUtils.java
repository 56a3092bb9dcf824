package cn.pelvolix.search.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs a task on a background thread and hands its result to the main thread. */
public class SongThreadUtils {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public abstract static class Task<T> {
        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);

        public abstract void onCancel();

        public abstract void onFail(Throwable t);
    }

    public static <T> void execute(final Task<T> task) {
        EXECUTOR.execute(() -> {
            try {
                T result = task.doInBackground();
                MainThreadUtils.post(() -> task.onSuccess(result));
            } catch (Throwable t) {
                MainThreadUtils.post(() -> task.onFail(t));
            }
        });
    }
}
