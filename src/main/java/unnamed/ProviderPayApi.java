package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The host app's pay service, routed by the tool library. */
public interface ProviderPayApi extends IProvider {
}
