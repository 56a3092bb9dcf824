package unnamed;

/** Runs work off the main thread, in the app's shared thread pool. */
public final class BackgroundExecutor {
    private BackgroundExecutor() {
    }

    public static void execute(Runnable runnable) {
        ThreadPoolManager.getInstance().getThreadPool().execute(runnable);
    }
}
