/*
 * Shows a reward-start dialog that loads a banner ad and a rewarded video ad when its view is
 * built, and lets the user tap an animation to claim the reward. The tap path checks whether the
 * video has loaded. If it has not, a first tap shows a toast and a second tap navigates on with
 * reward and finishes. If it has, the tap routes to another screen carrying reward and mCoin,
 * hides the reward layout when that screen arrives and shows the video two seconds later. Closing
 * the video navigates with reward, marks the reward recorded and finishes. The presenter supplies
 * mCoin through updateCoin, and onDestroy releases both ad workers.
 */
package com.quavafen.stepaward.module.dialog.guide.start;

import android.app.Activity;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.databinding.ActivityGuideUserRewardDialogBBinding;
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.tool.base.activity.AbstractActivity;

import java.util.Locale;

import unnamed.FloatingTipManager;
import cn.pelvolix.search.utils.MainThreadUtils;
import unnamed.RewardRecorder;
import unnamed.TrackUtils;

/**
 * @action B组弹框
 */
@Route(path = "/main/Dialog/GuideRewardStartDialogB")
public class GuideRewardStartDialogB extends AbstractActivity<ActivityGuideUserRewardDialogBBinding> implements RewardStartView {

    private AdWorker mAdWorker;
    private AdWorker mVideoAdWorker;
    /**
     * Set only in the video ad's onAdLoaded; it decides which branch the claim tap takes.
     */
    private boolean isVideoAdHasOnLoad = false;
    /**
     * Passed to show by the ad callbacks; assigned at the start of initView, before either ad load
     * starts.
     */
    private Activity mActivity;

    /**
     * Filled from the intent by the generated injector; shown in rmbNum and forwarded in every
     * navigation.
     */
    @Autowired
    String reward;
    /**
     * Decides whether the close button is visible.
     */
    @Autowired
    boolean isKuaishouMedia;

    /**
     * Coin balance taken from updateCoin; it stays 0 if no non-null UserInfo has arrived before
     * the claim tap.
     */
    private int mCoin;
    /**
     * Records that one claim tap already happened while the video was not loaded.
     */
    private boolean isClickFirst;


    private void loadAd() {
        FrameLayout container = findViewById(R.id.ad_content_layout);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        // Banner ad rendered into ad_content_layout and shown as soon as it finishes loading.
        mAdWorker = new AdWorker(this, new SceneAdRequest(StringCipher.encrypt("")), params, new AdListener() {
            @Override
            public void onAdLoaded() {
                // The null check skips show if onDestroy has already cleared the field.
                if (mAdWorker != null) mAdWorker.show(mActivity);
            }
        });
        mAdWorker.load();

    }

