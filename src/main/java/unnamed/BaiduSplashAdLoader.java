/*
 * Loads and shows a Baidu splash ad as one ECPM-bidding source. loadAfterInit builds a request
 * sized to the screen and creates the SDK ad with a listener. The listener forwards load, click,
 * dismiss and show events to adListener, and it routes failures to loadFailStat and loadNext.
 * doShow places a loaded ad into the worker's container. The bidding hooks report a loss, or a win
 * on display, back to the SDK, and destroy releases the ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public class BaiduSplashAdLoader extends EcpmAdLoader {
    /**
     * Null until loadAfterInit runs. doShow dereferences it without a check, so showing must come
     * after a load.
     */
    private SplashAd splashAd;

    public BaiduSplashAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String pageUnionCode) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, pageUnionCode);
    }

    /**
     * After the base class handles a lost bid, the SDK ad is told of the loss with the status from
     * getEcpmStatus. Nothing is sent if no ad was created.
     */
    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        super.biddingECPMLoss(adLoader);
        if (splashAd != null) {
            String ecpmStatus = getEcpmStatus();
            splashAd.biddingFail(ecpmStatus);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Without a container from the worker params, the method logs, shows a debug toast and
        // returns. It shows nothing and does not notify the listener.
        if (params.getBannerContainer() == null) {
            String msg = StringCipher.encrypt("");
            LogUtils.loge(AD_LOG_TAG, msg);
            debugToast(msg);
            return;
        }

        splashAd.show(params.getBannerContainer());
    }

    @Override
    protected void loadAfterInit() {

        // The request size is the current screen height and width in dp, read from the
        // configuration at load time.
        RequestParameters.Builder builder = new RequestParameters.Builder()
                .setHeight(context.getResources().getConfiguration().screenHeightDp)
                .setWidth(context.getResources().getConfiguration().screenWidthDp)
                .addExtra(StringCipher.encrypt(""), StringCipher.encrypt(""));
        builder.addExtra(StringCipher.encrypt(""), StringCipher.encrypt(""));

        splashAd = new SplashAd(context.getApplicationContext(), positionId, builder.build(), new SplashInteractionListener() {

            @Override
            public void onADLoaded() {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                // Only when isSpecialProperty() is true is the SDK's ECPM level parsed and stored
                // as this source's price, and this happens before listeners hear of the load.
                if (isSpecialProperty()) {
                    double price = parseEcpm(splashAd.getECPMLevel());
                    setCurADSourceEcpmPrice(price);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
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
            public void onAdDismissed() {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String failReason) {
                LogUtils.loge(AD_LOG_TAG, StringCipher.encrypt("") + failReason);
                // A failure is not forwarded to adListener. It is recorded with loadFailStat and
                // control passes to loadNext.
                loadFailStat(failReason);
                loadNext();
            }

            @Override
            public void onAdPresent() {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // On display, the ad reports its own ECPM level back to the SDK as the winning
                // bid.
                if (splashAd != null) {
                    LogUtils.logd(AD_LOG_TAG, StringCipher.encrypt("") + getSource().getSourceType() + StringCipher.encrypt("") + positionId + StringCipher.encrypt("") + splashAd.getECPMLevel());
                    splashAd.biddingSuccess(splashAd.getECPMLevel());
                }
            }

            @Override
            public void onLpClosed() {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
            }
        });

        splashAd.load();
    }
}
