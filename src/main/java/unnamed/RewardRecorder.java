package unnamed;

import com.obraren.tool.utils.SharedPrefsUtils;

/** Remembers whether the new user's guide reward has been taken. */
public class RewardRecorder {
    public static final String KEY_REWARDED = "guide_reward_rewarded";

    public static void setRewarded(boolean rewarded) {
        SharedPrefsUtils.putBoolean(KEY_REWARDED, rewarded);
    }
}
