/*
 * Schedules Runnables on the main looper through one shared Handler: at once, after a delay, or
 * after a delay once the main queue goes idle. The immediate variants delegate to the delayed ones
 * with a delay of 0 ms.
 */
package cn.pelvolix.search.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程调度
 */
public class MainThreadUtils {
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 添加到主线程队列中
     */
    public static void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    /**
     * 延迟添加到主线程队列中
     */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * 延迟后在主线程空闲时执行
     */
    public static void postWhenIdleDelayed(Runnable runnable, long delayMillis) {
        // The outer post runs on the main thread, so Looper.myQueue() is the main queue there;
        // returning false from the idle handler makes it run once and then be removed.
        mainHandler.postDelayed(() -> Looper.myQueue().addIdleHandler(() -> {
            runnable.run();
            return false;
        }), delayMillis);
    }

    /**
     * 移除post中的任务
     */
    public static void removeCallbacks(Runnable runnable){
        // Only Runnables posted as given are matched; the idle variants post a wrapping lambda, so
        // passing their original Runnable here does not cancel them.
        mainHandler.removeCallbacks(runnable);
    }
    /**
     * 添加到主线程空闲后执行
     */
    public static void postWhenIdle(Runnable runnable) {
        postWhenIdleDelayed(runnable, 0);
    }
}
