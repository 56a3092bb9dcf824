package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The host app's statistics settings: where analytics data goes, and the app's channel. */
public interface ProviderStatisticsApi extends IProvider {
    String getDebugServerUrl();

    String getReleaseServerUrl();

    String getChannel();
}
