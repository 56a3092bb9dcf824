/*
 * Renders the personal page: coin balance and its money value, a row of withdrawal tiers, a guided
 * withdrawal panel with a live countdown, a failure-notice marquee, a banner ad and an occasional
 * interstitial ad. The page is loaded by requestData(), which runs on every onResume and whenever
 * the page becomes visible after its view exists. The presenter is built with this fragment as its
 * MineView, and results arrive through updateUserInfo and updateWithdrawConfig. Those two
 * callbacks store userInfo and mWithdrawConfig, which the click handlers read later. The countdown
 * timer, the guide panel and the balance dialog report state to other screens through EventBus
 * events.
 */
package com.quavafen.stepaward.module.mine;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.base.view.CommonDialog;
import com.quavafen.stepaward.business.ab.CommonABTestManager;
import com.quavafen.stepaward.business.event.WithdrawJumpEvent;
import com.quavafen.stepaward.business.event.WithdrawStateEvent;
import com.quavafen.stepaward.business.fragment.BaseSimpleFragment;
import com.quavafen.stepaward.business.net.bean.account.JbbWithdrawAbInfo;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils;
import com.quavafen.stepaward.module.dialog.withdraw.WithdrawExceedDialog;
import com.quavafen.stepaward.module.mine.view.ActivityEntranceConfigView;
import com.quavafen.stepaward.module.mine.view.MarqueeTextView;
import com.quavafen.stepaward.module.mine.view.MineView;
import com.xmbranch.app.StringDecoder;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.support.functions.jindou_pendant.view.JindouFloatView;
import com.obraren.sceneadsdk.support.views.ticker.TickerView;
import com.obraren.tool.network.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppConstants;
import unnamed.AppSettings;
import unnamed.CoinGainDialog;
import unnamed.MessageDialog;
import unnamed.MinePresenter;
import unnamed.PageRouter;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils;
import unnamed.TrackUtils;
import unnamed.WithdrawConfirmDialog;

/**
 * <p>
 * 我的
 * <p>
 */

public class MineFragment extends BaseSimpleFragment<MinePresenter> implements MineView {
    /**
     * Created on first use in handleMyViewInterstitial; its flag, daily count and counter decide
     * whether an interstitial ad loads.
     */
    private AppSettings mCacheModel;

    /**
     * Compared against JbbWithdrawAbInfo.getGroup(): GROUP_A suppresses the toast on the guide
     * button, and GROUP_B reveals the group title and content views in the guide panel.
     */
    public final static String GROUP_A = StringDecoder.decode("");
    public final static String GROUP_B = StringDecoder.decode("");

    private TickerView tvCoin;
    private View mStatusBarLayout;
    private RelativeLayout rlNewUserWithdrawTips;
    private TextView tvGoSign;
    private TextView tvTransferMoney;
    private TextView tvNewUserSignTips;
    private TextView tvEnterInviteCode;
    private ImageView ivRedPackage;
    private FrameLayout flAdContainer;
    private AdWorkerParams params;

    private ImageView ivGoldPigAward;
    private LinearLayout llRedPackageBox;
    private ActivityEntranceConfigView activityEntranceConfigView;
    private LinearLayout llWithdrawContent;
    private RelativeLayout rlGuideWithdraw;
    private TextView tvGuideWithdrawContent;
    private TextView tvGuideWithdrawProgressContent;
    private TextView tvGuideWithdrawTitle;
    private ProgressBar progressBarGuideWithdraw;
    private LinearLayout llGuideWithdrawBtn;
    private TextView tvGuideWithdrawBtnContent;
    private TextView tvGuideWithdrawBtnCountDown;
    private JindouFloatView jindouFloatView;
    private TextView tvGuideWithdrawTitleGroup;
    private TextView tvGuideWithdrawContentGroup;

    private LinearLayout llProgressGuideWithdraw;
    private AdWorker mAdWorker;
    private MarqueeTextView tvMarquee;

