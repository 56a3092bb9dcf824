/*
 * Runs a charging screen that shows the battery ratio from SongAdManager.getRatio(), tints the
 * page by that ratio, and offers a tap-to-accelerate animation sequence. init wires the views,
 * starts a native ad load and draws the battery state; a successful non-preload load shows its ad
 * at once and then preloads a second ad into mNativeAd. That preloaded ad is shown by the finish
 * and interrupted layouts. An EventBus message flips mIsChargeInterrupted and swaps in the
 * interrupted layout, and that flag stops a running acceleration from later replacing it with the
 * finish layout. onDestroy tears down the EventBus registration, both ad workers and the
 * animators.
 */
package cn.pelvolix.search.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import cn.pelvolix.search.R;
import cn.pelvolix.search.SongAdManager;
import cn.pelvolix.search.common.ResultCode;
import cn.pelvolix.search.ui.base.SongBaseActivity;
import cn.pelvolix.search.ui.widget.SongWhiteBallProgressView;
import cn.pelvolix.search.utils.GlideImageLoader;
import cn.pelvolix.search.utils.LogFileUtils;
import cn.pelvolix.search.utils.RandomUtils;
import cn.pelvolix.search.utils.ScreenUtils;
import cn.pelvolix.search.utils.TrackUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.EventMessage;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.StatusBarUtils;
import unnamed.TextBuilderUtils;

public class SongChargeActivity extends SongBaseActivity implements View.OnClickListener {

    public ConstraintLayout clCharge;
    public ImageView ivClose;
    public TextView tvTitle;
    public ImageView ivCircle;
    public SongWhiteBallProgressView bpvCharge;
    public LottieAnimationView mLottieView;
    public TextView tvChargeFull;
    public TextView tvAccelerateTips;
    public TextView tvClickAccelerate;
    public ConstraintLayout clAdContainer;
    public ImageView ivAdImage;
    public ImageView ivAdClose;
    public ImageView ivAdTag;
    public TextView tvAdTitle;
    public ImageView ivAdClickDetail;
    public TextView tvChargeAccelerate;
    public LinearLayout llChargeAccelerate;
    public ImageView ivChargeAccelerate1;
    public ImageView ivChargeAccelerate2;
    public ImageView ivChargeAccelerate3;
    public ImageView ivChargeAccelerate4;
    public ImageView ivChargeAccelerate5;
    public ImageView ivChargeAccelerate6;
    public TextView tvChargeAccelerateResult;
    public TextView tvChargeAccelerateResultTips;
    public TextView tvAdDetail;
    /**
     * Most recently created ad worker; the preload call in onAdLoaded replaces it, so after a
     * preload it no longer refers to the worker whose ad is on screen.
     */
    public AdWorker mAdWorker;
    /**
     * Worker whose ad is currently displayed, kept apart from mAdWorker so that both can be
     * destroyed in onDestroy.
     */
    public AdWorker mShownAdWorker;
    /**
     * Preloaded ad used by the finish and interrupted layouts; while it is still null, showAdView
     * returns without drawing anything.
     */
    public NativeAd mNativeAd;
    public Group gpChargeNormal;

    public ObjectAnimator mCircleAnimator;
    public ObjectAnimator mAccelerateAnimator;
    /**
     * Per-icon rotation animators from startAccelerateItemAnimation, cancelled in
     * releaseAllAnimation.
     */
    public List<ObjectAnimator> mAccelerateItemAnimators = new ArrayList<>();

    //充电是否被中断了 比如拔插拔电源线
    public boolean mIsChargeInterrupted = false;
    /**
     * Starts at 0.5 and is replaced by SongAdManager.getRatio() in updateBattery and
     * getChargeTimeLeft; the branches compare it against 0.8, 0.9 and 1.
     */
    public float mChargeProgress = .5f;

