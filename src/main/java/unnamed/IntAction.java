package unnamed;

/**
 * 这个接口表示一个接收单个int参数的操作，且不返回任何结果。
 * 以下是一些对该接口的详细阐述：
 *
 * 功能：
 * 接口 IntAction 中定义了一个方法 accept(int),该方法接收一个 int 类型的参数，并对该参数进行某种操作，且不返回任何结果。
 * 实现类可以通过实现这个接口来指定自己对 int 值进行何种逻辑处理。
 *
 * 接口 IntAction 只有一个抽象方法，该接口适用于需要传递一个 int 值并对其进行处理的场景，在 Lambda 表达式和方法引用中可以使用该接口。
 *
 * 嵌套类：Actions 内部类，提供了一些有用的静态方法来与 IntAction 配合使用。
 * 提供合并两个 IntAction 实现的功能。
 * 提供将 ThrowingIntConsumer 转换为 IntAction 的功能。
 */
public interface IntAction {
    //该方法接收一个 int 类型的参数，并对其执行操作，不返回任何结果。
    void accept(int value);
    class Actions {
        private Actions() {
        }
        //将两个操作组合在一起，当调用返回动作的 `accept()` 方法时，会依次执行 a 和 b 的操作,
        public static IntAction andThen(IntAction a, IntAction b) {
            return new IntAction() {
                @Override
                public void accept(int value) {
                    a.accept(value);
                    b.accept(value);
                }
            };
        }
        /**
         * 将一个抛出异常的整数消费操作包装成一个动作类
         * @param action 一个函数接口{@code ThrowingIntConsumer}，表示一个可能抛出异常的整数消费操作
         * @return 返回一个实现了{@code IntAction}接口的匿名类，该类在执行时会处理异常
         */
        public static IntAction wrap(ThrowingIntConsumer<Throwable> action) {
            return wrapWithFallback(action, null);
        }

        /**
         * 将一个抛出异常的整数消费操作包装成一个带有后备操作的动作类，该动作类在执行时会处理异常
         * 用于在执行整数消费操作时处理可能抛出的异常，如果异常发生，则通过后备操作进行处理
         * @param delegate 一个函数接口{@code ThrowingIntConsumer}，表示一个可能抛出异常的整数消费操作
         * @param fallback 一个后备的{@code IntAction}动作，当{@code delegate}操作抛出异常时执行
         * @return 返回一个实现了{@code IntAction}接口的匿名类，该类在执行时会处理异常
         */
        public static IntAction wrapWithFallback(
                final ThrowingIntConsumer<Throwable> delegate, final IntAction fallback) {
            return new IntAction() {
                @Override
                public void accept(int value) {
                    try {
                        // 尝试执行带有异常处理的整数消费操作
                        delegate.accept(value);
                    } catch (Throwable e) {
                        // 如果发生异常，并且存在后备操作，则执行后备操作
                        if (fallback != null) {
                            fallback.accept(value);
                        }
                    }
                }
            };
        }
    }
}
