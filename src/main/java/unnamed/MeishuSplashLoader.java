/*
 * Loads a splash ad through the Meishu SDK for the base ad worker and relays the SDK's events to
 * the worker's IAdListener. loadAfterInit builds a SplashAdListener, creates the SplashAdLoader
 * and starts a load-only request. onAdReady then keeps the ad, forwards clicks, sets the eCPM
 * price and reports the load. doShow later renders that ad into the banner container taken from
 * params. Platform errors are first stored by onAdPlatformError and then reported by onAdError.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meishu.sdk.core.ad.splash.ISplashAd;
import com.meishu.sdk.core.ad.splash.SplashAdListener;
import com.meishu.sdk.core.ad.splash.SplashAdLoader;
import com.meishu.sdk.core.loader.AdLoader;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

/**
 * 美数平台开屏广告加载类
 */
public class MeishuSplashLoader extends BaseAdWorker {


    private ISplashAd splashAd; // 成功load的广告
    private SplashAdLoader splashLoader; // 分阶段加载广告对象

    public MeishuSplashLoader(Context context, AdSource adsource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sspAppPlatformId) {
        super(context, adsource, positionConfigItem, adListener, params, sspAppPlatformId);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The field is read once into a local, so the null check and the destroy call act on the
        // same loader.
        AdLoader loader = splashLoader;
        if (loader != null) {
            loader.destroy();
        }
    }

    @Override
    public void doShow(Activity activity) {
        // Showing works only after onAdReady has stored an ad; otherwise the worker reports
        // failure with code -1.
        if (splashAd != null) {
            splashAd.showAd(params.getBannerContainer());
        } else {
            failWith(-1, "mISplashAd 出现空指针异常");
        }
    }


    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public void loadAfterInit() {
        // When canLoad refuses, no listener or loader is created.
        if (!canLoad()) {
            return;
        }

        SplashAdListener splashListener = new SplashAdListener() {

            @Override
            public void onAdLoaded(ISplashAd splashAd) {
            }

            @Override
            public void onAdPresent(ISplashAd iSplashAd) {

            }

            @Override
            public void onAdError() {
                loadNext();
                // errorCode and errorMessage hold whatever onAdPlatformError last stored, so that
                // callback must run before this one for the report to carry the platform's
                // details.
                int code = errorCode;
                loadFailStat(code, String.format("美数开屏广告回调错误, code = %d ， msg = %s", code, errorMessage));
            }

            @Override
            public void onAdRenderFail(String message, int code) {
                failWith(code, message);
            }

            @Override
            public void onAdTimeOver(ISplashAd iSplashAd) {

            }

            @Override
            public void onAdSkip(ISplashAd iSplashAd) {

            }

            @Override
            public void onAdExposure() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdTick(long l) {

            }

            @Override
            public void onAdClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdPlatformError(AdPlatformError adPlatformError) {
                // 记录错误信息，供 onAdError 上报
                errorCode = adPlatformError.getCode();
                errorMessage = adPlatformError.getMessage();
            }

            @Override
            public void onAdReady(ISplashAd splashAd) {
                // The ad is kept before anything else so that doShow can render it later.
                MeishuSplashLoader.this.splashAd = splashAd;
                MeishuSplashLoader.this.splashAd.setInteractionListener(new InteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }
                });

                // splashLoader is assigned before the load starts, so it is set when this callback
                // runs.
                String ecpm = splashLoader.eCPM();
                // An empty eCPM string becomes 0.0, and the price is left unset. A value of "250"
                // parses to 250.0 and is set as 2.5.
                Double eCpm = Double.valueOf(TextUtils.isEmpty(ecpm) ? "0.0" : ecpm);
                if (eCpm > 0) {
                    setCurADSourceEcpmPrice(eCpm / 100);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

        };
        // The listener must exist before the loader, because the SDK reports every result through
        // it.
        splashLoader = new SplashAdLoader(context, positionId, splashListener, 3000);
        splashLoader.loadAdOnly();
    }
}
