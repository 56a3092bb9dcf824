package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The host app's share service, routed by the tool library. */
public interface ProviderShareApi extends IProvider {
}
