/*
 * Loads and shows a single draw-feed express ad through TTAdNative for one ad position.
 * loadAfterInit requests one ad sized to the screen in dp. On an error or an empty result it
 * records the failure and moves on with loadNext. A loaded ad is stored in ttExpressAd, given
 * click, show, render and download listeners, and rendered. Only a successful render reports
 * onAdLoaded. doShow later attaches the ad view to the banner container, and destroy releases the
 * ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AdDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.utils.graphics.PxUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;

public class TTExpressAdWorker extends AdWorker {
    public TTExpressAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, requestId);
    }

    /**
     * Set only by a successful load callback and cleared by destroy. doShow and
     * getAdvertisersInformation depend on it.
     */
    TTNativeExpressAd ttExpressAd;

    @Override
    public void destroy() {
        super.destroy();
        // Clearing the field after destroying lets a repeated destroy call, or a later doShow,
        // safely skip the released ad.
        if (ttExpressAd != null) {
            ttExpressAd.destroy();
            ttExpressAd = null;
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // The parent check keeps the same view from being added twice, since a view that already
        // has a parent cannot be added again.
        if (ttExpressAd != null && ttExpressAd.getExpressAdView().getParent() == null) {
            if (params != null && params.getBannerContainer() != null) {
                params.getBannerContainer().addView(ttExpressAd.getExpressAdView());
            }
        }
    }

    @Override
    protected void loadAfterInit() {
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(positionId)//广告id
                .setSupportDeepLink(true)
                .setAdCount(1)//请求广告数量
                .setExpressViewAcceptedSize(PxUtils.px2dip(ScreenUtils.getScreenWidth()), PxUtils.px2dip(ScreenUtils.getScreenHeight()))//期望模板广告view的size,单位dp
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(1)//期望视频的播放方向
                .build();

        getAdNative().loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(AD_LOG_TAG, StringCipher.encrypt("") + code + StringCipher.encrypt("") + message);
                // The failure is recorded before loadNext so the stat belongs to this source
                // before the next one is tried.
                loadFailStat(code + StringCipher.encrypt("") + message);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null list is treated like a load failure but without a failure stat.
                if (ads == null || ads.size() == 0) {
                    loadNext();
                    return;
                }
                // Only the first ad is used, matching the ad count of one in the request.
                ttExpressAd = ads.get(0);
                setMediaExtraInfo(ttExpressAd.getMediaExtraInfo());

                ttExpressAd.setCanInterruptVideoPlay(true); // 设置视频可打断播放
                ttExpressAd.setDownloadListener(new AdDownloadListener(TTExpressAdWorker.this));
                ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        LogUtils.loge(AD_LOG_TAG, StringCipher.encrypt("") + msg);
                        // A render failure also falls through to the next source, here calling
                        // loadNext before recording the stat.
                        loadNext();
                        loadFailStat(code + StringCipher.encrypt("") + msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (adListener != null) {
                            // Loaded is reported on render success rather than on load, so
                            // listeners get an ad whose view is ready.
                            adListener.onAdLoaded();
                        }
                    }
                });

                // Nothing reaches adListener until render completes through one of the callbacks
                // above.
                ttExpressAd.render();
            }
        });
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        //通过反射获取广告内部对象
        Field field = ttExpressAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringCipher.encrypt(""));
        field.setAccessible(true);
        Object innerAd = field.get(ttExpressAd);
        //调用内部对象的方法获取广告主信息
        return (JSONObject) innerAd.getClass().getDeclaredMethod(StringCipher.encrypt("")).invoke(innerAd);
    }

}
