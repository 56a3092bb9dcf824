/*
 * Callback applied to a PushTask that may throw any Throwable, including checked exceptions.
 */
package unnamed;

public interface ThrowingConsumer {
    void accept(PushTask task) throws Throwable;
}
