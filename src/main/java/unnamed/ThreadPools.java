package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * thread pool factory methods
 */
public class ThreadPools {

    private static final int KEEP_ALIVE_SECONDS = 15;

    /**
     * fixed-size pool with an unbounded queue
     *
     * @param nThreads   threadCount
     * @param threadName thread name
     * @return 处理线程池
     */
    public static ThreadPoolExecutor newFixedThreadPool(int nThreads, String threadName) {
        return newThreadPool(nThreads, new LinkedBlockingQueue<Runnable>(), threadName);
    }

    /**
     * new thread pool
     * coreSize & maxCoreSize is same
     *
     * @param nThreads   threadCount
     * @param queue      thread runnableQueue
     * @param threadName thread name
     * @return thread pool
     */
    public static ThreadPoolExecutor newThreadPool(int nThreads, LinkedBlockingQueue<Runnable> queue,
                                                   String threadName) {
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(nThreads, nThreads, KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS, queue, new ThreadNameFactory(threadName));
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        return threadPoolExecutor;
    }

    /**
     * 根据线程数量自适应机制分发线程
     *
     * @param threadName thread name
     * @return thread pool
     */
    public static ThreadPoolExecutor newCachedThreadPool(String threadName) {
        return new ThreadPoolExecutor(0, Integer.MAX_VALUE, KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), new ThreadNameFactory(threadName));
    }

    /**
     * thread name create factory
     */
    static class ThreadNameFactory implements ThreadFactory {

        private static final AtomicInteger POOL_COUNTER = new AtomicInteger(1);

        private final AtomicInteger threadNumber = new AtomicInteger(1);

        private final ThreadGroup group = Thread.currentThread().getThreadGroup();

        private final String namePrefix;

        /**
         * create thread name
         *
         * @param threadName thread name
         */
        ThreadNameFactory(String threadName) {
            namePrefix = ThreadNames.prefix(threadName);
        }

        /**
         * Creates a non-daemon thread with normal priority.
         *
         * @param runnable task
         * @return 线程
         */
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(group, runnable, namePrefix + threadNumber.getAndIncrement(), 0);
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != Thread.NORM_PRIORITY) {
                thread.setPriority(Thread.NORM_PRIORITY);
            }
            return thread;
        }
    }
}
