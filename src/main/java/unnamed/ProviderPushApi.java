package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The host app's push service, routed by the tool library. */
public interface ProviderPushApi extends IProvider {
}
