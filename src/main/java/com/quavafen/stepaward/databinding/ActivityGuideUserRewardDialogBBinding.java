/*
 * Inflates activity_guide_user_reward_dialog_b with no parent and looks up its four views by id
 * once, in the constructor. Callers then reach them as fields instead of calling findViewById. The
 * inflated root is kept and returned by getRoot. An id missing from the layout leaves its field
 * null.
 */
package com.quavafen.stepaward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.quavafen.stepaward.R;

/** The views of {@code activity_guide_user_reward_dialog_b}, as view binding would give them. */
public final class ActivityGuideUserRewardDialogBBinding implements ViewBinding {
    private final View rootView;
    public final LinearLayout llGuideUserReward;
    public final LottieAnimationView lottieAnim;
    public final ImageView closeBt;
    public final TextView rmbNum;

    private ActivityGuideUserRewardDialogBBinding(View rootView) {
        this.rootView = rootView;
        llGuideUserReward = rootView.findViewById(R.id.ll_guide_user_reward);
        lottieAnim = rootView.findViewById(R.id.lottie_anim);
        closeBt = rootView.findViewById(R.id.close_bt);
        rmbNum = rootView.findViewById(R.id.rmb_num);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityGuideUserRewardDialogBBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root's layout_ attributes from the XML
        // are not applied until some parent takes the view.
        return new ActivityGuideUserRewardDialogBBinding(
                inflater.inflate(R.layout.activity_guide_user_reward_dialog_b, null, false));
    }
}
