package unnamed;

/** Decides whether a launch task is intercepted. */
public interface LaunchPageChecker<T> {
    boolean check(T task);
}
