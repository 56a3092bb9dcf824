/*
 * Lazily builds one shared ThreadPoolProxy whose executor is created on its first execute call and
 * sized from the CPU core count. getInstance and getThreadPool both use double-checked locking on
 * volatile fields. The proxy's execute and remove methods are synchronized, so the executor is
 * created only once. When the 128-slot queue and the thread limit are both full, the oldest queued
 * task is pushed out, and every thread is named by a shared factory with a rising counter.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.utils.device.Machine;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @Description 线程池管理类
 */
public class ThreadPoolManager {

    private static volatile ThreadPoolManager instance;
    private volatile ThreadPoolProxy threadPoolProxy;

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    /**
     * This array is used only as the monitor guarding creation of the proxy.
     */
    private final Byte[] lock = new Byte[0];

    public ThreadPoolProxy getThreadPool() {
        if (threadPoolProxy == null) {
            synchronized (lock) {
                if (threadPoolProxy == null) {
                    //核心线程数:CPU核心数+1，最大线程数：CPU核心数*2+1 ,非核心线程存活时间：30s
                    int numberOfCores = Machine.getNumberOfCPUCores();
                    // On 4 cores this gives 5 core threads and up to 9 threads in total; extra
                    // threads end after 30,000 ms idle.
                    threadPoolProxy = new ThreadPoolProxy(numberOfCores + 1, 2 * numberOfCores + 1, 30 * 1000L);
                }
            }
        }
        return threadPoolProxy;
    }


    public static class ThreadPoolProxy {
        //线程池
        private volatile ThreadPoolExecutor executor;
        private int corePoolSize;
        private int maxPoolSize;
        private long keepAliveTime;

        ThreadPoolProxy(int corePoolSize, int maxPoolSize, long keepAliveTime) {
            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
            this.keepAliveTime = keepAliveTime;
        }


        /**
         * Removes only a task still waiting in the queue; it does nothing before the first execute
         * or once the executor is shut down.
         */
        public synchronized void remove(Runnable runnable) {
            if (runnable != null && executor != null
                    && !executor.isShutdown() && !executor.isTerminated()) {
                executor.remove(runnable);
            }
        }

        /**
         * Threads beyond corePoolSize are started only after the 128-slot queue fills. With the
         * queue full and maxPoolSize reached, DiscardOldestPolicy drops the oldest queued task and
         * retries the new one.
         */
        public synchronized void execute(Runnable runnable) {
            if (executor == null) {
                executor = new ThreadPoolExecutor(
                        corePoolSize,
                        maxPoolSize,
                        keepAliveTime,
                        TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<>(128),
                        // 创建线程的工厂
                        threadFactory,
                        // 拒绝策略：队列已满时丢弃最早的任务
                        new ThreadPoolExecutor.DiscardOldestPolicy()
                );
            }

            executor.execute(runnable);
        }
    }


    private static final ThreadFactory threadFactory = new ThreadFactory() {
        // 原子整数,自增保证线程安全
        private final AtomicInteger counter = new AtomicInteger(1);
        // 实现接口
        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            // getAndIncrement numbers threads 1, 2, 3 and on, across every pool that uses this
            // factory.
            return new Thread(runnable, StringCipher.encrypt("") + counter.getAndIncrement());
        }
    };
}
