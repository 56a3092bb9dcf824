/*
 * Runs a supplier or runnable and logs any Exception instead of throwing it; the supplier form
 * reports failure as an empty Optional.
 */
package cn.pelvolix.search.utils;

import java.util.Optional;
import unnamed.ThrowingSupplier;

/**
 * 安全的代码执行
 */
public class SafeRunner {

    public static <T> Optional<T> safeGet(ThrowingSupplier<T> supplier) {
        if (supplier == null) {
            return Optional.empty();
        } else {
            try {
                T value = supplier.get();
                // Optional.of throws on null inside the try, so a supplier that returns null also
                // ends up as an empty Optional.
                return Optional.of(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return Optional.empty();
        }
    }

    public static void runSafely(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        try {
            runnable.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
