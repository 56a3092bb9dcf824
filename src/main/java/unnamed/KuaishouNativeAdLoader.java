/*
 * Loads a native ad for getScene() through KsAdSDK, wraps the first result in KuaishouNativeAd as
 * nativeAdData, and stores its ECPM in yuan. doShow sends the stored price back in fen through
 * setBidEcpm on the wrapped KsNativeAd, then calls renderNativeView. getAdvertisersInformation
 * reads AdInfo from a private field of nativeAd by reflection, so it needs a successful load
 * first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.KuaishouNativeAd;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 快手的原生自渲染
 *
 */
public class KuaishouNativeAdLoader extends BaseAdSource {

    /**
     * The raw SDK ad is kept apart from the wrapper in nativeAdData so reflection can read its
     * fields.
     */
    private KsNativeAd nativeAd;

    public KuaishouNativeAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String positionId) {
        super(context, adSource, positionConfigItem, adListener, params, positionId);
    }

    @Override
    protected void loadAfterInit() {
        KsAdSDK.getLoadManager().loadNativeAd(
                getScene(),
                new KsLoadManager.NativeAdListener() {
                    @Override
                    public void onError(final int code, final String msg) {
                        //加载失败
                        LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
                        // The next source is requested before this failure is recorded.
                        loadNext();
                        loadFailStat(code + StringCipher.decrypt("") + msg);
                    }

                    @Override
                    public void onNativeAdLoad(final @Nullable
                                                       List<KsNativeAd> adList) {
                        //广告请求成功
                        if (adList == null || adList.isEmpty() || adList.get(0) == null) {
                            loadNext();
                            loadFailStat(StringCipher.decrypt(""));
                        } else {
                            nativeAd = adList.get(0);
                            nativeAdData = new KuaishouNativeAd(nativeAd, adListener);

                            // The ECPM arrives in fen, so 250 is stored as 2.5 yuan. A
                            // non-positive value leaves the earlier price unchanged.
                            if(nativeAd.getECPM() > 0) {
                                setCurADSourceEcpmPrice(nativeAd.getECPM() / 100.0);//以分为单位，转成元
                            }

                            if (adListener != null) {
                                adListener.onAdLoaded();
                            }
                        }
                    }
                });
    }

    @Override
    protected void doShow(Activity activity) {
        if(curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0) {
            // The local copy shadows the field. The bid is only set when that copy is a
            // KuaishouNativeAd, and the SDK ad is taken through it.
            NativeAd nativeAdData = this.nativeAdData;
            if (nativeAdData instanceof KuaishouNativeAd) {
                KsNativeAd ksNativeAd = ((KuaishouNativeAd) nativeAdData).getKsNativeAd();
                if (ksNativeAd != null) {
                    // Yuan back to fen with truncation, for example 2.5 gives 250.
                    ksNativeAd.setBidEcpm((int)(curADSourceEcpmPrice * 100));
                }
            }
        }
        renderNativeView();
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Throws NullPointerException if called before a successful load, and NoSuchFieldException
        // if the field is absent.
        Field field = nativeAd.getClass().getDeclaredField(StringCipher.decrypt(""));
        field.setAccessible(true);
        return (AdInfo) field.get(nativeAd);
    }
}
