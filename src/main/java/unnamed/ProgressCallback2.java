package unnamed;

/**
 * 对于数值的实时回调
 */
public interface ProgressCallback2 {

    /**
     * @param percentage 进度值
     */
    void onProgress(long percentage);

    class ProgressCallbacks {

        //只用作静态方法存储
        private ProgressCallbacks() {
        }

        /** 按顺序依次调用两个回调 */
        public static ProgressCallback2 combine(ProgressCallback2 first,
                                               ProgressCallback2 second) {
            return new ProgressCallback2() {
                @Override
                public void onProgress(long percentage) {
                    first.onProgress(percentage);
                    second.onProgress(percentage);
                }
            };
        }

        /** 安全地执行 safeCall，内部会捕获{@link Throwable}异常的子类（包括Error） */
        public static ProgressCallback2 safe(ThrowingLongConsumer<Throwable> safeCall) {
            return safeWithFallback(safeCall, (ProgressCallback2) null);
        }

        /**
         * 安全地执行 safeCall，出现异常时调用备选回调
         */
        public static ProgressCallback2 safeWithFallback(ThrowingLongConsumer<Throwable> safeCall,
                                                        ProgressCallback2 backup) {
            return new ProgressCallback2() {
                @Override
                public void onProgress(long percentage) {
                    try {
                        safeCall.accept(percentage);
                    } catch (Throwable throwable) {
                        if (backup != null) backup.onProgress(percentage);
                    }
                }
            };
        }
    }
}
