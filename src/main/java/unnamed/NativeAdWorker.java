/*
 * Native ad worker whose show step hands the activity first to the loaded native data and then to
 * the base class's interaction rendering.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

public class NativeAdWorker extends BaseNativeAdWorker {
    public NativeAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String requestId) {
        super(context, adSource, positionConfigItem, adListener, params, requestId);

    }

    /**
     * nativeAdData must be a NativeAdInteraction, otherwise the cast throws ClassCastException
     * before anything is shown.
     */
    @Override
    public void doShow(Activity activity) {
        ((NativeAdInteraction)nativeAdData).show(activity);
        renderNativeInteraction(activity);

    }
}
