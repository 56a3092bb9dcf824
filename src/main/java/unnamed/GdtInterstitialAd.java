/*
 * Adapts a UnifiedInterstitialAD to the AbstractAdWorker lifecycle. loadAd builds the SDK ad with
 * a listener, and the SDK's callbacks pass load, show, click, video-finish and close events on to
 * adListener. doShow and destroy act on the ad that loadAd stores, so they do nothing until loadAd
 * has created it. In bidding mode, exposure sends a win notice at bidPrice, and notifyBiddingLoss
 * sends a loss notice. getAdvertisersInformation walks private fields of the SDK ad by reflection
 * to obtain a JSONObject.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class GdtInterstitialAd extends AbstractAdWorker {

    /**
     * Assigned only in loadAd and null before the first load, which is why the other methods check
     * it before use.
     */
    private UnifiedInterstitialAD interstitialAd;

    public GdtInterstitialAd(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String extra) {
        super(context, source, positionConfigItem, adListener, adWorkerParams, extra);
    }

    @Override
    public void destroy() {
        // The base class is torn down first, then the SDK ad is released if one was ever created.
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // A show request that arrives before loadAd has built the ad is silently ignored.
        if (interstitialAd != null) {
            interstitialAd.showFullScreenAD(activity);
        }
    }

    @Override
    protected void loadAd() {

        // Without adContext the SDK ad cannot be built, so this source is given up: loadNext hands
        // the request on and loadFailStat records the message; the toast appears only in debug
        // mode.
        if (adContext == null) {
            String msg = StringCipher.init("");
            LogUtils.logi(AD_LOG_TAG, msg);
            loadNext();

            loadFailStat(msg);
            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, StringCipher.init("") + sceneAdId + " " + msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        UnifiedInterstitialADListener iADListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                LogUtils.logi(null, StringCipher.init(""));
                // The ECPM values are read from the SDK ad and passed to updateEcpm before
                // onAdLoaded fires, so they are already updated when listeners hear of the load.
                updateEcpm(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // The media listener is attached only after the ad is received. Its callbacks only
                // log, except onVideoComplete, which reports onVideoFinish.
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        LogUtils.logi(null, StringCipher.init(""));
                    }

                    @Override
                    public void onVideoLoading() {
                        LogUtils.logi(null, StringCipher.init(""));
                    }

                    @Override
                    public void onVideoReady(long videoDuration) {
                        LogUtils.logi(null, StringCipher.init("") + videoDuration);
                    }

                    @Override
                    public void onVideoStart() {
                        LogUtils.logi(null, StringCipher.init(""));
                    }

                    @Override
                    public void onVideoPause() {
                        LogUtils.logi(null, StringCipher.init(""));
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(null, StringCipher.init(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                    }

                    @Override
                    public void onVideoError(AdError error) {
                        // The error may be null, and its message and code are appended only when
                        // it is present.
                        LogUtils.logi(null, StringCipher.init("")
                                + (error != null ? StringCipher.init("") + error.getErrorMsg() + StringCipher.init("") + error.getErrorCode() : ""));
                    }

                    @Override
                    public void onVideoPageOpen() {
                        LogUtils.logi(null, StringCipher.init(""));
                    }

                    @Override
                    public void onVideoPageClose() {
                        LogUtils.logi(null, StringCipher.init(""));
                    }
                });
            }

            @Override
            public void onVideoCached() {
                LogUtils.logi(null, StringCipher.init(""));
            }

            @Override
            public void onNoAD(AdError error) {
                // This failure path mirrors the missing-context case: it hands on to the next
                // source, then records the error code and message. It reads error without a null
                // check.
                reportResult("", 0, 3);
                LogUtils.logi(null, StringCipher.init("") + error.getErrorMsg());
                loadNext();
                loadFailStat(error.getErrorCode() + StringCipher.init("") + error.getErrorMsg());
            }

            @Override
            public void onADOpened() {
                LogUtils.logi(null, StringCipher.init(""));
            }

            @Override
            public void onADExposure() {
                LogUtils.logi(null, StringCipher.init(""));
                // A win notice is sent only for a bidding load, and only when the ad is actually
                // exposed. bidPrice goes both to the SDK and to notifyWin.
                if (isBidding && interstitialAd != null) {
                    LogUtils.logd(AD_LOG_TAG, StringCipher.init("") + getSource().getSourceType() + 
                            StringCipher.init("") + positionId + 
                            StringCipher.init("") + bidPrice);
                    interstitialAd.sendWinNotification(bidPrice);
                    notifyWin(bidPrice);
                }
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                LogUtils.logi(null, StringCipher.init(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                LogUtils.logi(null, StringCipher.init(""));
                if (adListener != null) {
                    // Closing reports onRewardFinish before onAdClosed, so a listener sees the
                    // reward end first.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
            }
        };
        // The appExtra string selects the five-argument constructor, and null is passed in its
        // fourth slot; otherwise the plain three-argument form is used.
        if (TextUtils.isEmpty(appExtra)) {
            interstitialAd = new UnifiedInterstitialAD(adContext, positionId, iADListener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(adContext, positionId, iADListener, null, appExtra);
        }
        // Loading is asynchronous, and the outcome arrives later through onADReceive or onNoAD.
        interstitialAd.loadFullScreenAD();
    }

    @Override
    protected void notifyBiddingLoss(String adnId, int price) {
        if (interstitialAd != null) {
            LogUtils.logd(AD_LOG_TAG, StringCipher.init("") + getSource().getSourceType() +
                    StringCipher.init("") + positionId +
                    StringCipher.init("") + adnId +
                    StringCipher.init("") + price);
            // The losing price is passed as the second price, together with a fixed winner id of 1
            // and the given adnId.
            final int secondPrice = price;
            final int winnerAdnId = 1;
            interstitialAd.sendLossNotification(secondPrice, winnerAdnId, adnId);
        }
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reflection chain: a field declared two superclasses above the ad's class yields one
        // object, a field of that object yields a second, and a boolean field on the second picks
        // the branch below. Any missing field throws, and the declared Throwable leaves handling
        // to the caller.
        Field adListenerField = interstitialAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringCipher.init(""));
        adListenerField.setAccessible(true);
        Object adListenerProxyImpl = adListenerField.get(interstitialAd);

        Field helperField = adListenerProxyImpl.getClass().getDeclaredField(StringCipher.init(""));
        helperField.setAccessible(true);
        Object unifiedADHelper = helperField.get(adListenerProxyImpl);

        Field flagField =  unifiedADHelper.getClass().getDeclaredField(StringCipher.init(""));
        flagField.setAccessible(true);
        boolean flag = (Boolean) flagField.get(unifiedADHelper);

        Object object;

        // Each branch reads a holder field from the same object and then a field on that holder.
        // Only the looked-up names differ.
        if (flag) {
            Field adHolderField = unifiedADHelper.getClass().getDeclaredField(StringCipher.init(""));
            adHolderField.setAccessible(true);

            Object adHolder = adHolderField.get(unifiedADHelper);

            Field positionField = adHolder.getClass().getDeclaredField(StringCipher.init(""));
            positionField.setAccessible(true);

            object = positionField.get(adHolder);

        } else {
            Field adHolderField = unifiedADHelper.getClass().getDeclaredField(StringCipher.init(""));
            adHolderField.setAccessible(true);

            Object adHolder = adHolderField.get(unifiedADHelper);

            Field positionField = adHolder.getClass().getDeclaredField(StringCipher.init(""));
            positionField.setAccessible(true);

            object = positionField.get(adHolder);

        }

        // An empty final field gives null rather than an exception.
        if (object == null) {
            return null;
        }
        Method getJSONObject;
        // The zero-argument method is looked up on the object's own class when its class name
        // contains the given text, and otherwise on its direct superclass. The result is cast to
        // JSONObject.
        if (object.getClass().getName().contains(StringCipher.init(""))) {
            getJSONObject = object.getClass().getDeclaredMethod(StringCipher.init(""));
        } else {
            getJSONObject = object.getClass().getSuperclass().getDeclaredMethod(StringCipher.init(""));
        }
        return  (JSONObject)getJSONObject.invoke(object);
    }
}
