/*
 * A dialog that cannot be cancelled offers to play a rewarded video or to give up. Each tap on the
 * watch button builds a fresh ad worker, destroying any earlier one, and shows the video as soon
 * as it loads. When the reward finishes, stepCount, rewardAmount and rewardTag go to
 * RewardReporter and the callback hears onVideoFinish. Load failure, show failure, ad close and
 * give-up all go through the overridden dismiss, which forwards to Callback.onDismiss.
 */
package com.quavafen.stepaward.module.dialog.stepReward;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.R;
import com.xmbranch.app.StringDecoder;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import unnamed.StatTracker;

public class StepRewardDialog extends Dialog {
    private Activity activity = null;
    /**
     * Optional and read at each event rather than captured, so a callback set after construction
     * still receives events.
     */
    private Callback callback = null;
    private int stepCount = 0;
    private int rewardAmount = 0;
    /**
     * Created once, at the end of the constructor, with the host activity.
     */
    private RewardReporter rewardReporter = null;
    private String rewardTag = "";

    /**
     * onDismiss fires on every dismiss, including the one that follows a finished video, so one
     * play can deliver onVideoFinish and then onDismiss.
     */
    public interface Callback {
        void onDismiss();

        void onVideoFinish();
    }

    public StepRewardDialog(Activity activity, int stepCount, int rewardAmount, String rewardTag) {
        super(activity, R.style.common_dialog_with_dim);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        this.activity = activity;
        this.stepCount = stepCount;
        this.rewardTag = rewardTag;
        this.rewardAmount = rewardAmount;
        View rootView = LayoutInflater.from(activity).inflate(R.layout.step_reward_dialog_layout, null, false);
        rootView.findViewById(R.id.watch_video_btn).setOnClickListener(view -> onWatchVideoClicked(view));
        rootView.findViewById(R.id.give_up_btn).setOnClickListener(view -> onGiveUpClicked(view));
        setContentView(rootView);
        rewardReporter = new RewardReporter(this.activity);
    }

    @SensorsDataInstrumented
    private void onGiveUpClicked(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void reportReward() {
        if (rewardReporter != null) {
            rewardReporter.report(stepCount, rewardAmount, rewardTag);
        }
    }

    @SensorsDataInstrumented
    private void onWatchVideoClicked(View view) {
        loadRewardVideo();
        StatTracker.track(StringDecoder.decode(""), StringDecoder.decode(""));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private AdWorker videoAdWorker = null;

    private void loadRewardVideo() {
        AdWorkerParams params = new AdWorkerParams();
        // Destroys the earlier tap's worker before the field is replaced, so the field never
        // refers to a worker that was left undestroyed.
        if (videoAdWorker != null) {
            videoAdWorker.destroy();
        }
        videoAdWorker = new AdWorker(activity, new SceneAdRequest(StringDecoder.decode("")), params, new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                videoAdWorker.show(activity);
            }

            @Override
            public void onAdFailed(String msg) {
                dismiss();
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdShowFailed() {
                dismiss();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                dismiss();
            }

            @Override
            public void onRewardFinish() {
                super.onRewardFinish();
                reportReward();
                if (callback != null) {
                    callback.onVideoFinish();
                }
            }

            @Override
            public void onVideoFinish() {
                super.onVideoFinish();
            }
        });
        videoAdWorker.load();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (callback != null) {
            callback.onDismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (videoAdWorker != null) {
            videoAdWorker.destroy();
            videoAdWorker = null;
        }
    }

    /**
     * Passing null stops all notifications, both dismiss and video finish.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
