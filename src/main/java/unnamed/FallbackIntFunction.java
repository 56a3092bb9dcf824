/*
 * Turns a ThrowingIntFunction into a FallbackIntFunction whose apply never throws and returns a
 * fixed fallback value on failure; of uses null as that value.
 */
package unnamed;

public interface FallbackIntFunction<R> {

    R apply(int i);

    class FallbackIntFunctions {

        private FallbackIntFunctions() {
        }

        public static <R> FallbackIntFunction<R> of(ThrowingIntFunction<? extends R, Throwable> generator) {
            return ofWithFallback(generator, null);
        }

        // Returns the fallback value whenever the generator throws.
        public static <R> FallbackIntFunction<R> ofWithFallback(final ThrowingIntFunction<? extends R, Throwable> generator, final R fallback) {
            return new FallbackIntFunction<R>() {
                @Override
                public R apply(int i) {
                    try {
                        // Any Throwable, Errors included, is caught, and every failure returns the
                        // same fallback instance.
                        return generator.apply(i);
                    } catch (Throwable e) {
                        return fallback;
                    }
                }
            };
        }
    }
}
