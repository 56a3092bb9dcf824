/*
 * Drives the charging screen under Robolectric: each test feeds a battery level through a sticky
 * ACTION_BATTERY_CHANGED broadcast, opens the activity, and checks the ball's progress, the
 * background colour, which views show, and what the accelerate button and an unplug event posted
 * through EventBus do. The screen receives events from the default EventBus, so openAt and close
 * unregister each opened instance. LottieLoadsHeld keeps animation loads from running unless a
 * test swaps the executor.
 */
package cn.pelvolix.search.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ObjectAnimator;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieTask;
import com.obraren.sceneadsdk.base.common.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import cn.pelvolix.search.R;
import cn.pelvolix.search.common.ResultCode;
import cn.pelvolix.search.ui.LottieLoadsHeld;
import cn.pelvolix.search.ui.widget.SongWhiteBallProgressView;

@RunWith(RobolectricTestRunner.class)
public class SongChargeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SongChargeActivity charge;

    /**
     * Held loads let the screen's own jobs run; the accelerate-failure test replaces the executor,
     * and the rule puts it back after the test.
     */
    @Rule
    public final LottieLoadsHeld lottieLoadsHeld = new LottieLoadsHeld();

    @After
    public void close() {
        // Runs only if a test opened a screen; unregistering stops a finished screen from
        // receiving events posted in later tests.
        if (charge != null) {
            charge.finish();
            EventBus.getDefault().unregister(charge);
        }
    }

    /**
     * Scale is fixed at 100, so the level is the percentage: a level of 50 gives a ball progress
     * of 50 / 100 = 0.5.
     */
    private SongChargeActivity openAt(int level) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // A test may open several screens in a row; the previous one is unregistered so an
        // EventBus post reaches only the newest.
        if (charge != null) {
            EventBus.getDefault().unregister(charge);
        }
        charge = Robolectric.buildActivity(SongChargeActivity.class).setup().get();
        // Runs the work the screen posted while opening, so the asserts see the settled state.
        shadowOf(Looper.getMainLooper()).idle();
        return charge;
    }

    private int backgroundColor() {
        // The card's background is a GradientDrawable whose single colour shows the charge band.
        return ((GradientDrawable) charge.findViewById(R.id.cl_charge).getBackground()).getColor().getDefaultColor();
    }

    private int visibility(int id) {
        return charge.findViewById(id).getVisibility();
    }

    @Test
    public void batteryLevelPicksBallColourAndButton() {
        // Levels pick the colour: 50 gives orange, 85 green, 95 and 100 blue; at 100 the
        // full-charge text shows and the accelerate button is hidden.
        openAt(50);
        assertEquals(0.5f, ((SongWhiteBallProgressView) charge.findViewById(R.id.bpv_charge)).getProgress(), 0.001f);
        assertEquals(app.getColor(R.color.song_charge_orange), backgroundColor());
        openAt(85);
        assertEquals(app.getColor(R.color.song_charge_green), backgroundColor());
        openAt(95);
        assertEquals(app.getColor(R.color.song_charge_blue), backgroundColor());
        openAt(100);
        assertEquals(app.getColor(R.color.song_charge_blue), backgroundColor());
        assertEquals(View.VISIBLE, visibility(R.id.tv_charge_full));
        assertEquals(View.INVISIBLE, visibility(R.id.tv_click_accelerate));
    }

    @Test
    public void closeButtonComesLater() {
        // the ball's endless spin lets Robolectric run the clock on while the screen comes up: the 2 s pass in visible()
        ActivityController<SongChargeActivity> controller = Robolectric.buildActivity(SongChargeActivity.class).create().start().resume();
        charge = controller.get();
        assertEquals(View.INVISIBLE, visibility(R.id.iv_close));
        controller.visible();
        assertEquals(View.VISIBLE, visibility(R.id.iv_close));
        charge.findViewById(R.id.iv_close).performClick();
        assertTrue(charge.isFinishing());
    }

    @Test
    public void adCardShowsAndItsCloseHidesIt() {
        openAt(50);
        assertEquals(View.VISIBLE, visibility(R.id.cl_ad_container));
        assertEquals("Ad ", ((TextView) charge.findViewById(R.id.tv_ad_title)).getText().toString());
        charge.findViewById(R.id.iv_ad_close).performClick();
        assertEquals(View.INVISIBLE, visibility(R.id.cl_ad_container));
    }

    @Test
    public void accelerateRunsSixStepsToTheFinishLayout() {
        openAt(50);
        charge.findViewById(R.id.tv_click_accelerate).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.ll_charge_accelerate));
        assertEquals(View.INVISIBLE, visibility(R.id.tv_charge_accelerate_result));
        // Advances 1000 ms plus six steps of 800 ms, 5800 ms in all, after which the result text
        // shows, the colour is blue and the ad detail shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000 + 6 * 800));
        assertEquals(View.VISIBLE, visibility(R.id.tv_charge_accelerate_result));
        assertEquals(app.getColor(R.color.song_charge_blue), backgroundColor());
        assertEquals(View.VISIBLE, visibility(R.id.tv_ad_detail));
    }

    @Test
    public void accelerateFailsOnTheHiddenAnimationAsset() {
        openAt(50);
        // Runs animation loads on the calling thread, so the load started by the click throws
        // inside performClick; the rule restores the executor afterwards.
        LottieTask.EXECUTOR = Runnable::run;
        assertThrows(IllegalStateException.class, () -> charge.findViewById(R.id.tv_click_accelerate).performClick());
    }

    @Test
    public void unplugShowsTheInterruptedLayout() {
        openAt(50);
        // RESULT_CODE_7 is the unplug event: the screen switches to the interrupted layout with
        // the orange colour and hides the accelerate button.
        EventBus.getDefault().post(new EventMessage<Float>(ResultCode.RESULT_CODE_7));
        assertEquals(View.VISIBLE, visibility(R.id.tv_charge_accelerate_result));
        assertEquals(View.INVISIBLE, visibility(R.id.tv_click_accelerate));
        assertEquals(app.getColor(R.color.song_charge_orange), backgroundColor());
        assertEquals(View.VISIBLE, visibility(R.id.tv_ad_detail));
    }

    @Test
    public void unplugAtFullChargeKeepsOneBallSpin() {
        // not made visible, so the ball's spin is still running (see closeButtonComesLater)
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 100).putExtra(BatteryManager.EXTRA_SCALE, 100));
        charge = Robolectric.buildActivity(SongChargeActivity.class).create().start().resume().get();
        // Keeps the first animator to check that the unplug handler stops it and starts a new one
        // in its place, so only one spin runs.
        ObjectAnimator firstSpin = charge.mCircleAnimator;
        EventBus.getDefault().post(new EventMessage<Float>(ResultCode.RESULT_CODE_7));
        assertFalse(firstSpin.isRunning());
        assertTrue(charge.mCircleAnimator.isRunning());
    }
}
