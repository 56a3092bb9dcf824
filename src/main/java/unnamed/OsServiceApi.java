package unnamed;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The Song module's service as the tool library routes to it. */
public interface OsServiceApi extends IProvider {
    boolean isInitialized();

    void setEnabled(boolean isEnable);

    void init(Application application, String adsInfo, String postInfo, String appName, boolean isDebug);

    void attachApplication(Application application);
}
