/*
 * Shows a centered dialog with a reward button, a cancel button and a banner ad that starts
 * loading into fl_ad_container as soon as the dialog is built. A reward click notifies
 * DialogCallback.onReward before closing. Every close path goes through dismiss, which destroys
 * the ad, calls onDismiss(false) once and logs a no-action event when neither button was pressed.
 * The Context given to the constructor must be an Activity because the ad worker casts it.
 */
package com.quavafen.stepaward.module.main.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.R;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TrackUtils;

/**
 * 金猪对话框
 * 功能说明：
 * 1. 显示金猪对话框
 * 2. 处理用户交互事件
 * 3. 管理广告展示
 */
public class GoldPigDialog extends Dialog {

    FrameLayout adContainer;

    private Context context;

    private AdWorker adWorker;
    private DialogCallback callback;

    private boolean actionTaken = false;  // 标记用户是否进行了操作


    // ========== 初始化方法 ==========

    public GoldPigDialog(@NonNull Context context) {
        super(context, R.style.UpdateDialog);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.activity_gold_pig_dialog, null);
        setContentView(view);
        adContainer = findViewById(R.id.fl_ad_container);

        bindClickListeners();
        loadAd();
    }

    private void bindClickListeners() {
        // 领取奖励按钮点击监听
        findViewById(R.id.tv_gold_pig_reward_btn).setOnClickListener(this::onRewardClick);

        // 取消按钮点击监听
        findViewById(R.id.tv_gold_pig_cancel_btn).setOnClickListener(this::onCancelClick);
    }

    /**
     * Runs from the constructor, before onCreate; onAdLoaded shows the ad in the same Activity,
     * inside the container passed through AdWorkerParams.
     */
    private void loadAd() {

        // 创建广告参数
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(adContainer);

        // 创建广告加载器
        adWorker = new AdWorker((Activity) context,
                new SceneAdRequest(StringCipher.encrypt("")),
                adWorkerParams,
                new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // 广告加载成功回调
                        adWorker.show((Activity) context);
                    }
                });

        // 开始加载广告
        adWorker.load();
    }

    /**
     * Applied in onCreate: transparent background so only the layout's drawable shows, sized to
     * content and centered.
     */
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
    private void onCancelClick(View view) {
        trackEvent(StringCipher.encrypt(""));
        // Set before dismiss so the no-action event is not logged as well as the cancel event.
        actionTaken = true;

        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onRewardClick(View view){
        // onReward is called before dismiss because dismiss clears the callback; after that it
        // would be null and the reward would not be delivered.
        if (callback != null) {
            callback.onReward();
        }
        trackEvent(StringCipher.encrypt(""));
        actionTaken = true;

        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Static, so it needs no dialog instance; every event sends the given status plus a fixed
     * second property, and a failed put only prints the stack trace before tracking goes ahead.
     */
    public static void trackEvent(String eventStatus) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(StringCipher.encrypt(""), eventStatus);
            properties.put(StringCipher.encrypt(""), StringCipher.encrypt(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TrackUtils.track(StringCipher.encrypt(""), properties);
    }

    @Override
    public void dismiss() {
        // onDismiss always receives false here; nulling the ad worker and callback keeps a
        // repeated dismiss from destroying or notifying twice, while back presses arrive with
        // actionTaken false and log the no-action event.
        super.dismiss();
        // 销毁广告实例
        if (adWorker != null) {
            adWorker.destroy();
            adWorker = null;
        }
        // 触发回调
        if (callback != null) {
            callback.onDismiss(false);
            callback = null;
        }
        // 如果用户未操作，上报埋点
        if (!actionTaken) {
            trackEvent(StringCipher.encrypt(""));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
    }


    /**
     * Must be set before the reward click or close, or those events are not delivered; the
     * reference is dropped after the first dismiss.
     */
    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

}
