/*
 * Loads and shows a full-screen video ad through TTAdNative for one ad position, reporting its
 * lifecycle to the shared IAdListener. loadAfterInit sends the request. On success the ad is
 * stored, given download and interaction listeners, and only then announced with onAdLoaded, so
 * doShow has an ad to display. On failure the worker logs the error, moves on with loadNext and
 * records the failure. Playback events are forwarded to the listener and show or hide the video
 * tip overlay.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.xmbranch.app.StringDecoder;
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

public class FullScreenVideoWorker extends AdWorker {

    /**
     * Set only in the load-success callback; it stays null before loading, after a failed load and
     * after destroy.
     */
    private TTFullScreenVideoAd fullScreenAd;

    public FullScreenVideoWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String extraInfo) {
        super(context, adSource, positionConfigItem, adListener, params, extraInfo);
    }

    @Override
    protected void doShow(Activity activity) {
        // Showing does nothing until an ad has loaded or when no activity is given.
        if (fullScreenAd != null && activity != null) {
            fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    public void destroy() {
        // Parent cleanup runs first; the stored ad is then dropped so a later doShow does nothing.
        super.destroy();
        if (fullScreenAd != null) {
            fullScreenAd = null;
        }
    }

    @Override
    protected boolean isVideo() {
        return false;
    }

    @Override
    protected void loadAfterInit() {
        // Uses positionId as the code ID, a 500 by 500 express view size, deep-link support and
        // orientation value 1.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(positionId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1)
                .build();

        getTTAdNative().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(AD_LOG_TAG, toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + code + StringDecoder.decode("") + message);

                // loadNext runs before the failure is recorded, so the next candidate starts
                // loading right away; the recorded reason is built from code and message.
                loadNext();
                loadFailStat(code + StringDecoder.decode("") + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtils.logi(AD_LOG_TAG, toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId);
                // The ad is stored before its listeners are attached, so doShow and the callbacks
                // below act on this same instance.
                fullScreenAd = ad;
                setMediaExtraInfo(fullScreenAd.getMediaExtraInfo());
                fullScreenAd.setDownloadListener(new AdDownloadListener(FullScreenVideoWorker.this));
                fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // With no params an empty tip is shown.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips(): "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));

                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        // A close is reported as reward finish followed by ad closed, in that
                        // order.
                        if (adListener != null) {
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // Only completion hides the tip shown in onAdShow; a skip just notifies
                        // the listener.
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                });

                // onAdLoaded fires last, so a show started from it already has every listener in
                // place.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logi(AD_LOG_TAG, toString() + StringDecoder.decode(""));
            }

            // This overload is left empty; only the no-argument form logs caching.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    /**
     * Reads advertiser details by reflection. It takes a declared field from the ad object's
     * class, makes it accessible, then calls a no-argument declared method on that field's value
     * and casts the result to JSONObject. A null ad, a missing member or a wrong result type ends
     * in the declared Throwable.
     */
    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        Field field = fullScreenAd.getClass().getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        Object adn = field.get(fullScreenAd);
        Method adnMethod = adn.getClass().getDeclaredMethod(StringDecoder.decode(""));
        return (JSONObject) adnMethod.invoke(adn);
    }
}
