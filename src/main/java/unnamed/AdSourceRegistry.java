/*
 * Holds a lazily created singleton list of six ad source loaders and hands work for each one to
 * BackgroundExecutor. startAll gives every loader an eCPM callback, and loadAll asks each loader
 * to load with a given AdLoader. In both cases each result string is passed, with the loader's
 * name, to DeviceActivateManager.report.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager;

import java.util.ArrayList;
import java.util.List;

public class AdSourceRegistry implements AdStarter {
    private final List<AdSourceLoader> sources = new ArrayList<>();

    public static AdSourceRegistry getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and class loading ensures it
     * is constructed only once across threads.
     */
    private static class InstanceHolder {
        private static final AdSourceRegistry INSTANCE = new AdSourceRegistry();
    }

    /**
     * This order is only the order in which tasks are submitted, not the order in which they
     * finish, since each runs on the executor.
     */
    private AdSourceRegistry() {
        sources.add(EcpmCache.getInstance());
        sources.add(new LoaderStrategyA());
        sources.add(new LoaderStrategyB());
        sources.add(new EcpmReporter());
        sources.add(new LoaderStrategyD());
        sources.add(new LoaderStrategyE());
    }

    @Override
    public void startAll() {
        for (AdSourceLoader source : sources) {
            BackgroundExecutor.execute(() -> startSource(source));
        }
    }

    @Override
    public void loadAll(AdLoader adLoader) {
        // A null AdLoader submits nothing, so no loader is asked to load.
        if (adLoader == null) return;
        for (AdSourceLoader source : sources) {
            BackgroundExecutor.execute(() -> loadSource(source, adLoader));
        }
    }

    private void startSource(AdSourceLoader sourceLoader) {
        sourceLoader.setEcpmCallback(new AdSourceLoader.EcpmCallback() {
            @Override
            public void onResult(String source) {
                DeviceActivateManager.getInstance().report(sourceLoader.getName(), source);
            }
        });
    }

    private void loadSource(AdSourceLoader sourceLoader, AdLoader adLoader) {
        sourceLoader.load(adLoader, new AdSourceLoader.EcpmCallback() {
            @Override
            public void onResult(String source) {
                DeviceActivateManager.getInstance().report(sourceLoader.getName(), source);
            }
        });
    }
}
