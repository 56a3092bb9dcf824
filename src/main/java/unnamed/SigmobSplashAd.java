/*
 * Adapts a splash ad SDK to the AdWorker2 lifecycle. loadAfterInit builds the load request and a
 * listener that forwards SDK events to adListener. doShow later renders the ad into the banner
 * container from params. Loading must come first, because doShow does nothing until splashAd
 * exists and reports ready. Every load failure, including a missing activity, calls loadNext and
 * then loadFailStat.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.xmbranch.app.StringDecoder;

public class SigmobSplashAd extends AdWorker2 {
    private WindSplashAD splashAd;
    public SigmobSplashAd(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(ctx, adSource, positionConfigItem, listener, adWorkerParams, sceneAdId);
      
    }

    @Override
    protected void doShow(Activity act) {
       // Skips showing silently when loading has not run or the ad is not ready yet.
       if (splashAd !=null && splashAd.isReady()){
           splashAd.showAd(params.getBannerContainer());
       }
    }

    @Override
    protected void loadAfterInit() {
        // The SDK ad is built from the activity, so without one the failure path runs at once. The
        // toast appears only when the SDK params report debug.
        if (activity == null) {
            String errorMessage = StringDecoder.decode("");
            LogUtils.logi(AD_LOG_TAG, errorMessage);
            loadNext();
            loadFailStat(errorMessage);
            if (SceneAdSdk.getParams().isDebug()){
                Toast.makeText(context, StringDecoder.decode("") + sceneAdId + " " + errorMessage , Toast.LENGTH_SHORT).show();
            }
            return;
        }
       
        // Only the placement id is passed; the other two request arguments are null.
        WindSplashAdRequest request = new WindSplashAdRequest(portionId, null, null);
        request.setDisableAutoHideAd(false);
        // Integer division truncates, so a bestWaiting of 3500 becomes a fetch delay of 3.
        request.setFetchDelay((int) (bestWaiting / 1000));
        splashAd = new WindSplashAD(activity,request,new WindSplashADListener() {
            @Override
            public void onSplashAdSuccessPresent() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null){
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onSplashAdFailToLoad(WindAdError windAdError, String placementId) {
                String errorMessage = StringDecoder.decode("");
                if (windAdError != null) {
                    // When an error object is present, the message joins its code and its
                    // toString; otherwise the default message stays.
                    errorMessage = windAdError.getErrorCode() + StringDecoder.decode("") + windAdError.toString();
                }
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + errorMessage);
                loadNext();
                //加载错误上报
                loadFailStat(errorMessage);
            }

            @Override
            public void onSplashAdSuccessLoad() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null){
                    adListener.onAdLoaded();
                }
                
            }

            @Override
            public void onSplashClosed() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    // A close reports onRewardFinish before onAdClosed, so listeners see the
                    // finish first.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
               
            }

            @Override
            public void onSplashAdClicked() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                
            }
        });
        // Only loads the ad; showing waits for doShow.
        splashAd.loadAdOnly();
       
    }

}
