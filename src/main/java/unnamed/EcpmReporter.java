/*
 * Prices ad loaders for an EcpmCallback. It filters loaders by position type and asks the shared
 * EcpmCache to resolve a price from the loader's position type, source type, position id and ecpm.
 * It then logs the result and forwards it as a string. The priority is fixed and clearing a
 * callback has no effect.
 */
package unnamed;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public class EcpmReporter implements AdSourceLoader {
    private static final String TAG = StringCipher.encrypt("");

    @Override
    public void onEcpmReady(AdLoader loader, EcpmCallback callback) {
        if (loader == null) return;
        int positionType = loader.getPositionType();
        // Only position types 4 and 6 are priced; any other type returns without ever calling the
        // callback.
        if(!(positionType == 6 || positionType == 4)) return;
        EcpmCache.getInstance().resolvePrice(loader.getPositionType(), loader.getSource().getSourceType(), loader.getPositionId(), loader.getEcpm(),(price -> {
            LogUtils.logd(TAG,StringCipher.encrypt("")+loader.getPositionId());
            LogUtils.logd(TAG,StringCipher.encrypt("")+price.toString());
            callback.onPrice(price.toString());
        }));
    }

    @Override
    public int getPriority() {
        return 7;
    }

    @Override
    public void clearCallback(EcpmCallback callback) {

    }
}
