/*
 * Progress callbacks that take a running long value, plus helpers that chain two callbacks or wrap
 * a throwing consumer so that its exceptions don't escape.
 */
package unnamed;

/**
 * 对于数值的实时回调
 * <p>
 * A stream tells it how many bytes of the stream have been read so far.
 */
public interface ProgressCallback {

    /**
     * @param progress 进度值
     */
    void onProgress(long progress);

    class ProgressCallbacks {

        //只用作静态方法存储
        private ProgressCallbacks() {
        }

        /** 按顺序依次调用两个回调 */
        public static ProgressCallback combine(ProgressCallback first,
                                              ProgressCallback second) {
            return new ProgressCallback() {
                @Override
                public void onProgress(long progress) {
                    // If first throws, second is not called for that value and the exception
                    // reaches the caller.
                    first.onProgress(progress);
                    second.onProgress(progress);
                }
            };
        }

        /** 安全地执行 safeCall，内部会捕获{@link Throwable}异常的子类（包括Error） */
        public static ProgressCallback safe(ThrowingLongConsumer<Throwable> safeCall) {
            // With no backup, any throwable from safeCall is dropped and that progress value goes
            // unreported.
            return safeWithFallback(safeCall, null);
        }

        /**
         * 安全地执行 safeCall，出现异常时调用备选回调
         */
        public static ProgressCallback safeWithFallback(ThrowingLongConsumer<Throwable> safeCall,
                                                       ProgressCallback backup) {
            return new ProgressCallback() {
                @Override
                public void onProgress(long progress) {
                    try {
                        safeCall.accept(progress);
                    } catch (Throwable throwable) {
                        // The backup gets the same value, and anything it throws is not caught
                        // here.
                        if (backup != null) backup.onProgress(progress);
                    }
                }
            };
        }
    }
}
