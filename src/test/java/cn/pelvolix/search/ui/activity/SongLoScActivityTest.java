/*
 * Checks how the lock-screen host picks its single fragment from the intent's type extra, how
 * onNewIntent replaces it, and how the host finishes after a full-screen video ad, both when the
 * ad fills and when it fails, and when no intent arrives. AdWorker.fill is a static switch the
 * tests turn off to simulate a failed load, so it is reset after every test.
 */
package cn.pelvolix.search.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.obraren.sceneadsdk.adcore.core.AdWorker;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.pelvolix.search.R;
import cn.pelvolix.search.ui.LottieLoadsHeld;
import cn.pelvolix.search.ui.fragment.SongFullVideoFragment;
import cn.pelvolix.search.ui.fragment.SongInteractionNewsFragment;

@RunWith(RobolectricTestRunner.class)
public class SongLoScActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final LottieLoadsHeld lottieLoadsHeld = new LottieLoadsHeld();

    @After
    public void restore() {
        // A flag left at false would make ads fail in the tests that follow.
        AdWorker.fill = true;
    }

    private Fragment shown(SongLoScActivity activity) {
        // Asserts exactly one fragment, so a replacement that left the old fragment attached fails
        // here.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        return activity.getSupportFragmentManager().findFragmentByTag(SongLoScActivity.FRAGMENT_TAG);
    }

    @Test
    public void typePicksTheFragmentAndANewIntentReplacesIt() {
        // the factory puts type and ad position under one (hidden, empty) key: the position wins, the type falls back to 29
        SongLoScActivity loSc = Robolectric.buildActivity(SongLoScActivity.class,
                SongLoScActivity.getXmossIntent(app, 30, "position")).setup().get();
        assertTrue(shown(loSc) instanceof SongInteractionNewsFragment);
        // The news content shows only after the fragment's posted work runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, loSc.findViewById(R.id.news_content).getVisibility());
        // Type 32 in a new intent replaces the news fragment with the full-video fragment.
        loSc.onNewIntent(new Intent(app, SongLoScActivity.class).putExtra(SongLoScActivity.KEY_INTENT_TYPE, 32));
        assertTrue(shown(loSc) instanceof SongFullVideoFragment);
    }

    @Test
    public void fullVideoShowsTheAdThenClosesTheHostAndClosesItWhenTheLoadFails() {
        // Runs once with an ad that fills and once with one that fails; either way the host is
        // finishing after the looper idles.
        for (boolean fill : new boolean[]{true, false}) {
            AdWorker.fill = fill;
            SongLoScActivity loSc = Robolectric.buildActivity(SongLoScActivity.class,
                    new Intent(app, SongLoScActivity.class).putExtra(SongLoScActivity.KEY_INTENT_TYPE, 30)).setup().get();
            assertTrue(shown(loSc) instanceof SongFullVideoFragment);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(loSc.isFinishing());
        }
    }

    @Test
    public void noIntentClosesTheHost() {
        SongLoScActivity loSc = Robolectric.buildActivity(SongLoScActivity.class).setup().get();
        // A null intent gives no type to show, so the host finishes.
        loSc.onNewIntent(null);
        assertTrue(loSc.isFinishing());
    }
}
