package unnamed;

import cn.pelvolix.search.utils.MainThreadUtils;

public class ThreadUtils {
    /** Runs the task on the main thread after the delay. */
    public static void runDelayed(Runnable task, long delayMillis) {
        MainThreadUtils.postDelayed(task, delayMillis);
    }
}
