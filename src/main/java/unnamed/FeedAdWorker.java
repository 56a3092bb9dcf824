/*
 * Loads a native feed ad into a handler sized to the banner container, then attaches the handler's
 * view to that container when the ad is shown. loadAd creates and configures the handler and
 * registers a listener that forwards load, impression, click and close events to adListener; load
 * failures are recorded and passed to loadNext. doShow needs the handler that loadAd stored, and
 * destroy detaches the view and releases the handler, so the worker cannot show again until loadAd
 * runs again. Every show failure goes through one helper that logs it, records it and notifies the
 * listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.mbridge.msdk.out.MBMultiStateEnum;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.NativeAdvancedAdListener;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.ref.WeakReference;

/**
 * Mobvista信息流广告加载
 *
 */
public class FeedAdWorker extends BaseAdWorker2 {
    /**
     * Created in loadAd and shared with doShow and destroy; it is null before the first load and
     * after destroy, and doShow then reports a failure.
     */
    private MBNativeAdvancedHandler adHandler;

    public FeedAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String requestId) {
        super(context, adSource, positionConfigItem, adListener, params, requestId);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return false;
    }

    /**
     * Logs the reason, records it with loadFailStat and notifies the listener: an IAdListener2
     * receives an ErrorInfo with code -1 and the message, any other non-null listener gets the
     * no-argument callback, and a null listener is skipped.
     */
    private void reportShowFailure(String retMsg) {
        StringBuilder msg = new StringBuilder();
        msg.append(StringCipher.encrypt(""));
        msg.append(retMsg);
        LogUtils.logi(null, StringCipher.encrypt("") + msg.toString());

        loadFailStat(msg.toString());

        if (adListener instanceof IAdListener2) {
            ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(-1, msg.toString()));
        } else if (adListener != null) {
            adListener.onAdShowFailed();
        }
    }


    @Override
    public void destroy() {
        // Runs the base cleanup first, then detaches the ad view from its parent so the container
        // does not keep it after release; a removeView error is printed and does not stop the
        // release.
        super.destroy();
        if (adHandler != null) {
            if (adHandler.getAdViewGroup() != null && adHandler.getAdViewGroup().getParent() != null) {
                ViewGroup parent = (ViewGroup) adHandler.getAdViewGroup().getParent();
                try {
                    parent.removeView(adHandler.getAdViewGroup());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            adHandler.release();
            // Cleared so that a later doShow reports a failure instead of using a released
            // handler.
            adHandler = null;
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // No handler means loadAd never ran or destroy has already released it.
        if (adHandler == null) {
            reportShowFailure(StringCipher.encrypt(""));
            return;
        }

        boolean show = false;
        // Shows only when the handler is ready, a banner container exists and the ad view has no
        // parent; Android's addView throws for a child that already has a parent.
        if (adHandler != null && adHandler.isReady()) {
            ViewGroup viewGroup = adHandler.getAdViewGroup();
            if (params.getBannerContainer() != null) {
                if (viewGroup.getParent() == null) {
                    // Hands the showing activity over as a weak reference, which by itself does
                    // not keep the activity alive.
                    MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<>(activity));
                    show = true;
                    params.getBannerContainer().addView(viewGroup);
                    adHandler.onResume();
                }
            }
        }

        // If any condition above fails, show stays false and a failure is reported, but only when
        // a listener is set.
        if (!show && adListener != null) {
            reportShowFailure(StringCipher.encrypt(""));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    protected void loadAd() {
        // Without a context no handler can be built, so the failure is recorded and loadNext runs
        // instead.
        if (adContext == null) {
            String retMsg = StringCipher.encrypt("");
            LogUtils.loge(AD_LOG_TAG, retMsg);
            loadFailStat(retMsg);
            loadNext();
            return;
        }
        ViewGroup viewGroup = params.getBannerContainer();
        int widthPx = 0;
        if (viewGroup != null) {
            widthPx = viewGroup.getWidth();
        }
        // Width is 0 when there is no container or it has not been laid out yet, so the screen
        // width is used.
        if (widthPx == 0) {
            widthPx = ScreenUtils.getScreenWidth();
        }
        // Height keeps a 1.28 width-to-height ratio and is truncated: a 1080 px width gives 843
        // px.
        int heightPx = (int) (widthPx / 1.28f);

        // Stored in the field before loading so doShow and destroy reach this same handler.
        adHandler = new MBNativeAdvancedHandler(adContext, portionId, portionId2);
        adHandler.setNativeViewSize(widthPx, heightPx);
        //设置关闭按钮显示的状态
        adHandler.setCloseButtonState(MBMultiStateEnum.positive);
        //设置静音状态
        adHandler.setPlayMuteState(1);
        adHandler.autoLoopPlay(3);
        // Impression, click, load success and close go to adListener when it is set; the
        // full-screen and leave-app callbacks only log.
        adHandler.setAdListener(new NativeAdvancedAdListener() {
            @Override
            public void closeFullScreen(MBridgeIds campaignUnitId) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
            }

            @Override
            public void onLogImpression(MBridgeIds campaignUnitId) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onClick(MBridgeIds campaignUnitId) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onLeaveApp(MBridgeIds campaignUnitId) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
            }

            @Override
            public void showFullScreen(MBridgeIds campaignUnitId) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
            }

            @Override
            public void onLoadSuccessed(MBridgeIds placementId) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onLoadFailed(MBridgeIds placementId, String reason) {
                // A failed load is recorded with the reason and handed to loadNext without calling
                // adListener.
                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt("") + reason);
                loadFailStat(reason);
                loadNext();
            }

            @Override
            public void onClose(MBridgeIds campaignUnitId) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.encrypt(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });

        // The outcome arrives through the listener registered above.
        adHandler.load();
    }
}
