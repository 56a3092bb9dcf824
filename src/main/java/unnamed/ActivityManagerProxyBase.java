/*
 * Abstract base for IActivityManagerProxy implementations that gives each instance one final
 * ProxyHelper, created with the object and read through getProxyHelper.
 */
package unnamed;

import com.activityutil.IActivityManagerProxy;

import org.jetbrains.annotations.NotNull;

public abstract class ActivityManagerProxyBase implements IActivityManagerProxy {

    @NotNull
    public final ProxyHelper getProxyHelper() {
        return this.proxyHelper;
    }

    @NotNull
    public final ProxyHelper proxyHelper = new ProxyHelper();

}
