/*
 * Requests a Baidu feed ad for the position and wraps the first returned NativeResponse in
 * NativeResponseAdData. It then tells the listener that the ad has loaded. An empty result, a
 * failure or a no-ad callback records a failure stat and calls loadNext. When isSpecialProperty()
 * holds, the response's ECPM level sets the source price at load time, and it is reported as a
 * bidding win when the ad is shown. A lost bid is reported with biddingFail. nativeResponse and
 * nativeAdData come only from the load callback, so loadAfterInit has to finish before doShow can
 * wrap or report anything.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.ad.data.result.NativeResponseAdData;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListenerProxy;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.List;

/**
 * Description: 百度原生信息流广告加载类
 */
public class BaiduNativeAd extends EcpmAdLoader {
    /**
     * Built once per loader with the positionId set up by the superclass constructor.
     */
    private final BaiduNativeManager baiduManager;
    /**
     * Stays null until onNativeLoad receives a non-empty list. The null checks in biddingECPMLoss
     * and onAdShowed rely on this.
     */
    private NativeResponse nativeResponse;

    public BaiduNativeAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String pageUnionCode) {
        super(context, adSource, positionConfigItem, listener, adWorkerParams, pageUnionCode);
        baiduManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        super.biddingECPMLoss(adLoader);
        // If the loss arrives before any ad has loaded, only the superclass handling runs and
        // nothing is sent to the SDK.
        if (nativeResponse != null) {
            String ecpmStatus = getEcpmStatus();
            nativeResponse.biddingFail(ecpmStatus);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        if (nativeAdData != null) {
            // The proxy forwards to adListener through super.onAdShowed and then adds the win
            // report. If nativeAdData is null the wrapper is skipped, but renderNativeView still
            // runs.
            nativeAdData.setAdListener(new AdListenerProxy(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if (isSpecialProperty() && nativeResponse != null) {
                        // 授权竞胜上报
                        LogUtils.logd(AD_LOG_TAG, StringCipher.encrypt("") + getSource().getSourceType()
                                + StringCipher.encrypt("") + positionId + StringCipher.encrypt("") + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }

        renderNativeView();
    }

    @Override
    protected void loadAfterInit() {
        RequestParameters parameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .build();
        baiduManager.loadFeedAd(parameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                // A null or empty list counts as a failure and moves on to the next source.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringCipher.encrypt(""));
                    loadNext();
                    return;
                }
                // Only the first response is used. Any further entries are ignored.
                nativeResponse = list.get(0);

                if (isSpecialProperty()) {
                    // The price is set before onAdLoaded, so anything that reacts to the load
                    // already sees it.
                    double originEcpm = parseEcpm(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(originEcpm);
                }
                // Built before onAdLoaded is sent, so doShow can find nativeAdData as soon as
                // loading is reported.
                nativeAdData = new NativeResponseAdData(context, nativeResponse, adListener);

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNativeFail(int reasonCode, String message) {
                // The SDK code and message are joined into one string that is used both for the
                // log and for the failure stat.
                String msg = reasonCode + StringCipher.encrypt("") + message;
                LogUtils.loge(AD_LOG_TAG, StringCipher.encrypt("") + msg);
                loadFailStat(msg);
                loadNext();
            }

            @Override
            public void onNoAd(int reasonCode, String message) {
                // Handled exactly like onNativeFail: log, record the stat, try the next source.
                String msg = reasonCode + StringCipher.encrypt("") + message;
                LogUtils.loge(AD_LOG_TAG, StringCipher.encrypt("") + msg);
                loadFailStat(msg);
                loadNext();
            }

            @Override
            public void onLpClosed() {
                // Closing the landing page is passed on to the listener as an ad close.
                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                // The video download callbacks only log and change no state.
                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.loge(AD_LOG_TAG, StringCipher.encrypt(""));
            }
        });
    }
}
