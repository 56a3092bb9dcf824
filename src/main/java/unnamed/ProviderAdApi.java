package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The host app's ad settings. */
public interface ProviderAdApi extends IProvider {
    String getPrdId();

    boolean isDisableAndroidId();
}
