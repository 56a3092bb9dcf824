/*
 * Shows one native ad as a card the moment the screen opens, and lets the user either close it or
 * confirm. getLayoutId sets the status bar flag, and init connects both buttons and starts loadAd.
 * The AdListener callbacks send analytics events and fill the card's views once the ad arrives.
 * onClick finishes the screen in both cases, but only the confirm path opens
 * SongCleanResultActivity. onDestroy releases the ad worker.
 */
package cn.pelvolix.search.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.pelvolix.search.R;
import cn.pelvolix.search.ui.base.SongBaseActivity;
import cn.pelvolix.search.utils.GlideImageLoader;
import cn.pelvolix.search.utils.LogFileUtils;
import cn.pelvolix.search.utils.TrackUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

public class SongCleanActivity extends SongBaseActivity implements View.OnClickListener {

    public static Intent getXmossIntent(Context context) {
        return getXmossIntent(context, SongCleanActivity.class);
    }

    /**
     * Kept as a field so that onAdLoaded can read the loaded native ad and onDestroy can release
     * it. It is null again after destroy.
     */
    public AdWorker mAdWorker;

    @Override
    public int getLayoutId() {
        // The translucent status flag is added while supplying the layout, so it is applied
        // whenever the base class asks for the layout id.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return R.layout.song_activity_clean;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Sends analytics code 2 each time the screen is initialised.
        TrackUtils.trackIntOnly(2);
        findViewById(R.id.iv_outside_ad_close).setOnClickListener(this);
        findViewById(R.id.tv_outside_ad_confirm).setOnClickListener(this);
        // Loading starts immediately, but the card's views are only filled once onAdLoaded runs.
        loadAd();
    }

    public void loadAd() {
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        // No banner container is given, so the ad content is placed by hand into the layout's own
        // views in onAdLoaded.
        adWorkerParams.setBannerContainer(null);
        // The field is assigned before load() is called, which lets the listener call
        // mAdWorker.getNativeAd().
        mAdWorker = new AdWorker(this, new SceneAdRequest(StringCipher.encrypt("")),
                adWorkerParams, new AdListener() {
            @Override
            public void onAdShowed() {
                TrackUtils.trackDetailedMap(StringCipher.encrypt(""), 5,
                        1, StringCipher.encrypt(""), 17, "");
                // The final argument is 1 here and 0 in onAdFailed, which separates shown from
                // failed under the same code 15.
                TrackUtils.trackDetailed(15, StringCipher.encrypt(""), "",
                        StringCipher.encrypt(""), 1);
            }

            @Override
            public void onAdClicked() {
                TrackUtils.trackDetailedEvent(StringCipher.encrypt(""), 5, 1,
                        StringCipher.encrypt(""), 17, "");
            }

            @Override
            public void onAdLoaded() {
                NativeAd nativeAd = mAdWorker.getNativeAd();

                // The card is filled only when the ad has a non-empty description and at least one
                // image URL. Otherwise the event is logged and the card stays as laid out.
                if (nativeAd != null && !TextUtils.isEmpty(nativeAd.getDescription())
                        && nativeAd.getImageUrlList() != null && nativeAd.getImageUrlList().size() > 0) {

                    ConstraintLayout group = findViewById(R.id.cl_outside_ad);
                    ImageView imageView = findViewById(R.id.iv_outside_ad);
                    TextView contentTv = findViewById(R.id.tv_outside_ad_content);
                    ImageView tagIcon = findViewById(R.id.iv_outside_ad_tag);

                    String title = nativeAd.getDescription();
                    // Only the first image URL is used.
                    String imageUrl = nativeAd.getImageUrlList().get(0).toString();
                    int defaultCornerTag = nativeAd.getAdTag();

                    contentTv.setText(title);
                    GlideImageLoader.INSTANCE.loadUrlDefaultColor(SongCleanActivity.this, imageUrl, imageView);

                    // The tag is used as a drawable resource id. Zero or a negative value keeps
                    // the layout's default tag icon.
                    if (defaultCornerTag > 0) {
                        tagIcon.setImageResource(defaultCornerTag);
                    }

                    // The card layout is passed as both arguments of registerView, after all of
                    // its views are filled.
                    nativeAd.registerView(group, group);
                } else {
                    LogFileUtils.writeLogAsync(StringCipher.encrypt(""));
                }
            }

            @Override
            public void onAdFailed(String reason) {
                // On failure nothing is shown; only the tracking event and an async log entry are
                // written.
                TrackUtils.trackDetailed(15,
                        StringCipher.encrypt(""), "", StringCipher.encrypt(""), 0);
                LogFileUtils.writeLogAsync(StringCipher.encrypt(""));
            }
        });
        mAdWorker.load();

    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Both buttons send tracking code 23, and only the confirm branch also starts
        // SongCleanResultActivity.
        if (v.getId() == R.id.iv_outside_ad_close) {
            TrackUtils.trackStringIntMap(StringCipher.encrypt(""), 23,
                    StringCipher.encrypt(""));

        } else {
            TrackUtils.trackStringIntMap(StringCipher.encrypt(""), 23,
                    StringCipher.encrypt(""));
            Intent intent = new Intent(SongCleanActivity.this, SongCleanResultActivity.class);
            startActivity(intent);
        }
        // The screen finishes after either button, so it never stays open after a tap.
        finishActivity();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    
    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens after the worker was already released.
        // Clearing the field stops destroy from running twice.
        if (mAdWorker != null) {
            mAdWorker.destroy();
            mAdWorker = null;
        }
        super.onDestroy();
    }
}
