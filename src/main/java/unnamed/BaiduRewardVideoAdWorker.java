/*
 * Loads and shows a Baidu rewarded video through RewardVideoAd and turns the SDK's listener
 * callbacks into the shared IAdListener events. loadAfterInit creates the ad and starts loading
 * it, and doShow relies on that ad already existing. A failed load or a failed video download
 * records a failure stat and then passes the position on with loadNext. In bidding mode the loaded
 * ad's ECPM level becomes this source's price; the SDK is later told biddingSuccess when the ad
 * shows, or biddingFail with the ecpm status when the base reports a loss.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 奖励视频广告加载
 *
 */
public class BaiduRewardVideoAdWorker extends EcpmAdLoader {

    /**
     * Set by loadAfterInit. biddingECPMLoss checks it for null, while doShow dereferences it, so
     * showing must follow loading.
     */
    private RewardVideoAd rewardVideoAd;

    public BaiduRewardVideoAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String pageUnionCode) {
        super(context, adSource, positionConfigItem, adListener, params, pageUnionCode);
    }

    /**
     * The base handling runs first. Then the SDK is told of the lost bid using the status string
     * from getEcpmStatus, but only if an ad was ever created.
     */
    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        super.biddingECPMLoss(adLoader);
        if (rewardVideoAd!=null){
            String ecpmStatus = getEcpmStatus();
            rewardVideoAd.biddingFail(ecpmStatus);
        }
    }

    /**
     * Builds the ad with a listener that maps each SDK event onto adListener, then starts the load
     * straight away.
     */
    @Override
    protected void loadAfterInit() {
        rewardVideoAd = new RewardVideoAd(context, positionId,
                new RewardVideoAd.RewardVideoAdListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        if (rewardVideoAd != null) {
                            LogUtils.logd(AD_LOG_TAG, StringCipher.encrypt("") + getSource().getSourceType() + StringCipher.encrypt("") + positionId + StringCipher.encrypt("") + rewardVideoAd.getECPMLevel());
                            // When the ad shows, its own ECPM level is reported back to the SDK as
                            // the winning bid.
                            rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                        }
                    }


                    // The play fraction is ignored; only the close itself is forwarded.
                    @Override
                    public void onAdClose(float playscale) {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdClick() {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void playCompletion() {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                    }

                    @Override
                    public void onAdFailed(String reason) {
                        LogUtils.loge(AD_LOG_TAG, StringCipher.encrypt("") + reason);

                        // The failure stat is recorded before loadNext moves on to the next
                        // source.
                        loadFailStat(reason);
                        loadNext();
                    }

                    @Override
                    public void onAdLoaded() {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                        // 竞价模式下记录当前广告源的ECPM
                        if (isBiddingMode()) {
                            // parseEcpm turns the SDK's ECPM level into a number, and
                            // setCurADSourceEcpmPrice stores it as this source's price before the
                            // listener hears of the load.
                            double ecpm = parseEcpm(rewardVideoAd.getECPMLevel());
                            setCurADSourceEcpmPrice(ecpm);
                        }
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onVideoDownloadFailed() {
                        LogUtils.loge(AD_LOG_TAG, StringCipher.encrypt(""));

                        // A failed video download counts as a load failure and takes the same
                        // stat-then-next path as onAdFailed.
                        loadFailStat(StringCipher.encrypt(""));
                        loadNext();
                    }

                    @Override
                    public void onVideoDownloadSuccess() {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                    }

                    // As with close, the play fraction is not used; only the skip is forwarded.
                    @Override
                    public void onAdSkip(float playscale) {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify) {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt("") + rewardVerify);
                        // onRewardFinish fires whatever the verification result, and
                        // onStimulateSuccess follows only when the SDK verified the reward; with
                        // no listener, neither fires.
                        if (adListener != null) {
                            adListener.onRewardFinish();
                            if (rewardVerify) {
                                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                                adListener.onStimulateSuccess();
                            }
                        }
                    }

                }, true);
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        // The outcome arrives later through the listener's onAdLoaded, onAdFailed or
        // onVideoDownloadFailed.
        rewardVideoAd.load();
    }

    @Override
    protected boolean isVideo() {
        // Tells the base class that this loader serves a video ad.
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        rewardVideoAd.show();
    }

}
