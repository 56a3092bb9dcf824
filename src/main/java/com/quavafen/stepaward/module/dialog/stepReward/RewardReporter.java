/*
 * Sends one step-reward request per report call to STEP_REWARD_PATH, with the step count, reward
 * amount and tag as parameters. A successful answer is ignored. On failure it shows the server's
 * message in a short toast built from the activity's application context.
 */
package com.quavafen.stepaward.module.dialog.stepReward;

import android.app.Activity;
import android.widget.Toast;

import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.NetworkUtils;
import com.obraren.tool.network.response.IResponse;

/** Reports a step reward that the user earned (by watching a video) to the account server, which credits it. */
public class RewardReporter {
    public static final String STEP_REWARD_PATH = "reward/step";
    private final Activity activity;

    public RewardReporter(Activity activity) {
        this.activity = activity;
    }

    public void report(int stepCount, int rewardAmount, String tag) {
        NetworkClient.request(NetworkUtils.getUrl(STEP_REWARD_PATH))
                .param("stepCount", stepCount)
                .param("rewardAmount", rewardAmount)
                .param("tag", tag)
                .execute(new IResponse<Object>() {
                    @Override
                    public void onSuccess(Object coin) {
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