    /**
     * Only one timer exists at a time; startWithdrawCountDown and onDestroy cancel and null it,
     * and each tick checks it for null to detect cancellation.
     */
    private Timer mWithdrawTimer;
    /**
     * Despite the name, this holds milliseconds: the remaining time plus BASE_TIME, decreased by
     * 1000 per tick.
     */
    private long mCountDownSecs;
    private LinearLayout llWithdrawComplaint;
    private UserInfo userInfo;
    private WithdrawConfig mWithdrawConfig;
    /**
     * 16 hours in milliseconds (57,600,000), added to the countdown before it is formatted as a
     * Date; the countdown counts as finished once the value falls to BASE_TIME or below.
     */
    private static final long BASE_TIME = 16 * 3600 * 1000L;
    private RelativeLayout mm_view;
    LottieAnimationView guideFinger;

    @Override
    protected MinePresenter getPresenter() {
        // Binds the presenter to this fragment so its results come back through the MineView
        // callbacks.
        return new MinePresenter(getContext(), this);
    }

    @Override
    protected int getContentViewId() {
        // Sets the flag as soon as the layout id is requested, so setUserVisibleHint knows it may
        // start loading data and ads.
        isViewCreated = true;
        return R.layout.fragment_mine;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // initView must run first, because the listeners dereference tvGoSign, llWithdrawComplaint
        // and llGuideWithdrawBtn, which it looks up.
        initView(view);
        initListeners(view);
    }

