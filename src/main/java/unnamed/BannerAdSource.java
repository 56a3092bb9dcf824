/*
 * Wraps a Meishu SDK banner as an ad source. loadAfterInit creates a BannerAdLoader for the
 * position id and maps its callbacks onto the IAdListener: ready becomes loaded, exposure becomes
 * showed, and clicks and closes pass straight through. The platform-error callback only stores the
 * code and message, and the later error callback reports them while moving on to the next source
 * with loadNext. doShow attaches the ready banner view to the container supplied through the
 * worker params.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.banner.BannerAdListener;
import com.meishu.sdk.core.ad.banner.BannerAdLoader;
import com.meishu.sdk.core.ad.banner.IBannerAd;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

/**
 * 美数banner广告对象
 */
public class BannerAdSource extends BaseAdWorker {

    /** 美数的广告加载器 */
    private BannerAdLoader bannerLoader;
    /**
     * 加载完成的Banner广告
     */
    private IBannerAd bannerAd;


    public BannerAdSource(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String posId) {
        super(context, adSource, positionConfigItem, listener, adWorkerParams, posId);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The loader is null when loadAfterInit returned early at checkCanLoad or was never
        // called, hence the check.
        if (bannerLoader != null) {
            bannerLoader.destroy();
        }
    }

    @Override
    public void loadAfterInit() {
        // When loading is not allowed, no loader is created, so no SDK callback will follow.
        if (!checkCanLoad()) {
            return;
        }
        /** 美数广告加载监听器 */
        BannerAdListener bannerAdListener = new BannerAdListener() {

            @Override
            public void onAdReady(IBannerAd banner) {
                // Stored for doShow, which has nothing to attach until this callback has run.
                bannerAd = banner;
                // 广告交互事件监听器
                banner.setInteractionListener(new InteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }
                });

                // eCPM 单位:分
                double ecpm = Double.valueOf(TextUtils.isEmpty(bannerLoader.eCPM()) ? "0.0" : bannerLoader.eCPM());
                if (ecpm > 0) {
                    setCurADSourceEcpmPrice(ecpm / 100f);
                }
                // 广告已加载回调
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            // Left empty: loading is reported from onAdReady instead.
            @Override
            public void onAdLoaded(IBannerAd banner) {
            }

            @Override
            public void onAdError() {
                // Uses the code and message last stored by onAdPlatformError.
                loadNext();
                loadFailStat(errorCode, String.format("美数Banner广告回调错误, code = %d ， msg = %s", errorCode, errorMessage));
            }

            @Override
            public void onAdPlatformError(AdPlatformError adPlatformError) {
                errorCode = adPlatformError.getCode();
                errorMessage = adPlatformError.getMessage();
            }

            @Override
            public void onAdRenderFail(String message, int code) {
                reportShowFail(code, message);
            }

            @Override
            public void onAdExposure() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        };
        bannerLoader = new BannerAdLoader(context, positionId, bannerAdListener);
        bannerLoader.loadAd();
    }


    /**
     * 展示banner广告
     */
    @Override
    public void doShow(Activity activity) {
        // Needs all three of the ready banner, params and container, otherwise a show failure with
        // code -1 is reported. The container's measured size is passed, so a container not yet
        // measured gives 0 by 0.
        if (bannerAd != null && this.params != null && this.params.getBannerContainer() != null) {
            ViewGroup bannerContainer = this.params.getBannerContainer();
            /* 设置关闭按钮是否显示 */
            bannerAd.setCloseButtonVisible(true);
            /* 设置广告区域的宽高，单位px */
            bannerAd.setWidthAndHeight(bannerContainer.getMeasuredWidth(), bannerContainer.getMeasuredHeight());
            // 在接收到广告渲染成功回调 onAdReady 后，才进行广告展示
            bannerContainer.addView(bannerAd.getAdView());
            return;
        }
        reportShowFail(-1, "美数Banner展示失败");
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.BANNER;
    }
}
