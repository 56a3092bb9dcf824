/*
 * Builds an exit-retention dialog whose content and reward action depend on
 * AbTestManager.isEnabled(). When that is true, it fills the icon, title, content and jump link
 * from the remote config, blocks outside-touch dismissal and shows the close button after a delay;
 * otherwise the layout defaults stay. The constructor inflates the layout, binds clicks, applies
 * the config and starts loading a banner ad into adContainer, so the Context passed in must be an
 * Activity. Every exit path ends in dismiss. That call destroys the ad, reports isCancelClicked to
 * the callback once, and sends a tracking event when no button has set actionTaken.
 */
package com.quavafen.stepaward.module.main.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.ab.AbTestManager;
import com.quavafen.stepaward.business.net.bean.ExitDialogConfigBean;
import com.quavafen.stepaward.business.utils.LogUtils;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ThreadUtils;
import unnamed.TrackUtils;

/**
 * 退出确认对话框
 * 功能说明：
 * 1. 在用户尝试退出应用时显示确认对话框
 * 2. 集成广告展示功能
 * 3. 根据AB测试结果显示不同内容
 * 4. 支持数据埋点统计
 */
public class ExitConfirmDialog extends Dialog {
    ImageView headIcon;
    TextView titleView;
    TextView contentView;
    ImageView closeButton;
    ViewGroup adContainer;
    private Context context;
    private AdWorker adWorker;
    private DialogCallback callback;
    private boolean actionTaken = false;  // 标记用户是否进行了操作
    private String jumpUrl;  // 跳转链接
    private String jumpTitle = StringCipher.encrypt("");  // 跳转标题（用于埋点）
    /**
     * Set only by the cancel button and forwarded to DialogCallback.onDismiss, so the callback can
     * tell cancel apart from receive, close, back press and other dismissals.
     */
    private boolean isCancelClicked;

    public ExitConfirmDialog(@NonNull Context context) {
        super(context, R.style.UpdateDialog);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_dialog_exit_confirm, null);
        setContentView(view);

        // 初始化控件
        adContainer = findViewById(R.id.ad_container);
        headIcon = findViewById(R.id.iv_head_icon);
        closeButton = findViewById(R.id.btn_close);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);

        bindClickListeners();
        bindConfigData();
        loadAd();
    }

    private void bindConfigData() {
        if (AbTestManager.getInstance().isEnabled()) {
            // 获取AB测试配置数据
            ExitDialogConfigBean.RetainActivitiesConfigBean retainActivitiesConfig = AbTestManager.getInstance().getRetainActivitiesConfig();

            // Any exception here, such as a null config, is logged and the remaining steps are
            // skipped: later fields like jumpUrl keep their prior values and the close button is
            // never scheduled.
            try {
                // 加载图片
                Glide.with(getContext())
                        .load(retainActivitiesConfig.getImgUrl())
                        .into(headIcon);

                // 设置标题和内容
                titleView.setText(retainActivitiesConfig.getJumpTitle());
                jumpTitle = retainActivitiesConfig.getJumpTitle();

                contentView.setText(retainActivitiesConfig.getJumpContent());

                jumpUrl = retainActivitiesConfig.getJumpUrl();
                // In the config path outside touches no longer close the dialog; the delayed close
                // button, the two action buttons and back remain as ways out.
                setCanceledOnTouchOutside(false);  // 禁止点击外部关闭

                // 3秒后显示关闭按钮
                ThreadUtils.runDelayed(() -> showCloseButton(), 3000);
            } catch (Exception e) {
                LogUtils.logError(StringCipher.encrypt(""), StringCipher.encrypt("") + e.toString());
            }
        }
    }

    private void bindClickListeners() {
        // 领取按钮点击监听
        findViewById(R.id.btn_receive).setOnClickListener(this::onReceiveClick);

        // 取消按钮点击监听
        findViewById(R.id.btn_cancel).setOnClickListener(this::onCancelClick);

        // 关闭按钮点击监听
        findViewById(R.id.btn_close).setOnClickListener(this::onCloseClick);
    }

    // ========== 点击事件处理 ==========
    
    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        trackExitEvent(StringCipher.encrypt(""));
        actionTaken = true;
        // Both flags must be set before dismiss(), which reads them: actionTaken suppresses the
        // no-action event and isCancelClicked is passed to the callback.
        isCancelClicked = true;
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void loadAd() {
        // 创建广告参数
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        // The banner renders into adContainer; the casts to Activity below throw
        // ClassCastException if the dialog was built with a non-Activity Context.
        adWorkerParams.setBannerContainer(adContainer);

        // 创建广告加载器
        adWorker = new AdWorker((Activity) context,
                new SceneAdRequest(StringCipher.encrypt("")),
                adWorkerParams,
                new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // 广告加载成功回调
                        if (adWorker != null) {
                            // The surrounding null check skips showing an ad that finishes loading
                            // after dismiss has destroyed and cleared adWorker; the background is
                            // applied only once an ad is ready.
                            adContainer.setBackgroundResource(R.drawable.bg_exit_app_dialog_ad);
                            adWorker.show((Activity) context);
                        }
                    }
                });

        // 开始加载广告
        adWorker.load();
    }

    private void showCloseButton() {
        // 显示关闭按钮
        closeButton.setVisibility(View.VISIBLE);
    }

    private void setupWindow() {
        Window window = getWindow();

        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    @SensorsDataInstrumented
    private void onReceiveClick(View view) {
        // 领取奖励逻辑
        if (AbTestManager.getInstance().isEnabled()) {
            // The AB flag is read again at click time; when enabled, the configured jumpUrl is
            // launched through SceneAdSdk, otherwise a fixed route is opened via ARouter with one
            // int extra set to 0.
            SceneAdSdk.launch(getContext(), jumpUrl);
        } else {
            ARouter.getInstance().build(StringCipher.encrypt("")).withInt(StringCipher.encrypt(""), 0).navigation();
        }
        
        trackExitEvent(StringCipher.encrypt(""));
        actionTaken = true;
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        trackExitEvent(StringCipher.encrypt(""));
        actionTaken = true;
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void dismiss() {
        // The ad worker and callback are nulled after use, so a second dismiss neither destroys
        // nor notifies twice; back press and cancel reach here without setting actionTaken, so
        // they log the no-action event.
        super.dismiss();
        // 销毁广告实例
        if (adWorker != null) {
            adWorker.destroy();
            adWorker = null;
        }
        // 触发回调
        if (callback != null) {
            callback.onDismiss(isCancelClicked);
            callback = null;
        }
        // 如果用户未操作，上报埋点
        if (!actionTaken) {
            trackExitEvent(StringCipher.encrypt(""));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
    }

    /**
     * 记录退出事件数据埋点
     */
    public void trackExitEvent(String eventId) {
        // Each event carries the given id plus jumpTitle, so events from the config path are
        // tagged with the configured title; if a put throws, the stack trace is printed and the
        // event is still sent with what was added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCipher.encrypt(""), eventId);
            jsonObject.put(StringCipher.encrypt(""), jumpTitle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TrackUtils.track(StringCipher.encrypt(""), jsonObject);
    }

    /**
     * 设置对话框回调
     * @param callback 对话框回调接口
     */
    public void setCallback(DialogCallback callback) {
        // Must be set before the dialog closes to receive onDismiss; the reference is used once
        // and then dropped.
        this.callback = callback;
    }
}
