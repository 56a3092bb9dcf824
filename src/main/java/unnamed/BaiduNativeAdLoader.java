/*
 * Loads one feed ad sized to the screen width through BaiduNativeManager, wraps the first response
 * in BaiduNativeAd and reports success to adListener; any failure is recorded with loadFailStat
 * and then loadNext is called. The first response is kept in nativeResponse so bidding results can
 * be reported later. biddingECPMLoss sends biddingFail with getEcpmStatus. A show wrapped in
 * doShow sends biddingSuccess when isSpecialProperty holds. loadAfterInit has to finish before
 * doShow, since doShow uses the nativeAdData and nativeResponse that the load callback sets.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ScreenUtils;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.ad.data.result.BaiduNativeAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListenerWrapper;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.List;

/**
 * 百度信息流
 */

public class BaiduNativeAdLoader extends EcpmAdLoader {
    /**
     * Built once per loader for this positionId and reused by each loadAfterInit call.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Stays null until a load returns a non-empty list, so both bidding reports skip it before
     * then.
     */
    private NativeResponse nativeResponse;

    public BaiduNativeAdLoader(Context context,
                                   AdSource adSource,
                                   PositionConfigBean.PositionConfigItem positionConfigItem,
                                   IAdListener adListener, AdWorkerParams params, String positionId) {
        super(context, adSource, positionConfigItem, adListener, params, positionId);
        nativeManager = new BaiduNativeManager(context, positionId, true);
    }


    @Override
    protected void loadAfterInit() {
        int appScreenWidth = ScreenUtils.getAppScreenWidth();
        // Height keeps a 16:9 ratio to the width: for a width of 1080, 1080 / 1.777… = 607.5,
        // which the int cast truncates to 607.
        RequestParameters requestParameters = new RequestParameters
                .Builder()
                .setWidth(appScreenWidth)
                .setHeight((int) (appScreenWidth / (16f / 9f)))
                .downloadAppConfirmPolicy(1)
                .build();
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
                // A null list and an empty list both count as a failed load, so the next source is
                // tried.
                if (list == null || list.size() == 0) {
                    String noDataError = StringCipher.decrypt("");
                    loadFailStat(noDataError);
                    loadNext();
                } else {
                    // Only the first response is used and any others are dropped.
                    nativeResponse = list.get(0);
                    if(isSpecialProperty()) {
                        // The ECPM level becomes this source's price only for special properties,
                        // so ordinary loads leave the current price as it is.
                        double ecpmPrice = parseEcpm(nativeResponse.getECPMLevel());
                        setCurADSourceEcpmPrice(ecpmPrice);
                    }
                    nativeAdData = new BaiduNativeAd(context, nativeResponse, adListener);
                    // The cast assumes the response is an XAdNativeResponse; any other type throws
                    // ClassCastException. The video is preloaded before onAdLoaded is reported.
                    XAdNativeResponse xAdNativeResponse = (XAdNativeResponse) nativeResponse;
                    xAdNativeResponse.preloadVideoMaterial();


                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }
            }

            @Override
            public void onNativeFail(int errorCode, String msg) {
                String nativeFail = errorCode + StringCipher.decrypt("") + msg;
                LogUtils.loge(AD_LOG_TAG, StringCipher.decrypt("") + nativeFail);
                loadFailStat(nativeFail);
                loadNext();
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
            }

            @Override
            public void onLpClosed() {
                LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
            }

            @Override
            public void onNoAd(int errorCode, String msg) {
                String noAd = errorCode + StringCipher.decrypt("") + msg;
                LogUtils.loge(AD_LOG_TAG, StringCipher.decrypt("") + noAd);
                loadFailStat(noAd);
                loadNext();
            }
        });
    }

    @Override
    protected void biddingECPMLoss(AdLoader winLoader) {
        super.biddingECPMLoss(winLoader);
        // Null when no load has succeeded, and then there is nothing to report the loss to.
        if(nativeResponse != null) {
            String failReason = getEcpmStatus();
            nativeResponse.biddingFail(failReason);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Showing needs a banner container. Without one the show is handled like a load failure
        // and control passes to the next source.
        if (params == null || params.getBannerContainer() == null) {
            String displayFailMsg = StringCipher.decrypt("");
            LogUtils.loge(AD_LOG_TAG, displayFailMsg);
            loadFailStat(displayFailMsg);
            loadNext();
            return;
        }

        if (nativeAdData != null) {
            // The wrapper passes callbacks on to the original adListener and adds a
            // bidding-success report once the ad is shown.
            nativeAdData.setAdListener(new AdListenerWrapper(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if(isSpecialProperty() && nativeResponse != null) {
                        LogUtils.logd(AD_LOG_TAG, StringCipher.decrypt("") + getSource().getSourceType() + StringCipher.decrypt("") + positionId + StringCipher.decrypt("") + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }

        // Runs even when nativeAdData is null, in which case no listener has been wrapped.
        renderNativeView();
    }

    @Override
    protected boolean isVideo() {
        return true;
    }
}
