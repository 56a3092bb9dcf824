/*
 * Loads and shows a Mintegral rewarded video. startLoad picks the plain handler or the bidding
 * handler depending on whether a bid id was given. One RewardVideoListener serves both handlers
 * and maps SDK events onto IAdListener. A load failure goes to loadNext and a failure stat, and a
 * show failure goes to handleFail. On close, RewardInfo.isCompleteView decides between the reward
 * events and a skip, and onAdClosed follows. destroy detaches the listener from whichever handler
 * exists.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;

public class MintegralRewardVideoAdWorker extends BaseAdWorker2 {

    /**
     * Set by startLoad when no bid id was given; loaded with load and shown with show.
     */
    private MBRewardVideoHandler   rewardVideoHandler;
    /**
     * Set by startLoad when a bid id was given; loaded with loadFromBid and shown with
     * showFromBid.
     */
    private MBBidRewardVideoHandler bidVideoHandler;


    public MintegralRewardVideoAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String bidId) {
        super(context, adSource, positionConfigItem, listener, adWorkerParams, bidId);
    }

    /**
     * Clearing the listeners stops SDK callbacks into this worker after destroy. The null checks
     * cover a worker destroyed before startLoad ran.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (rewardVideoHandler != null) {
            rewardVideoHandler.setRewardVideoListener(null);
        }
        if (bidVideoHandler != null){
            bidVideoHandler.setRewardVideoListener(null);
        }
    }

    /**
     * Both handlers are checked, but startLoad sets only one of them, so at most one show call is
     * made per load.
     */
    @Override
    protected void doShow(Activity activity) {
        // The SDK is given only a weak reference to the showing activity for its dialogs.
        MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<>(activity));
        if (rewardVideoHandler != null) {
            // The reward callback's extra data is URL-encoded before it is passed on. The
            // one-argument URLEncoder.encode uses the platform's default charset.
            rewardVideoHandler.show(makeRewardCallbackUserid(), URLEncoder.encode(makeRewardCallbackExtraData()));
        }
        if (bidVideoHandler != null) {
            bidVideoHandler.showFromBid(makeRewardCallbackUserid(),URLEncoder.encode(makeRewardCallbackExtraData()));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Identifies this worker's ads as reward videos to the base class.
        return AdSourceType.REWARD_VIDEO;
    }


    @Override
    protected void startLoad() {
        LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt("") + adType);
        RewardVideoListener  rewardVideoListener = new RewardVideoListener() {
            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                // This only calls resetLoadAdTimeOutHandler. The listener hears onAdLoaded later,
                // in onVideoLoadSuccess, once the video itself has loaded.
                resetLoadAdTimeOutHandler();
            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            // loadNext is called before the failure stat is recorded.
            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String message) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt("") + message);
                loadNext();
                loadFailStat(message);
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // The base class's onAdShown runs after the listener has heard of the show.
                onAdShown();
            }

            // A show failure goes to handleFail with code -1 instead of loadNext.
            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String message) {
                handleFail(-1, message);
            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                LogUtils.logi(null, StringCipher.encrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                LogUtils.logi(null, StringCipher.encrypt(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            // The end card event is ignored.
            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                if (adListener != null) {
                    // rewardInfo is read only when a listener is set. A complete view fires
                    // onStimulateSuccess and then onRewardFinish, and anything less counts as a
                    // skip; onAdClosed follows in both cases.
                    boolean rewardSuccess = rewardInfo.isCompleteView();
                    if (rewardSuccess){
                        LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                        LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                        adListener.onStimulateSuccess();
                        adListener.onRewardFinish();
                    }else {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                        adListener.onSkippedVideo();
                    }
                    LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                    adListener.onAdClosed();
                } else {
                    LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                }
            }
        };
        // TextUtils.isEmpty treats both null and "" as no bid, which selects the plain handler.
        // Otherwise the bidding handler loads the ad for that bid. Both paths set the same mute
        // mode, reward flag and listener.
        if (TextUtils.isEmpty(bidId)){
            rewardVideoHandler = new MBRewardVideoHandler(context, portionId, portionId2);
            rewardVideoHandler.playVideoMute(2);
            rewardVideoHandler.setRewardPlus(true);
            rewardVideoHandler.setRewardVideoListener(rewardVideoListener);
            rewardVideoHandler.load();
        }else {
            bidVideoHandler = new MBBidRewardVideoHandler(context, portionId, portionId2);
            bidVideoHandler.playVideoMute(2);
            bidVideoHandler.setRewardPlus(true);
            bidVideoHandler.setRewardVideoListener(rewardVideoListener);
            bidVideoHandler.loadFromBid(bidId);
        }

    }

    @Override
    protected boolean isVideo() {
        return true;
    }

}
