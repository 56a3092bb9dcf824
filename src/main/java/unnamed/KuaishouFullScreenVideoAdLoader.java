/*
 * Loads a full-screen video ad for getScene() through the KsAdSDK load manager, keeps the first
 * ad, and shows it in portrait when doShow is called, passing playback callbacks on to adListener.
 * The price goes both ways. On load, getECPM in fen is stored in yuan through
 * setCurADSourceEcpmPrice. At show time curADSourceEcpmPrice is turned back into fen for
 * setBidEcpm. getAdvertisersInformation reads a private field of the loaded ad by reflection, so
 * it needs a successful load first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 快手全屏视频广告
 *
 */
public class KuaishouFullScreenVideoAdLoader extends BaseAdSource {

    /**
     * Null until a load returns a non-null first ad.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public KuaishouFullScreenVideoAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String positionId) {
        super(context, adSource, positionConfigItem, adListener, params, positionId);
    }

    @Override
    protected void doShow(final Activity activity) {
        // When the ad is missing or disabled, or the activity is null, nothing is shown and no
        // listener callback fires.
        if (fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable() && activity != null) {
            //视频播放页配置
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                    .showLandscape(false)
                    .build();

            // Yuan back to fen with truncation: 12.34 gives 1234, while 0.129 gives 12.9 and then
            // 12. A null or non-positive price sends no bid.
            if(curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0) {
                fullScreenVideoAd.setBidEcpm((int)(curADSourceEcpmPrice * 100));
            }
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onPageDismiss() {
                    LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
                    // On a full-screen ad, closing the page reports reward finish and then close,
                    // in that order.
                    if (adListener != null) {
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt("") + code + StringCipher.decrypt("") + extra);
                }

                @Override
                public void onVideoPlayEnd() {
                    LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
                    if (adListener != null) {
                        adListener.onVideoFinish();
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
                    if (adListener != null) {
                        adListener.onAdShowed();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
                    if (adListener != null) {
                        adListener.onSkippedVideo();
                    }
                }
            });
            // The interaction listener is set before showing, so the start callback reaches
            // adListener.
            fullScreenVideoAd.showFullScreenVideoAd(activity, videoPlayConfig);
        }
    }


    @Override
    protected void loadAfterInit() {
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(getScene(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onError(final int code, final String msg) {
                LogUtils.loge(AD_LOG_TAG, StringCipher.decrypt("") + code + StringCipher.decrypt("") + msg);
                // Here the next source is requested before the failure is recorded.
                loadNext();
                loadFailStat(code + StringCipher.decrypt("") + msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable
                                                        List<KsFullScreenVideoAd> adList) {
                LogUtils.loge(AD_LOG_TAG, StringCipher.decrypt(""));

                // A null list, an empty list and a null first element are all treated as a failed
                // load.
                if (adList == null || adList.size() <= 0 || adList.get(0) == null) {
                    loadNext();
                    loadFailStat(StringCipher.decrypt(""));
                    return;
                }

                fullScreenVideoAd = adList.get(0);
                // A non-positive ECPM leaves the earlier price in place. A value such as 1550 fen
                // is stored as 15.5 yuan.
                if(fullScreenVideoAd.getECPM() > 0) {
                    setCurADSourceEcpmPrice(fullScreenVideoAd.getECPM() / 100.0);//以分为单位，转成元
                }

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });

    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Throws NullPointerException before any successful load and NoSuchFieldException if the
        // field is absent. If the value is not an AdInfo, the cast throws ClassCastException.
        // Callers have to handle Throwable.
        Field field = fullScreenVideoAd.getClass().getDeclaredField(StringCipher.decrypt(""));
        field.setAccessible(true);
        return (AdInfo) field.get(fullScreenVideoAd);
    }
}
