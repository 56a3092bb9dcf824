/*
 * Loads and shows a full-screen video ad through the TTAdNative SDK as one ad source in the shared
 * AdWorker flow. loadAfterInit requests the ad. On success the listener stores the ad in
 * fullScreenVideoAd, attaches download and interaction listeners that forward playback events to
 * adListener, and then reports onAdLoaded. On error it hands off through loadNext and records a
 * failure stat. doShow and getAdvertisersInformation both rely on fullScreenVideoAd having been
 * set by a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.controller.VideoAdFloatController;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AdDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class FullScreenVideoAdWorker extends AdWorker {

    /**
     * This is set only in onFullScreenVideoAdLoad and stays null until a load succeeds. doShow
     * checks for that case.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;

    public FullScreenVideoAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, requestId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    protected void loadAfterInit() {

        TTAdNative ttAdNative = getTTAdNative();
        // The request is for positionId, with a 500 by 500 dp express view size, deep links
        // allowed and orientation value 1.
        AdSlot adSlot = new AdSlot.Builder()
                                .setCodeId(positionId)
                                //设置期望个性化模板广告view的size,单位dp
                                .setExpressViewAcceptedSize(500, 500)
                                .setSupportDeepLink(true)
                                .setOrientation(1)
                                .build();

        // The outcome comes back only through this listener's callbacks, not as a return value.
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(AD_LOG_TAG,toString()+ StringCipher.encrypt("") +sceneAdId+ StringCipher.encrypt("") +positionId+ StringCipher.encrypt("") +code+ StringCipher.encrypt("") +message);

                // The failure is handed on through loadNext, then recorded with the code and
                // message joined into one string.
                loadNext();

                loadFailStat(code+ StringCipher.encrypt("")+message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtils.logi(AD_LOG_TAG, toString()+ StringCipher.encrypt("")
                        +sceneAdId
                        + StringCipher.encrypt("")
                        +positionId);
                // The ad is stored first, so the steps below and the later doShow work on this
                // same instance.
                fullScreenVideoAd = ad;

                // The ad's media extra info reaches the shared worker before any listener is
                // attached.
                applyMediaExtraInfo(fullScreenVideoAd.getMediaExtraInfo());

                // Download events go to an AdDownloadListener that is bound to this worker.
                fullScreenVideoAd.setDownloadListener(new AdDownloadListener(FullScreenVideoAdWorker.this));

                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt("")
                                +sceneAdId+ StringCipher.encrypt("")+positionId);
                        // adListener may be null, so every event here is forwarded only when a
                        // listener is set.
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // An empty tip is used when params is null. Of these callbacks, only
                        // onVideoComplete hides the tip again.
                        String tip = params != null ? params.getVideoTips():"";
                        VideoAdFloatController.getIns(application).showTip(tip);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                        // On close, onRewardFinish is reported before onAdClosed.
                        if (adListener != null) {
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }

                        // The tip is hidden even when no listener is set.
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                });

                // onAdLoaded is raised only after the ad and its listeners are in place, so a show
                // triggered from it finds fullScreenVideoAd ready.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }


            }

            @Override
            public void onFullScreenVideoCached() {
                // The no-argument cache notice is only logged, and the overload that takes the ad
                // does nothing.
                LogUtils.logi(AD_LOG_TAG, toString()+ StringCipher.encrypt(""));
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        // Nothing happens without a loaded ad or an activity. Otherwise the ad is shown with the
        // GAME_GIFT_BONUS scene and a null third argument.
        if (fullScreenVideoAd != null && activity != null) {
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reads the advertiser info from the SDK's internal ad object via reflection
        Field field = fullScreenVideoAd.getClass().getDeclaredField(StringCipher.encrypt(""));
        // getDeclaredField finds only fields declared on the ad's runtime class. setAccessible
        // lets a non-public field be read.
        field.setAccessible(true);
        // A completed load is required, because fullScreenVideoAd is read here without a null
        // check. Any reflection error propagates to the caller.
        Object value = field.get(fullScreenVideoAd);

        // The no-argument method is looked up on the field value's own class and invoked. If it
        // returns something other than a JSONObject, the cast throws ClassCastException.
        Method method = value.getClass().getDeclaredMethod(StringCipher.encrypt(""));
        return (JSONObject) method.invoke(value);
    }
}