    /**
     * Runs from the 2000 ms delayed post in initView, which can fire after the activity has begun
     * finishing, hence the lifecycle check.
     */
    private void showCloseButton() {
        if (ivClose != null && !isDestroyed() && !isFinishing()) {
            ivClose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called for each frame of the 1 to 0 ValueAnimator, so the Lottie view moves from one full
     * height down to its resting place while fading in; e.g. a height of 300 at fraction 0.5 gives
     * translationY 150 and alpha 0.5.
     */
    private void updateLottieAnimation(int lottieHeight, ValueAnimator valueAnimator) {
        if (isDestroyed() || isFinishing() || mLottieView == null) {
            return;
        }
        float fraction = (float) valueAnimator.getAnimatedValue();
        mLottieView.setTranslationY(lottieHeight * fraction);
        mLottieView.setAlpha(1 - fraction);
    }


    /**
     * Refreshes mChargeProgress as a side effect and scales a base of 120, or a random 80 to 100
     * when randomInit is true, by the remaining fraction. With progress 0.2 and base 120 the
     * result is 96, which is above 60 and is formatted as 1 and 36. With progress 0.5 and base 120
     * the result is 60, which takes the single-value pattern.
     */
    private String getChargeTimeLeft(boolean randomInit) {
        mChargeProgress = SongAdManager.getRatio();
        int chargeTime = randomInit ? RandomUtils.nextIntInRange(80, 100) : 120;
        int chargeTimeLeft = (int) (chargeTime * (1 - mChargeProgress));
        if (chargeTimeLeft > 60) {
            return String.format(StringCipher.encrypt(""), chargeTimeLeft / 60, chargeTimeLeft % 60);
        } else {
            return String.format(StringCipher.encrypt(""), chargeTimeLeft);
        }
    }

    /**
     * Builds the launch intent through the base class's helper with this class as the target.
     */
    public static Intent getXmossIntent(Context context) {
        return SongBaseActivity.getXmossIntent(context, SongChargeActivity.class);
    }

    /**
     * Must run before updateAdInfo and updateBattery, since both of them dereference these view
     * fields.
     */
    private void initView() {
        clCharge = findViewById(R.id.cl_charge);
        ivClose = findViewById(R.id.iv_close);
        tvTitle = findViewById(R.id.tv_title);
        ivCircle = findViewById(R.id.iv_circle);
        bpvCharge = findViewById(R.id.bpv_charge);
        mLottieView = findViewById(R.id.lav_charge_accelerate);
        tvChargeFull = findViewById(R.id.tv_charge_full);
        tvAccelerateTips = findViewById(R.id.tv_accelerate_tips);
        tvClickAccelerate = findViewById(R.id.tv_click_accelerate);
        clAdContainer = findViewById(R.id.cl_ad_container);
        ivAdImage = findViewById(R.id.iv_ad_image);
        ivAdClose = findViewById(R.id.iv_ad_close);
        ivAdTag = findViewById(R.id.iv_ad_tag);
        tvAdTitle = findViewById(R.id.tv_ad_title);
        ivAdClickDetail = findViewById(R.id.iv_ad_click_detail);
        tvChargeAccelerate = findViewById(R.id.tv_charge_accelerate);
        llChargeAccelerate = findViewById(R.id.ll_charge_accelerate);
        ivChargeAccelerate1 = findViewById(R.id.iv_charge_accelerate_1);
        ivChargeAccelerate2 = findViewById(R.id.iv_charge_accelerate_2);
        ivChargeAccelerate3 = findViewById(R.id.iv_charge_accelerate_3);
        ivChargeAccelerate4 = findViewById(R.id.iv_charge_accelerate_4);
        ivChargeAccelerate5 = findViewById(R.id.iv_charge_accelerate_5);
        ivChargeAccelerate6 = findViewById(R.id.iv_charge_accelerate_6);
        tvChargeAccelerateResult = findViewById(R.id.tv_charge_accelerate_result);
        tvChargeAccelerateResultTips = findViewById(R.id.tv_charge_accelerate_result_tips);
        tvAdDetail = findViewById(R.id.tv_ad_detail);
        gpChargeNormal = findViewById(R.id.group_charge_normal);

        ivClose.setOnClickListener(this);
        tvClickAccelerate.setOnClickListener(this);
        ivAdClose.setOnClickListener(this);
        tvAdDetail.setOnClickListener(this);

        // The close button stays hidden for the first 2000 ms.
        ivClose.postDelayed(() -> {
            showCloseButton();
        }, 2000);
    }

    /**
     * Removing listeners before cancelling keeps the end callbacks from running after teardown; in
     * particular the sixth item's callback would otherwise open the finish layout. The item
     * animators are cancelled if merely started, which also covers those still waiting on their
     * start delay.
     */
    private void releaseAllAnimation() {
        if (mCircleAnimator != null && mCircleAnimator.isRunning()) {
            mCircleAnimator.cancel();
            mCircleAnimator = null;
        }
        if (mAccelerateAnimator != null && mAccelerateAnimator.isRunning()) {
            mAccelerateAnimator.removeAllListeners();
            mAccelerateAnimator.cancel();
            mAccelerateAnimator = null;
        }
        if (mAccelerateItemAnimators != null && mAccelerateItemAnimators.size() > 0) {
            for (ObjectAnimator objectAnimator : mAccelerateItemAnimators) {
                if (objectAnimator != null && objectAnimator.isStarted()) {
                    objectAnimator.removeAllListeners();
                    objectAnimator.cancel();
                }
            }
        }
    }


    /**
     * 显示加速完毕后布局
     */
    private void showAccelerateFinishLayout() {
        // An interruption that arrives during the item animations has already shown the
        // interrupted layout, and this return keeps it on screen.
        if (mIsChargeInterrupted) {
            return;
        }
        // getChargeTimeLeft(true) uses the random 80 to 100 base, so the time shown here comes out
        // below what the 120 base would give for the same ratio.
        tvChargeAccelerateResultTips.setText(TextBuilderUtils.create(StringCipher.encrypt("")).append(getChargeTimeLeft(true)).toString());
        clCharge.setBackgroundResource(R.drawable.song_bg_charge_blue);
        tvTitle.setVisibility(View.INVISIBLE);
        mLottieView.setVisibility(View.INVISIBLE);
        tvClickAccelerate.setVisibility(View.INVISIBLE);
        gpChargeNormal.setVisibility(View.INVISIBLE);
        tvAccelerateTips.setVisibility(View.INVISIBLE);
        tvChargeAccelerate.setVisibility(View.INVISIBLE);
        llChargeAccelerate.setVisibility(View.INVISIBLE);
        tvChargeAccelerateResult.setVisibility(View.VISIBLE);
        tvChargeAccelerateResultTips.setVisibility(View.VISIBLE);
        // Anchors the ad container's bottom above the detail view with a 35 dp margin, the same
        // placement used by the full-battery and interrupted layouts.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) clAdContainer.getLayoutParams();
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        layoutParams.bottomToTop = R.id.tv_ad_detail;
        layoutParams.bottomMargin = ScreenUtils.dp2px(35);
        clAdContainer.setLayoutParams(layoutParams);

        // Shows the preloaded ad with the detail view forced visible.
        showAdView(mNativeAd, true);

        TrackUtils.trackTriple(StringCipher.encrypt(""), StringCipher.encrypt(""), 6);
    }

    /**
     * Does nothing while the activity is finishing or when no ad is supplied. It reads only the
     * first image URL, which is safe for ads that passed the non-empty image list check in
     * onAdLoaded.
     */
    private void showAdView(NativeAd nativeData, boolean showAdDetail) {
        if (isDestroyed() || isFinishing() || this.ivAdImage == null || nativeData == null) {
            return;
        }
        clAdContainer.setVisibility(View.VISIBLE);
        ivAdImage.setVisibility(View.VISIBLE);
        tvAdTitle.setVisibility(View.VISIBLE);
        ivAdClose.setVisibility(View.VISIBLE);
        ivAdClickDetail.setVisibility(View.VISIBLE);

        String title = nativeData.getDescription();
        String imageUrl = nativeData.getImageUrlList().get(0).toString();
        int adLogoId = nativeData.getAdTag();
        tvAdTitle.setText(title);
        GlideImageLoader.INSTANCE.loadRoundedUrlWithRes(this,
                imageUrl,
                ivAdImage,
                R.color.color_9e9e9e,
                ScreenUtils.dp2px(6),
                0,
                RoundedCornersTransformation.CornerType.ALL);

        // The tag image is set only for a positive resource id, so a zero id leaves the tag as it
        // was.
        if (adLogoId > 0) {
            ivAdTag.setImageResource(adLogoId);
            ivAdTag.setVisibility(View.VISIBLE);
        }
        // Shown when the ratio is exactly 1 or the caller asks for it; this method never hides the
        // detail view, the updateBattery branches below 1 do.
        if (mChargeProgress == 1 || showAdDetail) {
            this.tvAdDetail.setVisibility(View.VISIBLE);
        }
        // The container is always registered; the detail view is added as a second registered view
        // only when it is visible and attached to a parent.
        nativeData.registerView(clAdContainer, clAdContainer);
        if (tvAdDetail.getVisibility() == View.VISIBLE && tvAdDetail.getParent() != null) {
            nativeData.registerView(clAdContainer, tvAdDetail);
        }
    }

    /**
     * 充电中断后布局
     */
    private void showChargeInterruptedLayout() {
        // Uses the stored mChargeProgress, not a fresh reading, so the check reflects the last
        // call to updateBattery or getChargeTimeLeft.
        if (mChargeProgress >= 1) {
            //当前电量超过100%, 则显示电量
            updateBattery();
            TrackUtils.trackTriple(StringCipher.encrypt(""), StringCipher.encrypt(""), 8);
            return;
        }
        clCharge.setBackgroundResource(R.drawable.song_bg_charge_orange);
        tvChargeAccelerateResult.setText(StringCipher.encrypt(""));
        tvChargeAccelerateResult.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.song_ic_charge_accelerate_interrupted, 0, 0);
        mLottieView.setVisibility(View.INVISIBLE);
        tvClickAccelerate.setVisibility(View.INVISIBLE);
        gpChargeNormal.setVisibility(View.INVISIBLE);
        tvAccelerateTips.setVisibility(View.INVISIBLE);
        tvChargeAccelerate.setVisibility(View.INVISIBLE);
        llChargeAccelerate.setVisibility(View.INVISIBLE);
        tvChargeAccelerateResultTips.setVisibility(View.INVISIBLE);
        tvChargeAccelerateResult.setVisibility(View.VISIBLE);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) clAdContainer.getLayoutParams();
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        layoutParams.bottomToTop = R.id.tv_ad_detail;
        layoutParams.bottomMargin = ScreenUtils.dp2px(35);
        clAdContainer.setLayoutParams(layoutParams);

        showAdView(mNativeAd, true);

        TrackUtils.trackTriple(StringCipher.encrypt(""), StringCipher.encrypt(""), 7);
    }

