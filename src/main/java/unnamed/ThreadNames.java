package unnamed;

/** Names of the threads of a named pool. */
public final class ThreadNames {
    private ThreadNames() {
    }

    /** The prefix of each thread's name; the thread's number follows it. */
    public static String prefix(String threadName) {
        return threadName + "-thread-";
    }
}
