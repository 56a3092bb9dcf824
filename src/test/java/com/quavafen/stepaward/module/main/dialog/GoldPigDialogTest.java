/*
 * Checks that the gold-pig dialog, shown in a bare activity, puts one view into its ad container
 * and that both of its buttons close it. Each test records the dialog's callback events in order
 * into one string, so it can compare the exact sequence that ran.
 */
package com.quavafen.stepaward.module.main.dialog;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.quavafen.stepaward.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoldPigDialogTest {
    /**
     * Log of callback events, each ending in ';', so one assertEquals checks both which callbacks
     * ran and in what order.
     */
    private final StringBuilder calls = new StringBuilder();

    private GoldPigDialog show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GoldPigDialog dialog = new GoldPigDialog(activity);
        dialog.setCallback(new DialogCallback() {
            @Override
            public void onDismiss(boolean isCancelClicked) {
                calls.append("dismiss ").append(isCancelClicked).append(';');
            }

            @Override
            public void onReward() {
                calls.append("reward;");
            }
        });
        dialog.show();
        // Runs the main-looper tasks queued by show(), so the dialog's layout and ad loading are
        // done before the test inspects its views.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void rewardButtonRewardsThenDismisses() {
        GoldPigDialog dialog = show();
        assertEquals(1, ((ViewGroup) dialog.findViewById(R.id.fl_ad_container)).getChildCount());
        dialog.findViewById(R.id.tv_gold_pig_reward_btn).performClick();
        assertFalse(dialog.isShowing());
        // The reward event comes before the dismiss event, and the dismiss flag is false even
        // though the reward button closed the dialog.
        assertEquals("reward;dismiss false;", calls.toString());
    }

    @Test
    public void cancelOnlyDismisses() {
        GoldPigDialog dialog = show();
        dialog.findViewById(R.id.tv_gold_pig_cancel_btn).performClick();
        assertFalse(dialog.isShowing());
        // Cancel also reports false as isCancelClicked, and no reward entry appears before it.
        assertEquals("dismiss false;", calls.toString());
    }
}
