/*
 * Tests the clipboard chain: the delete button opens the cleaning page and closes the dialog, and
 * a cleaning page without an ad position closes and starts nothing. Two steps throw
 * NullPointerException: the clipboard check posted for one second after the dialog opens, and the
 * result page's setup.
 */
package cn.pelvolix.search.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.pelvolix.search.R;

/** The clipboard chain: dialog, "cleaning" ad page, result page. */
@RunWith(RobolectricTestRunner.class)
public class SongShearActivityTest {

    @Test
    public void deleteOpensTheCleaningPageAndCloses() {
        SongShearActivity shear = Robolectric.buildActivity(SongShearActivity.class).setup().get();
        shear.findViewById(R.id.shear_delete).performClick();
        assertEquals(SongShearSplashActivity.class,
                shadowOf(shadowOf(shear).getNextStartedActivity()).getIntentClass());
        assertTrue(shear.isFinishing());
    }

    @Test
    public void clipboardTextAfterOneSecondFailsOnTheHiddenServiceName() {
        Robolectric.buildActivity(SongShearActivity.class).setup();
        // Advancing the clock one second runs the job the dialog posted, and its exception escapes
        // through idleFor.
        assertThrows(NullPointerException.class,
                () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)));
    }

    @Test
    public void cleaningPageWithoutAdPositionClosesAtOnce() {
        SongShearSplashActivity splash = Robolectric.buildActivity(SongShearSplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        // Nothing started means the page closed without moving on to the result page.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void resultPageFailsOnTheHiddenServiceName() {
        assertThrows(NullPointerException.class,
                () -> Robolectric.buildActivity(SongShearDeleteActivity.class).setup());
    }
}
