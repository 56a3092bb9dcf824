package com.quavafen.stepaward.module.dialog.guide;

import com.blankj.utilcode.util.Utils;
import com.quavafen.stepaward.business.utils.PreferenceHelper;

/** The new user's reward guide: whether it is finished, and how far the user has come in it. */
public class GuideRewardUtils {
    private static final String KEY_FINISH_GUIDE = "guide_reward_finished";
    private static final String KEY_PROGRESS_COUNT = "guide_reward_progress_count";

    public static void setIsFinishGuide(boolean finished) {
        PreferenceHelper prefs = PreferenceHelper.getInstance(Utils.getApp());
        prefs.putBoolean(KEY_FINISH_GUIDE, finished);
        prefs.apply();
    }

    public static int getProgressCount() {
        return PreferenceHelper.getInstance(Utils.getApp()).getInt(KEY_PROGRESS_COUNT, 0);
    }
}
