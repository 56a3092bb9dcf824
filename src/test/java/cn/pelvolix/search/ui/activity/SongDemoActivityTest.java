/*
 * Tests the demo screen that starts each scene: the tip and the test-mode checkbox follow
 * SongAdManager's state, each button starts its scene activity, a typed delay in seconds postpones
 * the start, and the clear button deletes the saved preferences file. Started activities are read
 * from the application's queue, where each read takes the next one off.
 */
package cn.pelvolix.search.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

import cn.pelvolix.search.R;
import cn.pelvolix.search.SongAdManager;
import cn.pelvolix.search.sunflower.GardenActivity;

@RunWith(RobolectricTestRunner.class)
public class SongDemoActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private SongDemoActivity open() {
        return Robolectric.buildActivity(SongDemoActivity.class).setup().get();
    }

    /**
     * Idles the main looper because a scene may be started from posted work; returns null when
     * nothing was started, so a missing start is told apart from a wrong one.
     */
    private Class<?> clickAndGetStarted(SongDemoActivity demo, int buttonId) {
        demo.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        return started == null ? null : shadowOf(started).getIntentClass();
    }

    @Test
    public void notInitialisedShowsTipAndLocksTestMode() {
        // With these arguments the manager counts as not initialised: the tip shows and the
        // checkbox is disabled.
        SongAdManager.init(null, "", null, null, false);
        SongDemoActivity demo = open();
        assertEquals(View.VISIBLE, demo.findViewById(R.id.tv_no_initialized_tips).getVisibility());
        assertFalse(demo.findViewById(R.id.cb_is_test_mode).isEnabled());
    }

    @Test
    public void testModeBoxKeepsOneFlagAcrossReopening() {
        SongAdManager.toggleLockScreen(false);
        SongDemoActivity demo = open();
        assertEquals(View.GONE, demo.findViewById(R.id.tv_no_initialized_tips).getVisibility());
        ((CheckBox) demo.findViewById(R.id.cb_is_test_mode)).performClick();
        // The flag lives in SongAdManager, not in the screen, so a second screen opened afterwards
        // shows the box checked.
        assertTrue(SongAdManager.isMinuteUnit());
        assertTrue(((CheckBox) open().findViewById(R.id.cb_is_test_mode)).isChecked());
    }

    @Test
    public void eachSceneButtonOpensItsScreen() {
        // The queue is read once per click, so each assertion sees only that click's activity; two
        // different buttons lead to GardenActivity.
        SongDemoActivity demo = open();
        assertEquals(SongWifiActivity.class, clickAndGetStarted(demo, R.id.btn_wifi_accelerate));
        assertEquals(SongTrashCleanActivity.class, clickAndGetStarted(demo, R.id.btn_junk_clean));
        assertEquals(SongCleanActivity.class, clickAndGetStarted(demo, R.id.btn_cleaner));
        assertEquals(SongBatteryActivity.class, clickAndGetStarted(demo, R.id.btn_battery));
        assertEquals(SongChargeActivity.class, clickAndGetStarted(demo, R.id.btn_charge));
        assertEquals(SongLoScActivity.class, clickAndGetStarted(demo, R.id.btn_full_screen));
        assertEquals(GardenActivity.class, clickAndGetStarted(demo, R.id.btn_battery_new));
        assertEquals(GardenActivity.class, clickAndGetStarted(demo, R.id.btn_uninstall_app));
        assertEquals(SongTimeTaskActivity.class, clickAndGetStarted(demo, R.id.btn_timetask));
        assertEquals(SongNewsActivity.class, clickAndGetStarted(demo, R.id.btn_news));
        assertEquals(SongShearActivity.class, clickAndGetStarted(demo, R.id.btn_clipboard));
    }

    @Test
    public void typedDelayPostponesTheScene() {
        SongDemoActivity demo = open();
        ((EditText) demo.findViewById(R.id.et_start_delay)).setText("3");
        // The delay is read in seconds when the button is pressed: with 3 typed, nothing has
        // started at 2 s and the scene starts at 3 s.
        demo.findViewById(R.id.btn_cleaner).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(SongCleanActivity.class, shadowOf(shadowOf(app).getNextStartedActivity()).getIntentClass());
    }

    @Test
    public void clearButtonWipesSavedSettings() {
        // commit writes synchronously, so the XML file exists before the assertion; it sits in
        // shared_prefs beside the files directory.
        app.getSharedPreferences("song_prefs", Context.MODE_PRIVATE).edit().putLong("k", 1).commit();
        File saved = new File(app.getFilesDir().getParent(), "shared_prefs/song_prefs.xml");
        assertTrue(saved.exists());
        // Calling the handler with a null view shows it works without its view argument.
        open().onClearAllTimeClick(null);
        assertFalse(saved.exists());
    }
}