    private void loadVideoAd() {
        mVideoAdWorker = new AdWorker(this, new SceneAdRequest(StringCipher.encrypt("")), null, new AdListener() {

            @Override
            public void onAdLoaded() {
                if (mVideoAdWorker != null) {
                    isVideoAdHasOnLoad = true;
                    // Reports a behaviour event with the loaded ad's id passed as text.
                    SceneAdSdk.triggerBehavior(7, String.valueOf(mVideoAdWorker.getAdInfo().getId()));
                }
            }

            @Override
            public void onAdClosed() {
                // Removes the floating tip that onAdShowed put up.
                FloatingTipManager.getInstance().dismiss();
                // Navigation, the reward flag and finish all run on the UI thread.
                runOnUiThread(() -> {
                    ARouter.getInstance().build(StringCipher.encrypt(""))
                            .withString(StringCipher.encrypt(""), reward)
                            .navigation();
                    RewardRecorder.setRewarded(true);
                    GuideRewardStartDialogB.this.finish();
                });
            }

            @Override
            public void onAdShowed() {
                super.onAdShowed();
                // Html.fromHtml with a mode flag exists only from API 24, so older devices use the
                // one-argument form; both paths format a tip and show it with the same icon.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String text = String.format(Locale.CHINA, StringCipher.encrypt(""), StringCipher.encrypt(""), StringCipher.encrypt(""));
                    Spanned span = Html.fromHtml(text,Html.FROM_HTML_MODE_COMPACT);
                    FloatingTipManager.getInstance().show(span, R.drawable.icon_video_top_tip_img);
                } else {
                    String tip = String.format(Locale.CHINA, StringCipher.encrypt(""), StringCipher.encrypt(""), StringCipher.encrypt(""));
                    Spanned span = Html.fromHtml(tip);
                    FloatingTipManager.getInstance().show(span, R.drawable.icon_video_top_tip_img);
                }
            }
        });
        mVideoAdWorker.load();
    }

    /**
     * 显示奖励提示, 并播放视频广告
     */
    private void showGuideRewardTipAndShowVideoAd() {
        // Runs on the main thread and reads isVideoAdHasOnLoad when it runs, not when the tap
        // happened.
        MainThreadUtils.post(() -> {
            if (!isVideoAdHasOnLoad) {
                // Example: the video is not loaded, so the first tap sets isClickFirst and shows a
                // toast; a second tap navigates with reward alone and finishes, and the video is
                // never shown.
                if (isClickFirst) {
                    ARouter.getInstance().build(StringCipher.encrypt(""))
                            .withString(StringCipher.encrypt(""), reward)
                            .navigation();
                    finish();
                } else {
                    isClickFirst = true;
                    Toast.makeText(getApplicationContext(), StringCipher.encrypt(""), Toast.LENGTH_SHORT).show();
                }
                return;
            }

            // When the video is loaded, the route carries reward and mCoin, and the ad is shown
            // only after the target screen reports arrival.
            ARouter.getInstance().build(StringCipher.encrypt(""))
                    .withString(StringCipher.encrypt(""), reward)
                    .withInt(StringCipher.encrypt(""), mCoin)
                    .navigation(GuideRewardStartDialogB.this, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            runOnUiThread(() -> {
                                // Hides the reward layout once the routed screen has arrived.
                                if (GuideRewardStartDialogB.this.binding.llGuideUserReward != null) {
                                    GuideRewardStartDialogB.this.binding.llGuideUserReward.setVisibility(View.INVISIBLE);
                                }
                                // Waits two seconds before showing the video; the null check
                                // covers the activity being destroyed within that delay.
                                MainThreadUtils.postDelayed(() -> {
                                    if (mVideoAdWorker != null) {
                                        mVideoAdWorker.show(mActivity);
                                    }
                                }, 2000);
                            });
                        }
                    });
        });

    }


    @Override
    protected ActivityGuideUserRewardDialogBBinding getBinding(@NonNull LayoutInflater inflater) {
        return ActivityGuideUserRewardDialogBBinding.inflate(inflater);
    }

    @Override
    public void finishWatchAd() {
        finish();
    }

    @Override
    public void updateCoin(UserInfo info) {
        // Null info keeps the previous mCoin.
        if (info == null) {
            return;
        }
        mCoin = info.getCoin();
    }

    @Override
    protected void initView() {
        // Set first so the ad callbacks started below have an activity to show in.
        mActivity = this;
        binding.lottieAnim.setOnClickListener(v -> {
            TrackUtils.track(StringCipher.encrypt(""));
            showGuideRewardTipAndShowVideoAd();
        });
        binding.closeBt.setOnClickListener(v -> finish());

        // This text is replaced by reward before the method returns.
        binding.rmbNum.setText(StringCipher.encrypt(""));
        // The animation is set inside post, so it starts after the view has been attached.
        binding.lottieAnim.post(() -> {
            binding.lottieAnim.setAnimation(StringCipher.encrypt(""));
            binding.lottieAnim.playAnimation();
        });
        // Clears the guide-finished flag when the dialog opens.
        GuideRewardUtils.setIsFinishGuide(false);
        binding.rmbNum.setText(reward);
        loadVideoAd();
        loadAd();
        // The activity is passed as both constructor arguments, and init runs right after.
        mPresenter = new RewardPresenter(this, this);
        mPresenter.init();
        TrackUtils.track(StringCipher.encrypt(""));
        // The close button appears only when isKuaishouMedia is set; otherwise the dialog is left
        // only through the claim tap or the video flow.
        binding.closeBt.setVisibility(isKuaishouMedia ? View.VISIBLE : View.GONE);
    }


    @Override
    protected void initData() {

    }


    private RewardPresenter mPresenter;

    @Override
    public void onBackPressed() {
        // Only records a tracking event and never calls super, so the back key does not close the
        // dialog.
        TrackUtils.track(StringCipher.encrypt(""));
    }

    @Override
    protected void onDestroy() {
        // Destroys both workers and nulls the fields, so later callbacks' null checks skip show.
        super.onDestroy();
        if (mAdWorker != null) {
            mAdWorker.destroy();
            mAdWorker = null;
        }
        if (mVideoAdWorker != null) {
            mVideoAdWorker.destroy();
            mVideoAdWorker = null;
        }
    }
}
