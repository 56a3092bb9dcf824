/*
 * Supplier of a double that never throws. The factory methods wrap a throwing supplier and return
 * a fallback, 0 for safe, whenever the call throws anything, errors included.
 */
package unnamed;

public interface SafeDoubleSupplier {

    double getValue();

    class SafeDoubleSuppliers {

        private SafeDoubleSuppliers() {
        }

        public static SafeDoubleSupplier safe(ThrowingDoubleSupplier<Throwable> safeCall) {
            return withDefault(safeCall, 0.d);
        }

        public static SafeDoubleSupplier withDefault(ThrowingDoubleSupplier<Throwable> safeCall,
                                                     double defaultVal) {
            return new SafeDoubleSupplier() {
                @Override
                public double getValue() {
                    try {
                        return safeCall.getAsDouble();
                    } catch (Throwable throwable) {
                        // Nothing is cached, so the next getValue tries the wrapped call again.
                        return defaultVal;
                    }
                }
            };
        }
    }

}
