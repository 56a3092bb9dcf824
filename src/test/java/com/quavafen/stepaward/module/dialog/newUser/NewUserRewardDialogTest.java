/*
 * Tests NewUserRewardDialog shown over a bare activity with a 0.30 reward. The test registers
 * itself on the default EventBus only around the rewarding click and keeps the last BusinessEvent,
 * so the reward's parameters can be checked after the dialog closes. Other cases cover an unfilled
 * video closing the dialog and each of its three agreement links routing to a path ARouter
 * rejects.
 */
package com.quavafen.stepaward.module.dialog.newUser;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.exception.HandlerException;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.event.BusinessEvent;
import com.xmbranch.app.StringDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewUserRewardDialogTest {
    /**
     * Set by onEvent; null until a BusinessEvent arrives while this test is registered.
     */
    private BusinessEvent event;

    @Subscribe
    public void onEvent(BusinessEvent event) {
        this.event = event;
    }

    private static NewUserRewardDialog show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewUserRewardDialog dialog = new NewUserRewardDialog(activity, "0.30");
        dialog.show();
        return dialog;
    }

    @Test
    public void buttonToastsUntilTheVideoLoadedThenTheVideoPostsTheReward() {
        NewUserRewardDialog dialog = show();
        assertEquals("0.30", ((TextView) dialog.findViewById(R.id.rmb_num)).getText().toString());
        dialog.findViewById(R.id.bottom_btn).performClick();
        // The looper has not run yet, so the video is not loaded and the first click only toasts,
        // leaving the dialog open.
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(dialog.isShowing());

        // Idling lets the ad load, which adds one view to the ad container.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) dialog.findViewById(R.id.ad_content_layout)).getChildCount());
        // Registered only for this click, so events from earlier steps are not captured. The
        // finally block unregisters even when something fails, because the default bus outlives
        // the test.
        EventBus.getDefault().register(this);
        try {
            dialog.findViewById(R.id.bottom_btn).performClick();
            // Advances the main looper clock by 500 ms, so delayed work posted after the click
            // also runs before the checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertFalse(dialog.isShowing());
        // The reward amount is expected under the key that StringDecoder yields, unchanged from
        // the 0.30 passed to the constructor.
        assertEquals("0.30", event.getParams().optString(StringDecoder.decode("")));
    }

    @Test
    public void unfilledVideoClosesTheDialog() {
        // Reset in finally because fill is static and the other tests expect ads to fill.
        AdWorker.fill = false;
        try {
            NewUserRewardDialog dialog = show();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        } finally {
            AdWorker.fill = true;
        }
    }

    @Test
    public void agreementLinksRouteToHiddenPaths() {
        NewUserRewardDialog dialog = show();
        TextView agreement = dialog.findViewById(R.id.user_agreement);
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        // Three ClickableSpans are expected in the text. Each is invoked directly, since a span
        // has no view of its own to click.
        assertEquals(3, links.length);
        for (ClickableSpan link : links) {
            try {
                link.onClick(agreement);
                fail();
            } catch (HandlerException e) {
                assertTrue(e.getMessage().contains("Parameter is invalid"));
            }
        }
    }
}
