/*
 * Checks that the wrappers around suppliers, int functions and progress callbacks pass normal
 * results through. When the wrapped call throws an exception or an Error, they give a fallback
 * value, call a backup callback, or do nothing.
 */
package unnamed;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class SafeCallsTest {

    @Test
    public void safeSuppliersGiveTheirFallbackWhenTheCallThrows() {
        assertEquals(2.5, SafeDoubleSupplier.SafeDoubleSuppliers.safe(() -> 2.5).getValue(), 0);
        // When the supplier throws, withDefault returns -1, and the fallback comes back as a
        // double.
        assertEquals(-1, SafeDoubleSupplier.SafeDoubleSuppliers.withDefault(() -> {
            throw new IllegalStateException();
        }, -1).getValue(), 0);
        FallbackIntFunction<String> parse = FallbackIntFunction.FallbackIntFunctions.ofWithFallback(i -> {
            if (i < 0) {
                throw new IllegalArgumentException();
            }
            return "#" + i;
        }, "none");
        assertEquals("#3", parse.apply(3));
        assertEquals("none", parse.apply(-3));
    }

    @Test
    public void progressCallbacksCombineAndFallBack() {
        List<String> calls = new ArrayList<>();
        // combine calls both callbacks with the same value, in the order given, which gives a7
        // before b7.
        ProgressCallback.ProgressCallbacks.combine(p -> calls.add("a" + p), p -> calls.add("b" + p)).onProgress(7);
        ProgressCallback.ProgressCallbacks.safeWithFallback(p -> {
            throw new Error("broken");
        }, p -> calls.add("backup" + p)).onProgress(9);
        // safe with no fallback swallows the Error and adds nothing to calls, as the final list
        // shows.
        ProgressCallback.ProgressCallbacks.safe(p -> {
            throw new Error("broken");
        }).onProgress(11);

        assertEquals(List.of("a7", "b7", "backup9"), calls);
    }
}