    /**
     * 开始加速动画
     */
    private void startAccelerateAnimation() {
        // Hides the normal battery widgets and the ad, then reveals the title, the item row and
        // the Lottie view before the animations start.
        gpChargeNormal.setVisibility(View.INVISIBLE);
        tvAccelerateTips.setVisibility(View.INVISIBLE);
        clAdContainer.setVisibility(View.INVISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        llChargeAccelerate.setVisibility(View.VISIBLE);
        mLottieView.setVisibility(View.VISIBLE);

        // Read before the ValueAnimator starts, so every frame offsets the view by this one height
        // value.
        int lottieHeight = mLottieView.getHeight();
        mLottieView.setAnimation(StringCipher.encrypt(""));
        mLottieView.setImageAssetsFolder(StringCipher.encrypt(""));
        mLottieView.setRepeatCount(0);
        mLottieView.playAnimation();

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(animation -> updateLottieAnimation(lottieHeight, animation));
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After the 300 ms entry, the time text is built with the fixed 120 base.
                tvChargeAccelerate.setText(TextBuilderUtils.create(StringCipher.encrypt("")).append(getChargeTimeLeft(false)).toString());
                tvChargeAccelerate.setVisibility(View.VISIBLE);
            }
        });
        valueAnimator.start();

        // Slides the item row over 1000 ms on a property named by an encrypted string, from 392.5
        // dp to 0; only when this ends do the per-item rotations begin.
        mAccelerateAnimator = ObjectAnimator.ofFloat(llChargeAccelerate, StringCipher.encrypt(""),
                ScreenUtils.dp2px(392.5f), 0);
        mAccelerateAnimator.setDuration(1000);
        mAccelerateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                startAccelerateItemAnimation();
            }
        });
        mAccelerateAnimator.start();

        TrackUtils.trackTriple(StringCipher.encrypt(""), StringCipher.encrypt(""), 5);
    }

    private void startAccelerateItemAnimation() {
        // Rotation i starts i × 800 ms after this call and lasts 800 ms, so the six icons turn one
        // after another and the last one ends 4800 ms after this method runs.
        ImageView[] views = new ImageView[]{ivChargeAccelerate1, ivChargeAccelerate2, ivChargeAccelerate3, ivChargeAccelerate4, ivChargeAccelerate5, ivChargeAccelerate6};
        for (int i = 0; i < views.length; i++) {
            ImageView view = views[i];
            view.setImageResource(R.mipmap.song_ic_charge_item_progress);
            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(view, StringCipher.encrypt(""),
                    0, 360);
            rotationAnimator.setDuration(800);
            rotationAnimator.setStartDelay(i * 800);
            rotationAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Each icon switches from the progress image to the finish image once it
                    // completes, and only the sixth one triggers the finish layout.
                    view.setImageResource(R.mipmap.song_ic_charge_item_finish);
                    if (view == ivChargeAccelerate6) {
                        showAccelerateFinishLayout();
                    }
                }
            });
            rotationAnimator.start();
            mAccelerateItemAnimators.add(rotationAnimator);
        }
    }

    /**
     * Spins with a period of 8000 ms below a ratio of 0.8 and 4000 ms otherwise; the old animator
     * is cancelled first because updateBattery calls this again on each refresh, and two animators
     * would then drive the same view.
     */
    private void startCircleAnimation() {
        int duration;
        if (mChargeProgress < 0.8) {
            duration = 8 * 1000;
        } else {
            duration = 4 * 1000;
        }
        if (mCircleAnimator != null) {
            mCircleAnimator.cancel();
        }
        mCircleAnimator = ObjectAnimator.ofFloat(ivCircle, StringCipher.encrypt(""),
                0, 360);
        mCircleAnimator.setInterpolator(new LinearInterpolator());
        mCircleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mCircleAnimator.setDuration(duration);
        mCircleAnimator.start();
    }

    /**
     * traceType and adStyle are passed only to tracking. With isPreload false the loaded ad is
     * shown at once and a preload starts; with isPreload true the ad is only stored in mNativeAd.
     */
    private void updateAdInfo(final int traceType, String adId, final int adStyle, final boolean isPreload) {
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(null);
        mAdWorker = new AdWorker(this, new SceneAdRequest(adId), params, new AdListener() {
            @Override
            public void onAdLoaded() {
                // The load finishes asynchronously and may return after the activity is closing.
                if (SongChargeActivity.this.isDestroyed() || SongChargeActivity.this.isFinishing()) {
                    return;
                }
                // mAdWorker here is still the worker that produced this callback, because the
                // reassignment by the preload happens further down in this same callback.
                final NativeAd nativeData = mAdWorker.getNativeAd();
                // Ads with no description or no images are logged and dropped without tracking,
                // which is what lets showAdView read image 0 safely.
                if (nativeData == null || TextUtils.isEmpty(nativeData.getDescription()) || nativeData.getImageUrlList() == null || nativeData.getImageUrlList().size() <= 0) {
                    LogFileUtils.writeLogAsync(TextBuilderUtils.create(StringCipher.encrypt("")).append(adId).toString());
                    return;
                }
                if (isPreload) {
                    mNativeAd = nativeData;
                } else {
                    showAdView(nativeData, false);
                    // Saved before the recursive preload overwrites mAdWorker, so onDestroy can
                    // still destroy this worker.
                    mShownAdWorker = mAdWorker;
                    updateAdInfo(45, StringCipher.encrypt(""), 37, true); // 预加载下一次广告
                }
                //上报
                TrackUtils.trackDetailed(traceType, StringCipher.encrypt(""), "", adId, 1);
                TrackUtils.trackDetailedMap(StringCipher.encrypt(""), 5, 1, adId, adStyle, "");
            }

            @Override
            public void onAdFailed(String msg) {
                // A failed load is tracked with result 0 and logged with the ad id and message,
                // and mNativeAd keeps whatever value it had before.
                TrackUtils.trackDetailed(traceType, StringCipher.encrypt(""), "", adId, 0);
                LogFileUtils.writeLogAsync(StringCipher.encrypt("") + adId + StringCipher.encrypt("") + msg);
            }

            @Override
            public void onAdClicked() {
                TrackUtils.trackDetailedEvent(StringCipher.encrypt(""), 5, 1, adId, adStyle, "");
            }
        });
        mAdWorker.load();
    }


    /**
     * Four bands: exactly 1.0 gives the full layout with the ad anchored above the detail view;
     * below 0.8 gives orange with a yellow button; below 0.9 gives green; anything else gives
     * blue. The three bands below 1 hide the detail view and pin the ad to the parent's bottom.
     */
    private void updateBattery() {
        mChargeProgress = SongAdManager.getRatio();
        bpvCharge.setProgress(mChargeProgress);
        // Exact float equality means a ratio such as 0.999 falls into the last branch, not the
        // full layout.
        if (mChargeProgress == 1.0f) {
            tvAccelerateTips.setText(StringCipher.encrypt(""));
            clCharge.setBackgroundResource(R.drawable.song_bg_charge_blue);
            tvClickAccelerate.setVisibility(View.INVISIBLE);
            gpChargeNormal.setVisibility(View.INVISIBLE);
            tvChargeFull.setVisibility(View.VISIBLE);
            tvAccelerateTips.setVisibility(View.VISIBLE);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) clAdContainer.getLayoutParams();
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.bottomToTop = R.id.tv_ad_detail;
            layoutParams.bottomMargin = ScreenUtils.dp2px(35);
            clAdContainer.setLayoutParams(layoutParams);
            TrackUtils.trackTriple(StringCipher.encrypt(""), StringCipher.encrypt(""), 4);
        } else if (mChargeProgress < 0.8) {
            tvAccelerateTips.setText(StringCipher.encrypt(""));
            tvAccelerateTips.setVisibility(View.VISIBLE);
            clCharge.setBackgroundResource(R.drawable.song_bg_charge_orange);
            tvClickAccelerate.setBackgroundResource(R.drawable.song_btn_common_yellow);
            TrackUtils.trackTriple(StringCipher.encrypt(""), StringCipher.encrypt(""), 1);

            tvAdDetail.setVisibility(View.INVISIBLE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) clAdContainer.getLayoutParams();
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            clAdContainer.setLayoutParams(layoutParams);
        } else if (mChargeProgress < 0.9) {
            tvAccelerateTips.setText(StringCipher.encrypt(""));
            tvAccelerateTips.setVisibility(View.VISIBLE);
            clCharge.setBackgroundResource(R.drawable.song_bg_charge_green);
            tvClickAccelerate.setBackgroundResource(R.drawable.song_btn_charge_accelerate_normal);
            TrackUtils.trackTriple(StringCipher.encrypt(""), StringCipher.encrypt(""), 2);

            tvAdDetail.setVisibility(View.INVISIBLE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) clAdContainer.getLayoutParams();
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            clAdContainer.setLayoutParams(layoutParams);
        } else {
            tvAccelerateTips.setText(StringCipher.encrypt(""));
            tvAccelerateTips.setVisibility(View.VISIBLE);
            clCharge.setBackgroundResource(R.drawable.song_bg_charge_blue);
            tvClickAccelerate.setBackgroundResource(R.drawable.song_btn_charge_accelerate_normal);
            TrackUtils.trackTriple(StringCipher.encrypt(""), StringCipher.encrypt(""), 3);

            tvAdDetail.setVisibility(View.INVISIBLE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) clAdContainer.getLayoutParams();
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            clAdContainer.setLayoutParams(layoutParams);
        }

        // 显示圆点动画
        startCircleAnimation();
    }

    /**
     * Adds the slide-out pair matching the slide-in set in onCreate.
     */
    @Override
    public void finishActivity() {
        super.finishActivity();
        overridePendingTransition(R.anim.song_bottom_silent, R.anim.song_bottom_out);
    }


    @Override
    public int getLayoutId() {
        return R.layout.song_activity_charge;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // init calls initView first because the ad load and updateBattery both need the views; the
        // ad loads asynchronously, so the battery state is drawn before any ad appears.
        StatusBarUtils.setLightMode(this, true);
        TrackUtils.trackIntOnly(7);
        initView();
        updateAdInfo(44, StringCipher.encrypt(""), 36, false);
        updateBattery();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close
                || id == R.id.iv_back) {
            finishActivity();
        } else if (id == R.id.tv_click_accelerate) {
            // Each tap starts a new sequence and adds six more entries to
            // mAccelerateItemAnimators.
            startAccelerateAnimation();
        } else if (id == R.id.iv_ad_close) {
            if (clAdContainer != null) {
                // Closing the ad also hides the detail view so it does not stay visible without
                // its ad.
                clAdContainer.setVisibility(View.INVISIBLE);
                tvAdDetail.setVisibility(View.INVISIBLE);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        overridePendingTransition(R.anim.song_bottom_in, R.anim.song_bottom_silent);
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops interrupt events from reaching views that are being torn down.
        EventBus.getDefault().unregister(this);
        if (mAdWorker != null) {
            mAdWorker.destroy();
        }
        if (mShownAdWorker != null) {
            mShownAdWorker.destroy();
        }
        releaseAllAnimation();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        updateBattery();
    }

    /**
     * The MAIN thread mode delivers the event on the UI thread, which the layout changes require.
     * Only RESULT_CODE_7 is handled, and it sets the flag before redrawing so that a pending
     * finish layout sees it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(EventMessage<Float> msg) {
        switch (msg.getWhat()) {
            case ResultCode.RESULT_CODE_7:
                mIsChargeInterrupted = true;
                showChargeInterruptedLayout();
                break;
            default:
                break;
        }
    }
}
