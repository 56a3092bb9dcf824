/*
 * Loads and shows a reward video ad through the TTAdNative SDK as one AdWorker. The flow starts in
 * loadAfterInit: a failure is logged, reported through loadFailStat and handed to loadNext, while
 * success stores the ad and builds the interaction listener that relays show, click, reward, skip,
 * completion and error events to the IAdListener. doShow then plays the stored ad in an activity,
 * and getAdvertisersInformation reads data out of the stored ad by reflection. The two fields are
 * set only by the load callback, so showing and reading advertiser data depend on a successful
 * load first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.controller.VideoAdFloatController;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AdDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 激励视频广告的加载器
 */
public class RewardVideoAd extends AdWorker {

    /**
     * Set in onRewardVideoAdLoad; stays null until a load succeeds, and doShow does nothing while
     * it is null.
     */
    private TTRewardVideoAd rewardVideoAd;

    /**
     * Kept as a field so doShow can attach the same listener again just before playing.
     */
    private TTRewardVideoAd.RewardAdInteractionListener rewardInteractionListener;

    public RewardVideoAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String adnName) {
        super(context, adSource, positionConfigItem, adListener, params, adnName);
    }

    @Override
    protected void loadAfterInit() {
        //获取TT广告加载类
        TTAdNative adNative = getAdNative();
        // getCodeId supplies the ad slot id, and the anonymous listener receives exactly one of
        // the error or load callbacks for this request.
        adNative.loadRewardVideoAd(getCodeId(), new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                LogUtils.loge(AD_LOG_TAG, RewardVideoAd.this.toString() + StringCipher.encrypt("")
                        + sceneAdId + StringCipher.encrypt("")
                        + positionId
                        + StringCipher.encrypt("")
                        + code + StringCipher.encrypt("") + message);
                // On error the failure moves on through loadNext, and loadFailStat records the
                // code and message joined with a StringCipher separator.
                loadNext();
                loadFailStat(code + StringCipher.encrypt("") + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtils.logi(AD_LOG_TAG, RewardVideoAd.this.toString()
                        + StringCipher.encrypt("") + sceneAdId
                        + StringCipher.encrypt("") + positionId);
                rewardVideoAd = ad;
                // Extra media data reported by the SDK for this ad is passed to the base class
                // before any listener is attached.
                setMediaExtraInfo(rewardVideoAd.getMediaExtraInfo());
                rewardVideoAd.setDownloadListener(new AdDownloadListener(RewardVideoAd.this));
                // Every callback below checks adListener for null before forwarding, so a worker
                // created without a listener still loads and plays.
                rewardInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(AD_LOG_TAG, RewardVideoAd.this.toString() + StringCipher.encrypt(""));
                        if (adListener != null) {
                            // Closing reports both that the reward flow finished and that the ad
                            // closed, in that order.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt("") + sceneAdId + StringCipher.encrypt("") + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

                        // Shows the floating tip with the video tips from params, or an empty
                        // string when params is null.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                        // The stimulate-success event fires only when the SDK confirms the reward.
                        // Amount, name and error values are not used.
                        if (adListener != null && rewardVerify) {
                            adListener.onStimulateSuccess();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(AD_LOG_TAG, RewardVideoAd.this.toString() + StringCipher.encrypt(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }

                        // The floating tip shown in onAdShow is hidden when the video completes,
                        // and again on video error.
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onVideoError() {
                        LogUtils.logi(AD_LOG_TAG, RewardVideoAd.this.toString() + StringCipher.encrypt("") + sceneAdId + StringCipher.encrypt("") + positionId);
                        VideoAdFloatController.getIns(application).hideTip();
                        // A playback error is recorded as a show failure through showFailStat
                        // before the listener hears onAdShowFailed.
                        showFailStat(StringCipher.encrypt(""));
                        if (adListener != null) {
                            adListener.onAdShowFailed();
                        }
                    }
                };
                rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);

                // onAdLoaded is reported only after the ad and its interaction listener are fully
                // set up, so a caller may show the ad straight away.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            // Both caching callbacks are left empty, so this worker counts as loaded at
            // onRewardVideoAdLoad, not when the video is cached.
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
            }

            @Override
            public void onRewardVideoCached() {

            }
        });

    }


    @Override
    protected void doShow(Activity activity) {
        // A missing ad or activity makes the call silently do nothing.
        if (rewardVideoAd != null && activity != null) {
            rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);
            rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    /**
     * Reads a declared field, named by StringCipher, of the stored ad object, then calls a
     * declared no-argument method, also named by StringCipher, on that field's value and casts the
     * result to JSONObject. It needs a successful load first, since rewardVideoAd is dereferenced
     * directly. Any reflection failure propagates to the caller as a Throwable.
     */
    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        Field field = rewardVideoAd.getClass().getDeclaredField(StringCipher.encrypt(""));
        field.setAccessible(true);
        Object value = field.get(rewardVideoAd);
        Method method = value.getClass().getDeclaredMethod(StringCipher.encrypt(""));
        return (JSONObject) method.invoke(value);

    }
}
