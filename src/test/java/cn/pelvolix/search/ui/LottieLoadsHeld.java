package cn.pelvolix.search.ui;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieTask;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Executor;

/**
 * Holds Lottie's loads during a test: the scene screens' animation asset names are hidden (empty), and a load would
 * throw "Unable to parse composition", so the screen's own jobs could not be seen. A test may set
 * {@code LottieTask.EXECUTOR = Runnable::run} to see that throw; the executor is restored afterwards.
 */
public class LottieLoadsHeld extends ExternalResource {
    private final Executor lottieExecutor = LottieTask.EXECUTOR;

    @Override
    protected void before() {
        LottieCompositionFactory.clearCache(RuntimeEnvironment.getApplication());
        LottieTask.EXECUTOR = runnable -> { };
    }

    @Override
    protected void after() {
        LottieTask.EXECUTOR = lottieExecutor;
    }
}
