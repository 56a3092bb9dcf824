/*
 * Service contract, discoverable through ARouter's IProvider, reporting an ad's readiness, showing
 * state, configuration and descriptive strings.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AdRouteService extends IProvider {
    boolean isShowing();

    boolean isReady();

    ProviderConfig getConfig();

    String getUrl();

    String getName();

    String getKey();

    String getTitle();
}
