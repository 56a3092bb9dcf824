/*
 * Drives the interaction-news fragment inside the lock-screen host: it fills in a clock, runs a
 * splash ad, then swaps to a news list from the content SDK. ContentSdk.fill and AdWorker.fill are
 * static switches the tests turn off to simulate failed loads, and both are reset after each test;
 * LottieLoadsHeld keeps animation loads from running unless a test swaps the executor. The tests
 * cover a normal run, an ad that never answers, an ad that fails first, a news load that fails and
 * an animation load that throws.
 */
package cn.pelvolix.search.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieTask;
import com.obraren.content.ContentSdk;
import com.obraren.content.info.InfoListFragment;
import com.obraren.sceneadsdk.adcore.core.AdWorker;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import cn.pelvolix.search.R;
import cn.pelvolix.search.ui.LottieLoadsHeld;
import cn.pelvolix.search.ui.activity.SongLoScActivity;
import cn.pelvolix.search.utils.PreferenceUtils;

/** The lock-screen fragment for types 33 and 34: clock, ad with its 8 s timeout, then the news list. */
@RunWith(RobolectricTestRunner.class)
public class SongInteractionNewsFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final LottieLoadsHeld lottieLoadsHeld = new LottieLoadsHeld();

    @After
    public void restore() {
        ContentSdk.fill = true;
        AdWorker.fill = true;
    }

    private Intent type(int type) {
        return new Intent(app, SongLoScActivity.class).putExtra(SongLoScActivity.KEY_INTENT_TYPE, type);
    }

    private SongLoScActivity open(int type) {
        SongLoScActivity loSc = Robolectric.buildActivity(SongLoScActivity.class, type(type)).setup().get();
        // Idles so the posted ad and news callbacks have run before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return loSc;
    }

    @Test
    public void showsClockThenAdThenNewsListAndCloses() {
        SongLoScActivity loSc = open(33);
        Calendar now = Calendar.getInstance();
        // The weekday is today's long name in simplified Chinese.
        assertEquals(now.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.SIMPLIFIED_CHINESE),
                ((TextView) loSc.findViewById(R.id.tv_week)).getText().toString());
        // Calendar months start at 0, so 7 March reads month 2 + 1 = 3 and gives "37", with no
        // separator.
        assertEquals((now.get(Calendar.MONTH) + 1) + "" + now.get(Calendar.DAY_OF_MONTH),
                ((TextView) loSc.findViewById(R.id.tv_date)).getText().toString());
        SongInteractionNewsFragment fragment = (SongInteractionNewsFragment) loSc.getSupportFragmentManager()
                .findFragmentByTag(SongLoScActivity.FRAGMENT_TAG);
        assertEquals(View.GONE, loSc.findViewById(R.id.splash_group).getVisibility());
        assertEquals(View.VISIBLE, loSc.findViewById(R.id.news_content).getVisibility());
        // The news list is the fragment's first child fragment.
        assertTrue(fragment.getChildFragmentManager().getFragments().get(0) instanceof InfoListFragment);
        // The per-type shown counter reads 1 after one showing of type 33.
        assertEquals(1, PreferenceUtils.getLong("song_shown_count_33"));
        loSc.findViewById(R.id.iv_close).performClick();
        assertTrue(loSc.isFinishing());
    }

    @Test
    public void adThatNeverAnswersGivesWayToTheNewsAfterEightSeconds() {
        SongLoScActivity loSc = open(5);
        // Type 34 arrives through onNewIntent, replacing the fragment from the first open.
        loSc.onNewIntent(type(34));
        SongInteractionNewsFragment fragment = (SongInteractionNewsFragment) loSc.getSupportFragmentManager()
                .findFragmentByTag(SongLoScActivity.FRAGMENT_TAG);
        // Destroying the ad worker means no ad callback will come, so only the timeout can move
        // the screen on.
        fragment.splashAdWorker.destroy();
        // At 7 s the splash is still up; one more second reaches the 8 s timeout and the news
        // shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(View.VISIBLE, loSc.findViewById(R.id.splash_group).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, loSc.findViewById(R.id.news_content).getVisibility());
    }

    @Test
    public void adThatFailsBeforeTheNewsArriveShowsTheNewsOnceTheyDo() {
        AdWorker.fill = false;
        // With the ad failing, the news shows as soon as it arrives and the splash stays hidden.
        SongLoScActivity loSc = open(33);
        assertEquals(View.GONE, loSc.findViewById(R.id.splash_group).getVisibility());
        assertEquals(View.VISIBLE, loSc.findViewById(R.id.news_content).getVisibility());
    }

    @Test
    public void newsThatFailsClosesTheScreenOnceTheAdIsDone() {
        ContentSdk.fill = false;
        // A failed news load leaves nothing to show after the ad, so the screen finishes.
        assertTrue(open(33).isFinishing());
    }

    @Test
    public void openingFailsOnTheHiddenAnimationAsset() {
        // Running animation loads inline makes opening throw; the rule restores the executor
        // afterwards.
        LottieTask.EXECUTOR = Runnable::run;
        assertThrows(IllegalStateException.class, () -> open(33));
    }
}
