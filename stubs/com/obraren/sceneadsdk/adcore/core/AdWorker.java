/* Stand-in for the maker's ad SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.ad.listener.ContentAdListener;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

/**
 * Loads and shows one ad. The stand-in fills every request with a placeholder: {@link #load()} reports loaded,
 * {@link #show(Activity)} puts a plain view into the banner container, or, for a full-screen ad (no container),
 * reports shown, video finished, reward finished and closed. Callbacks come on the main thread, as the SDK's do.
 */
public class AdWorker {
    /** Whether the stand-in fills requests; set it to false to see how the app handles an unfilled one. */
    public static volatile boolean fill = true;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final SceneAdRequest request;
    private final AdWorkerParams params;
    private AdListener listener;
    private boolean loaded;
    private boolean destroyed;
    private TextView bannerView;

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params) {
        this(context, request, params, null);
    }

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params, AdListener listener) {
        this.context = context;
        this.request = request;
        this.params = params;
        this.listener = listener;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void load() {
        final boolean filled = fill;
        MAIN.post(() -> {
            if (destroyed || listener == null) {
                loaded = filled;
                return;
            }
            if (!filled) {
                listener.onAdFailed("no ad filled");
                return;
            }
            loaded = true;
            listener.onAdLoaded();
            if (listener instanceof ContentAdListener) {
                ((ContentAdListener) listener).onContentLoaded(placeholder());
            }
        });
    }

    public void show(Activity activity) {
        MAIN.post(() -> {
            if (destroyed) {
                return;
            }
            if (!loaded) {
                if (listener != null) {
                    listener.onAdShowFailed(new ErrorInfo("ad not loaded"));
                }
                return;
            }
            ViewGroup container = params == null ? null : params.getBannerContainer();
            if (container != null) {
                if (bannerView == null) {
                    bannerView = placeholder();
                    bannerView.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    });
                }
                if (bannerView.getParent() == null) {
                    container.addView(bannerView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                if (listener != null) {
                    listener.onAdShowed();
                }
                return;
            }
            if (listener != null) {
                listener.onAdShowed();
                listener.onVideoFinish();
                listener.onRewardFinish();
                listener.onAdClosed();
            }
        });
    }

    /** The loaded ad as native data, for the app to lay out itself; null before it has loaded. */
    public NativeAd getNativeAd() {
        if (!loaded) {
            return null;
        }
        return new NativeAd("Ad " + request.getPositionId(), v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
    }

    /** The loaded ad as a loader (e.g. to cache it); null before it has loaded. */
    public AdLoader getLoader() {
        if (!loaded) {
            return null;
        }
        AdLoader loader = new AdLoader(context, null, null, null, params, request.getPositionId()) {
        };
        loader.setSceneAdRequest(request);
        return loader;
    }

    public AdInfo getAdInfo() {
        return new AdInfo(request.getPositionId());
    }

    public void destroy() {
        destroyed = true;
        if (bannerView != null && bannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
    }

    private TextView placeholder() {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x45, 0x5A, 0x64));
        view.setMinHeight(120);
        return view;
    }
}
