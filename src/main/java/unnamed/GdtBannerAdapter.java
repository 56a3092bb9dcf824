/*
 * Loads and shows a banner from the com.qq.e ads library as one ad source in the worker chain.
 * doLoad builds the banner with a listener that forwards load, exposure, click and close events to
 * adListener and reports a no-ad failure only once. In bidding mode it also sends a win notice at
 * exposure. doShow then adds the loaded view to the container from the worker params. The banner
 * lives until its view detaches from the window or destroy runs, and getAdvertisersInformation
 * walks the banner's private object graph by reflection to pull a JSON object.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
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

public class GdtBannerAdapter extends AbstractAdWorker {

    private UnifiedBannerView bannerView;

    /**
     * Set by the first onNoAD so that bidding result, loadNext and the failure stat happen once
     * even if the SDK reports no ad again; nothing in this class resets it.
     */
    private boolean noAdReported;

    public GdtBannerAdapter(Context context, AdSource adSource,
                                      PositionConfigBean.PositionConfigItem positionConfigItem,
                                      IAdListener adListener,
                                      AdWorkerParams params,
                                      String sdkAdSourceId) {
        super(context, adSource, positionConfigItem, adListener, params, sdkAdSourceId);
    }

    @Override
    protected void doLoad() {
        // The banner constructor needs the activity held by the worker, so without one the load
        // fails at once through the else branch.
        if (activity != null) {
            UnifiedBannerADListener bannerListener = new UnifiedBannerADListener() {
                @Override
                public void onNoAD(AdError error) {
                    LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt("") + error.getErrorCode());
                    if (!noAdReported) {
                        // The empty name, zero price and status 3 are the values this adapter
                        // passes to the bidding result on a no-ad failure.
                        updateBiddingResult("", 0, 3);
                        loadNext();
                        loadFailStat(error.getErrorCode() + StringCipher.encrypt("") + error.getErrorMsg());
                        noAdReported = true;
                    }

                }

                @Override
                public void onADReceive() {
                    //ecpm
                    updateEcpm(bannerView.getECPM(), bannerView.getECPMLevel());
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }

                @Override
                public void onADExposure() {
                    // The win notice is sent at exposure, not at load, and only in bidding mode;
                    // winPrice goes both to the banner SDK and to reportWin.
                    if (isBiddingMode && bannerView != null) {
                        //曝光上报ecpm
                        LogUtils.logd(AD_LOG_TAG, StringCipher.encrypt("")
                                + getSource().getSourceType() +
                                StringCipher.encrypt("") + positionId + StringCipher.encrypt("") + winPrice);
                        bannerView.sendWinNotification(winPrice);
                        reportWin(winPrice);
                    }
                    if (adListener != null) {
                        adListener.onAdShowed();
                    }
                }

                @Override
                public void onADClosed() {
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onADClicked() {
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADOpenOverlay() {

                }


                @Override
                public void onADCloseOverlay() {

                }
            };
            // An empty or null bidToken gives a normal request, while a token selects the bidding
            // constructor, whose fourth argument is passed as null.
            if (TextUtils.isEmpty(bidToken)) {
                bannerView = new UnifiedBannerView(activity, positionId, bannerListener);
            } else {
                bannerView = new UnifiedBannerView(activity, positionId, bannerListener, null, bidToken);
            }
            // The refresh value is set before loadAD so that it applies to this load.
            bannerView.setRefresh(0);
            //加载广告
            bannerView.loadAD();
        } else {
            //activity为null
            String msg = StringCipher.encrypt("");
            // With no activity the worker logs, moves on with loadNext and records the failure;
            // only in debug mode does it also show a toast with the scene id.
            LogUtils.logi(AD_LOG_TAG, msg);
            loadNext();
            loadFailStat(msg);
            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, StringCipher.encrypt("") + sceneAdId + " " + msg, Toast.LENGTH_SHORT).show();
            }
        }
    }



    @Override
    protected void doShow(Activity activity) {
        // Show does nothing unless a banner exists and the params supply a container.
        if (bannerView != null && params != null && params.getBannerContainer() != null) {
            // A view that already has a parent is not added again, so repeated show calls neither
            // duplicate the view nor trip the parent check in addView.
            if (bannerView.getParent() == null) {
                params.getBannerContainer().addView(bannerView);
                bannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {

                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        // Detaching from the window unregisters this listener and destroys the
                        // worker, which ties the banner's lifetime to its container.
                        bannerView.removeOnAttachStateChangeListener(this);
                        destroy();
                    }
                });
            }
        }
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Each step reads a private field by a name from StringCipher; any missing field or null
        // link throws, and the throws clause passes that to the caller.
        Class<?> bannerClass = bannerView.getClass();
        Field bannerDelegateField = bannerClass.getDeclaredField(StringCipher.encrypt(""));
        bannerDelegateField.setAccessible(true);
        Object bannerDelegate = bannerDelegateField.get(bannerView);

        //继承2次来自父类
        Class<?> parentClass = bannerDelegate.getClass().getSuperclass().getSuperclass();
        // The field lives two classes above the delegate's runtime class, hence the double
        // getSuperclass.
        Field delegateField = parentClass.getDeclaredField(StringCipher.encrypt(""));
        delegateField.setAccessible(true);
        Object adapterObject = delegateField.get(bannerDelegate);

        Class<?> adapterClass = adapterObject.getClass();
        Field adCoreField = adapterClass.getDeclaredField(StringCipher.encrypt(""));
        adCoreField.setAccessible(true);
        Object adCore = adCoreField.get(adapterObject);

        Class<?> adCoreClass = adCore.getClass();
        Field adDataField = adCoreClass.getDeclaredField(StringCipher.encrypt(""));
        adDataField.setAccessible(true);
        Object adData = adDataField.get(adCore);
        // The ad-data link is the only one checked for null; when it is null the method returns
        // null instead of throwing.
        if (adData == null) {
            return null;
        }
        Class<?> adDataClazz = adData.getClass();
        Field baseInfoField = adDataClazz.getDeclaredField(StringCipher.encrypt(""));
        baseInfoField.setAccessible(true);
        Object baseInfo = baseInfoField.get(adData);

        // As with the delegate, the info-holder field is declared on the grandparent class of the
        // base-info object.
        Class<?> baseInfoClazz = baseInfo.getClass().getSuperclass().getSuperclass();
        Field infoHolderField = baseInfoClazz.getDeclaredField(StringCipher.encrypt(""));
        infoHolderField.setAccessible(true);
        Object infoHolder = infoHolderField.get(baseInfo);

        Class<?> holderClazz = infoHolder.getClass();
        Field jsonDataField = holderClazz.getDeclaredField(StringCipher.encrypt(""));
        jsonDataField.setAccessible(true);
        Object jsonData = jsonDataField.get(infoHolder);

        // The final no-argument method is called by reflection, and its result is cast to
        // JSONObject.
        Method getMethod = jsonData.getClass().getDeclaredMethod(StringCipher.encrypt(""));
        return (JSONObject) getMethod.invoke(jsonData);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // True fits onADReceive, which always hands the banner's ECPM and level to updateEcpm.
        return true;
    }

    @Override
    public void destroy() {
        super.destroy();
        LogUtils.logi(null, StringCipher.encrypt(""));
        // The base class cleanup runs first, then the banner is destroyed if one was ever built.
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    protected void notifyBiddingLoss(String winFilterFrom, int highestLossPrice) {
        if (bannerView != null) {
            LogUtils.logd(AD_LOG_TAG, StringCipher.encrypt("")
                    + getSource().getSourceType() + StringCipher.encrypt("")
                    + positionId + StringCipher.encrypt(""
            ) + winFilterFrom + StringCipher.encrypt("") + highestLossPrice);
            // The highest losing price, the constant 1 and the winner's source go to the SDK's
            // loss notice, and only if a banner exists.
            bannerView.sendLossNotification(highestLossPrice, 1, winFilterFrom);
        }
    }

}
