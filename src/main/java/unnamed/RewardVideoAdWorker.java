/*
 * Runs one rewarded video from the RewardVideoAD SDK within the AbstractAdWorker lifecycle. loadAd
 * builds a listener that turns SDK events into IAdListener calls and stat reports, then creates
 * the ad and loads it, and doShow plays it at most once. loadCallbackDone decides how errors are
 * treated. Before the first load callback they count as load failures and move on to loadNext.
 * After it they count as show failures. In bidding mode, a show sends a win notification at
 * bidPrice, and sendLoss reports losses to the SDK.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONObject;

public class RewardVideoAdWorker extends AbstractAdWorker {

    /**
     * Null until loadAd runs, so doShow and sendLoss do nothing before loading.
     */
    private RewardVideoAD rewardVideoAD;
    /**
     * Stops onADLoad from acting twice and decides whether onError counts as a load or a show
     * failure.
     */
    private boolean loadCallbackDone = false;
    /**
     * Set when showAD is called and never reset, so a worker shows at most once.
     */
    private boolean showRequested = false;

    public RewardVideoAdWorker(Context context , AdSource source , PositionConfigBean.PositionConfigItem positionConfigItem , IAdListener adListener , AdWorkerParams adWorkerParams , String adId) {
        super(context , source , positionConfigItem , adListener , adWorkerParams , adId);

    }

    @Override
    protected void doShow(Activity activity) {
        // A repeated call only logs a warning, as does an ad the SDK already reports as shown.
        if (showRequested) {
            LogUtils.logw(null, StringCipher.encrypt(""));
            return;
        }
        if (rewardVideoAD != null) {
            if (!rewardVideoAD.hasShown()) {
                showRequested = true;
                rewardVideoAD.showAD();
            } else {
                LogUtils.logw(null, StringCipher.encrypt(""));
            }
        }
    }

    @Override
    public boolean isShow() {
        // Returns true as soon as a show is requested, even before the SDK reports one.
        return showRequested || (rewardVideoAD != null && rewardVideoAD.hasShown());
    }

    /**
     * Follows a chain of private fields by reflection. The first field is declared two
     * superclasses above the ad's class, and each later field is read from the previous object. It
     * then invokes a no-argument method declared in the last object's superclass. A missing field
     * or a null object along the chain throws to the caller.
     */
    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        Class<?> cls = rewardVideoAD.getClass();
        Field outerField =cls.getSuperclass().getSuperclass().getDeclaredField(StringCipher.encrypt(""));
        outerField.setAccessible(true);

        Object outerObj =outerField.get(rewardVideoAD);

        Field innerField = outerObj.getClass().getDeclaredField(StringCipher.encrypt(""));
        innerField.setAccessible(true);
        Object innerObj =innerField.get(outerObj);

        Field dataField =innerObj.getClass().getDeclaredField(StringCipher.encrypt(""));
        dataField.setAccessible(true);
        Object  dataObj =dataField.get(innerObj);

        Method jsonMethod =  dataObj.getClass().getSuperclass().getDeclaredMethod(StringCipher.encrypt(""));
        return (JSONObject) jsonMethod.invoke(dataObj);
    }

    @Override
    protected void loadAd() {

        RewardVideoADListener listener = new RewardVideoADListener() {
            @Override
            public void onADClick() {
                LogUtils.logd(AD_LOG_TAG, StringCipher.encrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADClose() {
                LogUtils.logd(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + StringCipher.encrypt(""));
                // Reward finish is reported before close on every close, whether or not onReward
                // fired.
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADExpose() {
                LogUtils.logd(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + StringCipher.encrypt("") + sceneAdId + StringCipher.encrypt("") + positionId);
            }

            @Override
            public void onADLoad() {
                LogUtils.logd(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + StringCipher.encrypt("") + sceneAdId + StringCipher.encrypt("") + positionId);
                // Only the first load callback reports eCPM, sets loadSucceed and notifies the
                // listener; repeats return early.
                if (loadCallbackDone) {
                    return;
                }
                loadCallbackDone = true;
                reportEcpm(rewardVideoAD.getECPM() , rewardVideoAD.getECPMLevel());
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onADShow() {
                LogUtils.logd(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + StringCipher.encrypt("") + sceneAdId + StringCipher.encrypt("") + positionId);
                // When bidding, the SDK is told of the win at the stored bidPrice, and the same
                // price goes to reportWin.
                if (bidding && rewardVideoAD != null) {
                    LogUtils.logd(AD_LOG_TAG, StringCipher.encrypt("") + getSource().getSourceType() + StringCipher.encrypt("") + positionId + StringCipher.encrypt("") + bidPrice);
                    rewardVideoAD.sendWinNotification(bidPrice);
                    reportWin(bidPrice);
                }
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onError(AdError adError) {
                LogUtils.logd(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + StringCipher.encrypt("") + sceneAdId + StringCipher.encrypt("") + positionId + StringCipher.encrypt("") + (adError != null ? adError.getErrorMsg() : ""));
                // A null error is only logged, and neither branch runs.
                if (adError != null) {
                    if (loadCallbackDone) {
                        showFailStat(adError.getErrorCode() + StringCipher.encrypt("") + adError.getErrorMsg());
                        if (adListener != null) {
                            adListener.onAdShowFailed();
                        }
                    } else {
                        // This is a load-stage failure. It is reported and stat-logged, then
                        // loadNext hands control to the next source.
                        reportFailure("" , 0 , 3);
                        loadFailStat(adError.getErrorCode() + StringCipher.encrypt("") + adError.getErrorMsg());
                        loadNext();
                    }
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                LogUtils.logd(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + StringCipher.encrypt(""));
                // The reward map value under a StringCipher key is only logged; onStimulateSuccess
                // fires regardless.
                Object ecpm = map.get(StringCipher.encrypt(""));
                LogUtils.logd(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + ecpm);
                if (adListener != null) {
                    adListener.onStimulateSuccess();
                }
            }

            @Override
            public void onVideoCached() {
                LogUtils.logd(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + StringCipher.encrypt(""));
            }

            @Override
            public void onVideoComplete() {
                LogUtils.logd(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + StringCipher.encrypt(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }
        };
        // The listener is built first because creation takes it. loadAD then starts the callbacks
        // above.
        rewardVideoAD = createRewardVideoAD(application, positionId, listener, workerParams);
        rewardVideoAD.loadAD();
    }

    @Override
    protected void sendLoss(String winType, int winPrice) {
        if (rewardVideoAD != null) {
            LogUtils.logd(AD_LOG_TAG, StringCipher.encrypt("") + getSource().getSourceType() + StringCipher.encrypt("") + positionId + StringCipher.encrypt("") + winType + StringCipher.encrypt("") + winPrice);
            // Passes winPrice, reason 1 and winType to the SDK. Nothing is sent if the ad was
            // never created.
            rewardVideoAD.sendLossNotification(winPrice, 1, winType);
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected boolean isVideo() {
        return true;
    }
}
