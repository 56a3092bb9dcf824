/*
 * Decides whether a launch task is intercepted by delegating to a checker. The checker is built
 * lazily, once, from the class set in the SDK params. With no task or no checker, the answer is
 * false.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

public class LaunchPageGuard {

    private static LaunchPageChecker<Runnable> checker;

    public static boolean shouldIntercept(Runnable launchTask) {
        if (launchTask != null) {
            if (checker == null && SceneAdSdk.getParams() != null
                    && SceneAdSdk.getParams().getLaunchPageChecker() != null) {
                try {
                    // A failed instantiation leaves checker null, so the next call tries again.
                    checker = (LaunchPageChecker<Runnable>) SceneAdSdk.getParams().getLaunchPageChecker().newInstance();
                } catch (Exception ignored) {
                }
            }

            if (checker != null) {
                return checker.check(launchTask);
            }
        }

        return false;
    }
}