    /**
     * Wires the page's click targets to routes and dialogs; every handler ends by passing the view
     * to SensorsDataAutoTrackHelper.trackViewOnClick for click tracking.
     */
    private void initListeners(View view) {
        tvGoSign.setOnClickListener(v -> {
            // The destination depends on the label currently shown: the new-user label opens an
            // ARouter route with an extra, and any other label opens a PageRouter page.
            if(TextUtils.equals(tvGoSign.getText().toString(), getString(R.string.mine_sign_tips_new))) {
                ARouter.getInstance().build(StringDecoder.decode("")).withString(StringDecoder.decode(""), StringDecoder.decode("")).navigation();
            } else {
                PageRouter.open(getContext(), StringDecoder.decode(""));
            }
            TrackUtils.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.tv_new_user_sign).setOnClickListener( v-> {
            // Reads tvGoSign's label, not its own, so this tip always goes where the sign button
            // would.
            if(TextUtils.equals(tvGoSign.getText().toString(), getString(R.string.mine_sign_tips_new))) {
                ARouter.getInstance().build(StringDecoder.decode("")).withString(StringDecoder.decode(""), StringDecoder.decode("")).navigation();

            } else {
                PageRouter.open(getContext(), StringDecoder.decode(""));
            }
            TrackUtils.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.iv_setting).setOnClickListener(v -> {
            ARouter.getInstance().build(StringDecoder.decode("")).navigation();
            TrackUtils.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.tv_withdraw_detail).setOnClickListener(v -> {
            ARouter.getInstance().build(StringDecoder.decode("")).navigation();
            TrackUtils.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.iv_withdraw_problem).setOnClickListener(v -> {
            ARouter.getInstance().build(StringDecoder.decode("")).withString(StringDecoder.decode(""), StringDecoder.decode("")).withString(StringDecoder.decode(""), NetworkUtils.getUrl(AppConstants.WITHDRAW_PROBLEM_PATH)).navigation();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        llWithdrawComplaint.setOnClickListener(v -> {
            // The dialog text comes from the most recent user info; before the first update
            // arrives, a click shows nothing.
            if(userInfo != null) {
                new MessageDialog.Builder(getContext())
                        .setTitle(userInfo.getPopUpTitle())
                        .setContent(userInfo.getPopUpContent())
                        .create()
                        .show();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        llGuideWithdrawBtn.setOnClickListener(v -> {

            //点击运营位 注册神策埋点
            TrackUtils.trackProgress(StringDecoder.decode(""), GuideRewardUtils.getProgressCount());


            // With a countdown running, the click jumps to the withdraw flow through
            // WithdrawJumpEvent(0). When the countdown is zero, it opens the confirm dialog only
            // if withdrawal is allowed. Without config, it only tracks.
            if (mWithdrawConfig != null && mWithdrawConfig.getJbbWithdrawAb() != null) {
                JbbWithdrawAbInfo withdrawAb = mWithdrawConfig.getJbbWithdrawAb();
                if (withdrawAb.getCountDownSecs() != 0) {
                    // The toast appears only for a non-empty group other than GROUP_A.
                    if (!(GROUP_A).equals(withdrawAb.getGroup()) && !TextUtils.isEmpty(withdrawAb.getGroup())) {
                        // A组不需要弹toast
                        Toast.makeText(getContext(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                    }

                    EventBus.getDefault().post(new WithdrawJumpEvent(0));
                } else {
                    if (withdrawAb.isCanWithdraw()) {
                        // 弹提现对话框
                        WithdrawConfirmDialog.show(getContext(), StringDecoder.decode("") + withdrawAb.getMoney(), true, StringDecoder.decode(""));
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * While true, the next user info sets the oldCoin baseline without any gain animation.
     */
    private boolean isFirstLoadData = true;

    private void initView(View view) {
        guideFinger = view.findViewById(R.id.guide_finger);
        mm_view = view.findViewById(R.id.mm_view);
        llWithdrawContent = view.findViewById(R.id.ll_withdraw_content);
        tvCoin = view.findViewById(R.id.tv_coin);
        rlNewUserWithdrawTips = view.findViewById(R.id.rl_new_user_withdraw_tips);
        tvGoSign = view.findViewById(R.id.tv_go_sign);
        tvTransferMoney = view.findViewById(R.id.tv_transfer_money);
        tvNewUserSignTips = view.findViewById(R.id.tv_new_user_sign_tips);
        ivRedPackage = view.findViewById(R.id.iv_red_package);
        flAdContainer = view.findViewById(R.id.fl_ad_container);
        ivGoldPigAward = view.findViewById(R.id.iv_gold_pig_award);
        llRedPackageBox = view.findViewById(R.id.ll_red_package_box);
        activityEntranceConfigView = view.findViewById(R.id.activity_entrance_config);
        tvEnterInviteCode = view.findViewById(R.id.tv_enter_invite_code);
        rlGuideWithdraw = view.findViewById(R.id.rl_guide_withdraw);
        tvGuideWithdrawContent = view.findViewById(R.id.tv_guide_withdraw_content);
        tvGuideWithdrawProgressContent = view.findViewById(R.id.tv_guide_withdraw_progress_content);
        progressBarGuideWithdraw = view.findViewById(R.id.progress_guide_withdraw);
        llGuideWithdrawBtn = view.findViewById(R.id.ll_guide_withdraw_btn);
        tvGuideWithdrawBtnContent = view.findViewById(R.id.tv_guide_withdraw_btn_content);
        tvGuideWithdrawBtnCountDown = view.findViewById(R.id.tv_guide_withdraw_btn_count_down);
        tvGuideWithdrawTitle = view.findViewById(R.id.tv_guide_withdraw_title);
        jindouFloatView = view.findViewById(R.id.fl_jindou);
		tvGuideWithdrawTitleGroup = view.findViewById(R.id.tv_guide_withdraw_title_group);
        tvGuideWithdrawContentGroup = view.findViewById(R.id.tv_guide_withdraw_content_group);
        llProgressGuideWithdraw = view.findViewById(R.id.ll_progress_guide_withdraw);
        tvMarquee = view.findViewById(R.id.tv_marquee);
        llWithdrawComplaint = view.findViewById(R.id.ll_withdraw_complaint);
        mStatusBarLayout = view.findViewById(R.id.bar_status_bar);
        StatusBarUtils.fitStatusBar(getContext(), mStatusBarLayout);

        // If the font fails to load, the exception is printed and the coin view keeps its default
        // typeface.
        try {
            Typeface tf = ResourcesCompat.getFont(getContext(), R.font.din_alternate_bold);
            tvCoin.setTypeface(tf);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(StringDecoder.decode(""));
        // Colours characters at indices 6 and 7 (the end index is exclusive), so the decoded tip
        // text must be at least 8 characters long or setSpan throws.
        spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(""))), 6, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvNewUserSignTips.setText(spanBuilder);
    }

    /**
     * Returns early until the view has been initialised or when info is null. The coin gain
     * animates only while visible, after the first load and when the balance rose. For example,
     * oldCoin 500 and a new coin value of 800 show a dialog with "300", and the ticker is set to
     * 800 from the dialog's callback. While hidden, neither the text nor oldCoin changes, so the
     * whole gain is animated on a later visible update.
     */
    @Override
    public void updateUserInfo(UserInfo info) {
        if (tvCoin == null || info == null) return;
        tvEnterInviteCode.setVisibility(info.isShowInvitedCodeButton() ? View.VISIBLE: View.GONE);
        //金币动画
        if(isVisibleToUser && !isFirstLoadData && info.getCoin() > oldCoin) {
            new CoinGainDialog(getContext(), "" + (info.getCoin() - oldCoin), tvCoin, () -> {
                if (tvCoin != null) {
                    tvCoin.setText("" + info.getCoin());
                }
            }).show();
            oldCoin = info.getCoin();
        } else if(isVisibleToUser) {
            tvCoin.setText("" + info.getCoin());
            oldCoin = info.getCoin();
        }
        // The first update always sets the text and the baseline, whether visible or not.
        if(isFirstLoadData) {
            oldCoin = info.getCoin();
            isFirstLoadData = false;
            tvCoin.setText("" + info.getCoin());
        }
        userInfo = info;
        // Converts coins to money at 10,000 coins per unit; for example, 12345 coins gives 1.2345,
        // which is then formatted with the decoded pattern.
        float money = info.getCoin() * 1.0f;
        money = money/10000;
        tvTransferMoney.setText(StringDecoder.decode("") + String.format(StringDecoder.decode(""), money) + StringDecoder.decode(""));

        // Any non-null list, even an empty one, shows the entrance box.
        if (info.getMyViewConfigList() != null) {
            llRedPackageBox.setVisibility(View.VISIBLE);
            activityEntranceConfigView.setData(info.getMyViewConfigList());
        } else {
            llRedPackageBox.setVisibility(View.GONE);
        }

        // Hidden first, so the notice disappears when a later update carries no failure content;
        // with content, the marquee restarts scrolling, and without it, the marquee pauses.
        llWithdrawComplaint.setVisibility(View.GONE);
        String content = info.getWithdrawFailureContent();
        if (!TextUtils.isEmpty(content) ) {
            llWithdrawComplaint.setVisibility(View.VISIBLE);
            tvMarquee.setText(content);
            tvMarquee.resumeScroll();
        } else {
            tvMarquee.pauseScroll();
        }

    }

    @Override
    public void firstInit() {

    }

    boolean isViewCreated = false;

    @Override
    public void onDestroy() {
        // Cleared so that setUserVisibleHint stops loading after destruction.
        isViewCreated = false;
        // Cancelling and nulling the timer makes any tick already posted to the UI thread skip its
        // work.
        if (null != mWithdrawTimer) {
            mWithdrawTimer.cancel();
            mWithdrawTimer = null;
        }
        if (mAdWorker != null) {
            mAdWorker.destroy();
            mAdWorker = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads both user info and withdraw config on every resume, then restarts the marquee if
        // it is showing.
        requestData();
        onResumeView();
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void finishLoadMore() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showError() {
        ToastUtils.show(getContext(), StringDecoder.decode(""));
    }

    private int oldCoin = 0;


    @Override
    public void showFloatJinDouView() {
        // Null until initView has run; in that case, nothing starts.
        if (jindouFloatView != null) {
            jindouFloatView.startListener(new SceneAdPath());
        }
    }

    @Override
    public void updateWithdrawConfig(final WithdrawConfig config) {
        // The callback may arrive off the main thread, so all view work is posted to the UI
        // thread.
        runInUIThread(() -> {
            // Stored even when the view is not ready, so the guide button handler sees the latest
            // config.
            mWithdrawConfig = config;
            if (mWithdrawConfig != null && llWithdrawContent != null) {
                initJbbWithdrawAb(config);
                initWithdrawLayout(config);
            }
        });

    }

    /**
     * Rebuilds every tier view on each call. An empty or missing list returns early and leaves the
     * previous tiers in place.
     */
    private void initWithdrawLayout(WithdrawConfig config) {
        List<WithdrawConfig.WithdrawListBean> list = config.getWithdrawList();
        if (list == null || list.size() == 0) {
            return;
        }

        if (llWithdrawContent == null || rlNewUserWithdrawTips == null) {
            return;
        }

        llWithdrawContent.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            WithdrawConfig.WithdrawListBean item = list.get(i);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_withdraw_money, llWithdrawContent, false);
            // Only the first tier has its margins zeroed, so the row starts flush with its
            // container.
            if (i == 0) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                marginLayoutParams.setMargins(0, 0, 0, 0);
            }
            // INVISIBLE rather than GONE keeps the subscript's space, so all tiers keep the same
            // layout.
            view.findViewById(R.id.iv_subscript).setVisibility(item.isShow() ? View.VISIBLE : View.INVISIBLE);
            // Copied into an effectively final local so the click lambda can index the list.
            int index = i;
            view.setOnClickListener(v -> {
                // Flagged tiers show the new-user tips while sign count is below 2, but only if
                // the tier was not already selected; any other tier hides them. Re-tapping a
                // selected flagged tier leaves the tips as they were.
                if (item.isShow() && userInfo != null && userInfo.getSignCount() < 2) {
                    if (!view.isSelected()) {
                        rlNewUserWithdrawTips.setVisibility(View.VISIBLE);
                    }
                } else {
                    rlNewUserWithdrawTips.setVisibility(View.GONE);
                }
                // Clears the selection on every tier, then selects the tapped one, so at most one
                // stays selected.
                for (int j = 0; j < llWithdrawContent.getChildCount(); j++) {
                    llWithdrawContent.getChildAt(j).setSelected(false);
                }
                view.setSelected(true);
                if (userInfo != null) {
                    // A withdrawal is attempted only for unflagged tiers or once sign count
                    // reaches 2. A balance equal to the tier's coins is enough: 3000 against 3000
                    // opens the confirm dialog, while 2999 shows the balance dialog.
                    if (!item.isShow() || userInfo.getSignCount() >= 2) {
                        if (userInfo.getCoin() >= list.get(index).getCoin()) {
                            WithdrawConfirmDialog.show(getContext(), StringDecoder.decode("") + item.getMoney(), true, StringDecoder.decode(""));
                        } else {
                            // 余额不足
                            balanceNotEnough(StringDecoder.decode(""), StringDecoder.decode(""));
                        }
                    }
                } else {
                    // No user info has arrived yet, so only a toast is shown.
                    ToastUtils.show(getContext(), StringDecoder.decode(""));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            ((TextView) view.findViewById(R.id.tv_withdraw_money)).setText(item.getMoney() + "");
            ((TextView) view.findViewById(R.id.tv_paid_coin)).setText(item.getCoin() + StringDecoder.decode(""));
            llWithdrawContent.addView(view);
        }
    }

    @Override
    public void withdrawFail(String title, String message) {
        new MessageDialog.Builder(getContext())
                .setTitle(title)
                .setContent(message)
                .create()
                .show();
    }

    @Override
    public void withdrawExceedLimit(float oneLimit, int currentCount, int dayLimitCount) {
        String topStr = StringDecoder.decode("");
        String btnText = StringDecoder.decode("");
        // Defaults are kept when currentCount is 0; otherwise, the top text embeds the single
        // limit. The dialog receives the remaining count, for example 3 − 1 = 2.
        if(currentCount > 0) {
            topStr = StringDecoder.decode("") + oneLimit + StringDecoder.decode("");
            btnText = StringDecoder.decode("");
        }
        new WithdrawExceedDialog(getContext(), topStr, btnText, dayLimitCount - currentCount, dayLimitCount,StringDecoder.decode(""), null).show();
    }

    @Override
    public void balanceNotEnough(String title, String message) {
        new CommonDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(StringDecoder.decode(""), dialog -> {
                    // Dismisses, then posts WithdrawJumpEvent(0) so another screen can take the
                    // user to earn more, and tracks the tap.
                    dialog.dismiss();
                    EventBus.getDefault().post(new WithdrawJumpEvent(0));
                    TrackUtils.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                })
                .create()
                .show();
    }

    @Override
    public void commonNetworkFail(String message) {
        ToastUtils.show(getContext(), message);
    }

    private void requestData() {
        // Skipped while the presenter is null; otherwise, it asks for both user info and withdraw
        // config, whose results arrive through the view callbacks.
        if(mPresenter != null) {
            mPresenter.requestUserInfo();
            mPresenter.requestWithdrawConfig();
        }
    }

    private boolean isVisibleToUser = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored for updateUserInfo, which animates or updates the coin text only while the page
        // is visible.
        this.isVisibleToUser = isVisibleToUser;
        // Full loading needs both visibility and a created view. Every other case, including
        // becoming visible before the view exists, only pauses the marquee.
        if(isVisibleToUser && isViewCreated) {
            requestData();
            loadAd();
            onResumeView();
            handleMyViewInterstitial();
        } else {
            onStopView();
        }
    }

    private void onStopView() {
        // Both marquee helpers act only when the view exists and is visible.
        if (tvMarquee != null && tvMarquee.getVisibility() == View.VISIBLE) {
            tvMarquee.pauseScroll();
        }
    }

    private void onResumeView() {
        if (tvMarquee != null && tvMarquee.getVisibility() == View.VISIBLE) {
            tvMarquee.resumeScroll();
        }
    }

    private void loadAd() {
        // The params and the worker are created once and reused, and each call triggers a fresh
        // load into the same container.
        if(params == null) {
            params = new AdWorkerParams();//实例化一个可选参数类
            params.setBannerContainer(flAdContainer);
        }
        if(mAdWorker == null) {
            mAdWorker = new AdWorker(getActivity(), new SceneAdRequest(StringDecoder.decode("")), params, new AdListener() {
                @Override
                public void onAdLoaded() {
                    if(flAdContainer != null && flAdContainer.getChildCount() > 0) {
                        // Removes children from the last to the first, so removals do not shift
                        // the indexes still to be visited, and the new banner replaces the old
                        // one.
                        for (int i = flAdContainer.getChildCount() - 1; i >= 0; i--) {
                            flAdContainer.removeView(flAdContainer.getChildAt(i));
                        }
                    }
                    mAdWorker.show(getActivity());
                }

                @Override
                public void onAdFailed(String msg) {

                }

                @Override
                public void onAdShowFailed() {

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onVideoFinish() {
                    super.onVideoFinish();
                }
            });
        }
        mAdWorker.load();

    }

    private void initJbbWithdrawAb(WithdrawConfig config) {

        // Stops the finger animation first, so a panel that no longer allows withdrawal does not
        // keep animating.
        stopAnim();
        if (rlGuideWithdraw == null) {
            return;
        }

        // Without A/B info, the panel hides and WithdrawStateEvent(2) is posted, the same state
        // used when withdrawal is not allowed.
        if (config == null || config.getJbbWithdrawAb() == null) {
            rlGuideWithdraw.setVisibility(View.GONE);
            EventBus.getDefault().post(new WithdrawStateEvent(2));

            return;
        }

        rlGuideWithdraw.setVisibility(View.VISIBLE);

        if (tvGuideWithdrawBtnCountDown == null
                || tvGuideWithdrawTitle == null
                || tvGuideWithdrawContent == null
                || tvGuideWithdrawProgressContent == null
                || llProgressGuideWithdraw == null
                || tvGuideWithdrawTitleGroup == null
                || tvGuideWithdrawContentGroup == null) {
            return;
        }

        // Every optional view is reset to hidden and the button to full opacity, then only the
        // views for the current state are shown again.
        tvGuideWithdrawBtnCountDown.setVisibility(View.GONE);
        tvGuideWithdrawTitle.setVisibility(View.GONE);
        tvGuideWithdrawContent.setVisibility(View.GONE);
        tvGuideWithdrawProgressContent.setVisibility(View.GONE);
        llProgressGuideWithdraw.setVisibility(View.GONE);
        tvGuideWithdrawTitleGroup.setVisibility(View.GONE);
        tvGuideWithdrawContentGroup.setVisibility(View.GONE);
        llGuideWithdrawBtn.setAlpha(1f);

        JbbWithdrawAbInfo withdrawAb = config.getJbbWithdrawAb();
        float showMoney = 0f;
        // Zero or negative amounts display as 0.
        if (withdrawAb.getMoney() > 0){
            showMoney = withdrawAb.getMoney();
        }

        String group = withdrawAb.getGroup();
        if(GROUP_B.equals(group)){
            tvGuideWithdrawTitleGroup.setVisibility(View.VISIBLE);
            tvGuideWithdrawContentGroup.setVisibility(View.VISIBLE);

            // Falls back to the formatted money when the server content is empty.
            tvGuideWithdrawContentGroup.setText(TextUtils.isEmpty(withdrawAb.getContent()) ?
                    String.format(StringDecoder.decode(""), showMoney) :
                    withdrawAb.getContent());
        }


        tvGuideWithdrawBtnContent.setText(withdrawAb.getButtonText());

        // A countdown of zero leads to one of two states. If withdrawal is allowed, the finger
        // animation plays and state 1 is posted with the config. If it is not, the progress bar is
        // filled, the button dims to half opacity and state 2 is posted. A non-zero countdown
        // posts state 1, tracks progress and starts the timer.
        if (withdrawAb.getCountDownSecs() == 0) {
            tvGuideWithdrawBtnCountDown.setVisibility(View.GONE);


            if (withdrawAb.isCanWithdraw()) {
                playAnim();
                EventBus.getDefault().post(new WithdrawStateEvent(1, config));
            } else {
                progressBarGuideWithdraw.setProgress(100);
                llGuideWithdrawBtn.setAlpha(0.5f);
                tvGuideWithdrawBtnCountDown.setVisibility(View.GONE);

                EventBus.getDefault().post(new WithdrawStateEvent(2));
            }

        } else {

            TrackUtils.trackProgress(StringDecoder.decode(""), GuideRewardUtils.getProgressCount());
            EventBus.getDefault().post(new WithdrawStateEvent(1, config));
            tvGuideWithdrawBtnCountDown.setVisibility(View.VISIBLE);
            startWithdrawCountDown(withdrawAb.getCountDownSecs());
        }
    }

    /**
     * 启动提现时间
     *
     * @param countDownSecs 倒计时秒数
     */
    private void startWithdrawCountDown(long countDownSecs) {
        // Cancels any running timer, so a config refresh never leaves two countdowns ticking.
        if (null != mWithdrawTimer) {
            mWithdrawTimer.cancel();
            mWithdrawTimer = null;
        }

        // With 90 seconds, this gives 90,000 + 57,600,000 = 57,690,000. Ticks start immediately
        // and then repeat every 1000 ms. The first tick shows the full time, and the 91st tick
        // finds the value at BASE_TIME and finishes.
        mCountDownSecs = countDownSecs * 1000 + BASE_TIME;
        final SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
        final Date date = new Date(mCountDownSecs);
        mWithdrawTimer = new Timer();
        mWithdrawTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The Timer thread cannot touch views, so each tick is posted to the UI thread.
                // The null check drops ticks that were posted before a cancel.
                runInUIThread(() -> {
                    if (mWithdrawTimer != null) {
                        // A single Date is reused and reset each tick, so no object is created per
                        // second.
                        date.setTime(mCountDownSecs);
                        String result = sdf.format(date);

                        if (mCountDownSecs - BASE_TIME <= 0) {

                            // On expiry, the data is reloaded; the new config normally reports a
                            // zero countdown and switches the panel to its withdraw state.
                            requestData();

                            if (mWithdrawTimer != null) {
                                mWithdrawTimer.cancel();
                                mWithdrawTimer = null;
                            }

                            // Navigation to the decoded route happens only when the A/B value for
                            // key 75 equals the decoded string, ignoring case.
                            if (CommonABTestManager.getAbValue(75).equalsIgnoreCase(StringDecoder.decode(""))) {
                                ARouter.getInstance()
                                        .build(StringDecoder.decode(""))
                                        .navigation();
                            }
                            return;
                        }

                        if (null != tvGuideWithdrawBtnCountDown) {
                            tvGuideWithdrawBtnCountDown.setText(result);
                        }

                        // Decremented after display, so the shown time and the remaining time
                        // match for each tick.
                        mCountDownSecs = mCountDownSecs - 1000;
                    }

                });
            }
        }, 0, 1000);
    }

    /**
     * When the flag is off, this only counts the visit. When the flag is on, a zero or negative
     * daily count loads an interstitial into mm_view. Otherwise, an interstitial loads only when
     * the count is a positive multiple of the counter; for example, a counter of 3 shows it at
     * counts 3, 6 and 9.
     */
    private void handleMyViewInterstitial() {
        if (mCacheModel == null) {
            mCacheModel = new AppSettings(getContext());
        }

        boolean flag = mCacheModel.isFourthFlagSet();

        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + flag);

        if (flag) {



            if(mCacheModel.getDailyCount()<=0){
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));

                AdWorkerParams params = new AdWorkerParams();
                params.setBannerContainer(mm_view);

                AdWorker adWorker = new AdWorker(getActivity(),new SceneAdRequest(StringDecoder.decode("")),params);
                adWorker.load();
                adWorker.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (adWorker != null) {
                            adWorker.show(getActivity());
                        }
                    }
                });

            }
            else{
                int dailycnt = mCacheModel.getDailyCount();

                int cnt = mCacheModel.getCounter();

                // A counter of 0 would divide by zero in the modulo below. Returning here also
                // skips the increment, so the daily count stays unchanged.
                if(cnt==0) return;

                Log.i(StringDecoder.decode(""),
                        StringDecoder.decode("") + dailycnt +
                                StringDecoder.decode("") + cnt);

                if(dailycnt%cnt==0&&dailycnt>0){
                    AdWorkerParams params = new AdWorkerParams();
                    params.setBannerContainer(mm_view);

                    AdWorker adWorker = new AdWorker(getActivity(),new SceneAdRequest(StringDecoder.decode("")),params);
                    adWorker.load();
                    adWorker.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            if (adWorker != null) {
                                adWorker.show(getActivity());
                            }
                        }
                    });
                }
            }
        }

        // Counted after the check, so the first visit is judged at count 0 or below.
        mCacheModel.incrementDailyCount();


    }

    private void playAnim() {
        if (guideFinger != null) {
            guideFinger.setVisibility(View.VISIBLE);
            // Setting and playing the animation is posted to the view's queue, so it runs after
            // the visibility change has been applied.
            guideFinger.post(()->{
                guideFinger.setAnimation(StringDecoder.decode(""));
                guideFinger.playAnimation();
            });
        }
    }

    /**
     * 暂停动画
     */
    private void stopAnim() {
        // Cancels playback and hides the finger; initJbbWithdrawAb calls it before every panel
        // rebuild.
        if (guideFinger != null) {
            guideFinger.cancelAnimation();
            guideFinger.setVisibility(View.GONE);
        }
    }

}
