/*
 * Loads and shows a rewarded video for an ad position through the WindRewardedVideoAd SDK, turning
 * its callbacks into calls on the worker's IAdListener and its stats. loadAfterInit needs an
 * activity: it builds one listener, attaches it to the SDK's shared ad object and starts a load
 * with a request carrying the position id, the reward user id and extra data. doShow later plays
 * the ad only when that object reports it ready for the request's placement. A load error passes
 * on to the next source through loadNext.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.Map;

public class SigmobRewardVideoAdWorker extends AdWorker2 {

    /**
     * Set from sharedInstance() in loadAfterInit, and only once the activity check passes. Until
     * then doShow shows nothing.
     */
    private WindRewardedVideoAd videoAd;
    /**
     * Built in loadAfterInit and read back by doShow for the placement id and the show call.
     */
    private WindRewardAdRequest adRequest;
    private WindRewardedVideoAdListener videoAdListener;

    public SigmobRewardVideoAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String carrierType) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, carrierType);
    }

    @Override
    public void destroy() {
        super.destroy();
        videoAdListener = null;
    }

    @Override
    protected void doShow(Activity activity) {
        try {
            if (videoAd != null && videoAd.isReady(adRequest.getPlacementId())) {
                // Reattaches this worker's listener before showing, because the ad object comes
                // from sharedInstance() and its listener can have been set again since the load.
                videoAd.setWindRewardedVideoAdListener(videoAdListener);
                videoAd.show(activity, adRequest);
            }
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from the ready check or from show is printed and
            // swallowed, so no show-failure callback follows from it.
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected void loadAfterInit() {
        // The activity is passed to loadAd below. Without one, the worker gives up on this source:
        // it moves to the next, records the failure and, in debug builds, toasts the scene id with
        // the message.
        if (activity == null) {
            final String message = StringCipher.encrypt("");
            LogUtils.logi(AD_LOG_TAG, message);
            loadNext();
            loadFailStat(message);
            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, StringCipher.encrypt("") + sceneAdId + " " + message, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // One listener per load. Each SDK callback is logged and, when the worker's IAdListener is
        // set, forwarded to it.
        videoAdListener = new WindRewardedVideoAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoAdPreLoadSuccess(String placementId) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
            }

            @Override
            public void onVideoAdPreLoadFail(String placementId) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
            }

            @Override
            public void onVideoAdLoadError(WindAdError error, String placementId) {
                String errorMsg = StringCipher.encrypt("");
                // A null error keeps the default message. Otherwise the message joins the error
                // code, a fixed string and error.toString().
                if (error != null) {
                    errorMsg = error.getErrorCode() + StringCipher.encrypt("") + error.toString();
                }
                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt("") + errorMsg);
                // Hands the position to the next ad source before recording the load failure.
                SigmobRewardVideoAdWorker.this.loadNext();
                loadFailStat(errorMsg);
            }

            @Override
            public void onVideoAdPlayStart(String placementId) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onVideoAdPlayEnd(String placementId) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onVideoAdPlayError(WindAdError error, String placementId) {
                String errorMsg = StringCipher.encrypt("");
                if (error != null) {
                    errorMsg = error.getErrorCode() + StringCipher.encrypt("") + error.toString();
                }
                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt("") + errorMsg);
                // A play error is recorded as a show failure, not a load failure, and does not
                // call loadNext.
                showFailStat(errorMsg);
                if (adListener != null) {
                    adListener.onAdShowFailed();
                }
            }

            @Override
            public void onVideoAdClicked(String placementId) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onVideoAdClosed(WindRewardInfo windRewardInfo, String placementId) {
                // Only the log differs between a completed and an unfinished view. The listener
                // below gets onRewardFinish either way, before onAdClosed.
                if (windRewardInfo.isComplete()) {
                    LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                } else {
                    LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                }
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }
        };

        videoAd = WindRewardedVideoAd.sharedInstance();
        videoAd.setWindRewardedVideoAdListener(videoAdListener);

        // The reward callback extra data is parsed from JSON into a raw Map for the request.
        Map extraData = JSON.parseObject(makeRewardCallbackExtraData(), Map.class);
        // positionId becomes the placement id that doShow reads back with getPlacementId().
        adRequest = new WindRewardAdRequest(positionId, makeRewardCallbackUserid(), extraData);
        videoAd.loadAd(activity, adRequest);
    }
}
