/*
 * Shows a Kuaishou interstitial ad as an ad source of the INTERACTION type. loadAfterInit requests
 * interstitial ads, keeps the first one, forwards its click, close, show and skip events to
 * adListener and stores its ECPM divided by 100. doShow restores that price as the bid and then
 * shows the ad full screen. A failed or empty load moves on through loadNext and reports through
 * loadFailStat. The interstitialAd field links loading, showing and the reflective advertiser
 * lookup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.xmbranch.app.StringDecoder;

import java.lang.reflect.Field;
import java.util.List;

public class KsInterstitialAdSource extends BaseAdSource {

    /**
     * Holds the first ad of the latest successful load and stays null until then. Both doShow and
     * getAdvertisersInformation read it.
     */
    private KsInterstitialAd interstitialAd;
    public KsInterstitialAdSource(Context ctx, com.obraren.sceneadsdk.adcore.ad.source.AdSource adSource, com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean.PositionConfigItem configItem, com.obraren.sceneadsdk.adcore.core.IAdListener adListener, AdWorkerParams params, String pid){
        super(ctx,adSource,configItem,adListener,params, pid);
    }

    @Override
    protected void doShow(Activity activity) {
        if (interstitialAd != null && activity != null) {
            // The price was stored as ECPM / 100, so multiplying by 100 gives the SDK value back.
            // For example, 8.75 becomes 875.
            if (curADSourceEcpmPrice !=null && curADSourceEcpmPrice > 0) {
                interstitialAd.setBidEcpm((int)(curADSourceEcpmPrice*100));
            }
            // A default play config is built on every call. Nothing guards against repeats, so
            // each doShow with a loaded ad calls showInterstitialAd again.
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().build();
            interstitialAd.showInterstitialAd(activity, videoPlayConfig);
        }
    }

    /**
     * Reads the AdTemplate from the field named by the decoded string and returns the first AdInfo
     * in its list. It returns null when the template is missing or the list is empty.
     * interstitialAd must already be loaded.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // the ad template is held in a private field of the SDK object
        Field declaredField = interstitialAd.getClass().getDeclaredField(StringDecoder.decode(""));
        declaredField.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) declaredField.get(interstitialAd);
        return adTemplate != null && adTemplate.adInfoList.size()>0 ? (AdInfo) adTemplate.adInfoList.get(0) : null;
    }

    @Override
    protected void loadAfterInit() {
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        ksLoadManager.loadInterstitialAd(createKsScene(), new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                // The next source is loaded before the error code and message are recorded.
                loadNext();
                loadFailStat(code + StringDecoder.decode("") + msg);
            }

            @Override
            public void onRequestResult(int adNumber) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + adNumber);
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> adList) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + adList);
                // A null or empty list is a failed load. Otherwise the first ad is kept and the
                // rest are ignored.
                if (adList == null || adList.size() == 0) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                    return;
                }
                interstitialAd = adList.get(0);
                interstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                    }

                    @Override
                    public void onSkippedAd() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + code + StringDecoder.decode("") + extra);
                    }

                    @Override
                    public void onVideoPlayStart() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                    }
                });

                // A positive ECPM is stored divided by 100, so 875 becomes 8.75. Zero or less
                // leaves the current price unchanged.
                if (interstitialAd.getECPM() > 0) {
                    setCurADSourceEcpmPrice(interstitialAd.getECPM()/100.0);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    /**
     * Reports this source to the base class as the INTERACTION type.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    /**
     * This source can supply an ECPM, which is set from the loaded ad in onInterstitialAdLoad.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
