package unnamed;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/** Base of the loaders of native ads: it keeps the loaded ad's data and shows it on a screen. */
public abstract class BaseNativeAdWorker extends AdLoader {
    protected Object nativeAdData;

    public BaseNativeAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                              IAdListener adListener, AdWorkerParams params, String requestId) {
        super(context, adSource, positionConfigItem, adListener, params, requestId);
    }

    public abstract void doShow(Activity activity);

    /** After the ad has shown itself: its own views handle the clicks, so there is nothing more to draw. */
    protected void renderNativeInteraction(Activity activity) {
    }
}
