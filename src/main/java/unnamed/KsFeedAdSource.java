/*
 * Shows a Kuaishou feed ad as one ad source. loadAfterInit requests feed ads, keeps the first one,
 * forwards its click, show and dislike events to adListener and records its ECPM. doShow later
 * adds the ad's view to the banner container. A failed or empty load moves on through loadNext and
 * is reported through loadFailStat. The feedAd field is shared by loading, showing and the
 * reflective advertiser lookup, so the last two need a successful load first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.core.response.model.AdInfo;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.xmbranch.app.StringDecoder;

import java.lang.reflect.Field;
import java.util.List;

public class KsFeedAdSource extends BaseAdSource {

    /**
     * Holds the first ad of the latest successful load. It stays null until onFeedAdLoad accepts a
     * list.
     */
    private KsFeedAd feedAd;
    public KsFeedAdSource(Context ctx, com.obraren.sceneadsdk.adcore.ad.source.AdSource adSource, com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean.PositionConfigItem configItem, com.obraren.sceneadsdk.adcore.core.IAdListener adListener, AdWorkerParams params, String pid){
        super(ctx,adSource,configItem,adListener,params, pid);
    }

    @Override
    protected void doShow(Activity activity) {

        if (feedAd != null && activity != null) {
            // Android throws when a view that already has a parent is added again. The view is
            // therefore added only while unattached, and a repeated doShow does nothing.
            if (feedAd.getFeedView(activity).getParent() == null) {
                if (params == null||params.getBannerContainer() == null) {
                    return;
                }
                // The stored price is the SDK ECPM divided by 100, so multiplying by 100 restores
                // it. For example, 12.5 becomes a bid of 1250, and the int cast truncates any
                // smaller fraction.
                if (curADSourceEcpmPrice !=null && curADSourceEcpmPrice > 0) {
                    feedAd.setBidEcpm((int)(curADSourceEcpmPrice*100));
                }
                params.getBannerContainer().addView(feedAd.getFeedView(activity));
            }
        }
    }

    /**
     * Reads the ad data from the field named by the decoded string, so feedAd must already be
     * loaded. Reflection errors or a value of the wrong type propagate as the declared Throwable.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {

        // the ad data is held in a private field of the SDK object
        Field declaredField = feedAd.getClass().getDeclaredField(StringDecoder.decode(""));
        declaredField.setAccessible(true);
        return (AdInfo) declaredField.get(feedAd);
    }

    @Override
    protected void loadAfterInit() {

        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        ksLoadManager.loadFeedAd(createKsScene(), new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                // On failure, loading of the next source starts first, and then the code and
                // message are recorded.
                loadNext();
                loadFailStat(code+StringDecoder.decode("") + msg);
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> adList) {
                LogUtils.loge(AD_LOG_TAG,StringDecoder.decode(""));
                // A null list, an empty list or a null first element all count as a failed load.
                // Any ads after the first are ignored.
                if (adList == null || adList.size() <= 0 ||adList.get(0)==null) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                    return;
                }
                feedAd = adList.get(0);
                feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    // A dislike reaches the listener as a close.
                    @Override
                    public void onDislikeClicked() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }
                });
                // An ECPM of zero or less leaves the price unchanged. A positive value is stored
                // divided by 100, so 1250 becomes 12.5.
                if (feedAd.getECPM() > 0) {
                    setCurADSourceEcpmPrice(feedAd.getECPM()/100.0);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

        });
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
