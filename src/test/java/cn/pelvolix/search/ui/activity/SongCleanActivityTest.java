/*
 * Opens the cleaning screen, checks its ad card's text and click listener, then presses confirm
 * and expects the result screen to start while the cleaning screen finishes.
 */
package cn.pelvolix.search.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.pelvolix.search.R;

@RunWith(RobolectricTestRunner.class)
public class SongCleanActivityTest {

    @Test
    public void showsTheAdCardAndConfirmOpensTheResult() {
        SongCleanActivity clean = Robolectric.buildActivity(SongCleanActivity.class).setup().get();
        // Runs posted work so the ad card is filled before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ad ", ((TextView) clean.findViewById(R.id.tv_outside_ad_content)).getText().toString());
        assertTrue(clean.findViewById(R.id.cl_outside_ad).hasOnClickListeners());
        clean.findViewById(R.id.tv_outside_ad_confirm).performClick();
        assertEquals(SongCleanResultActivity.class,
                shadowOf(shadowOf(clean).getNextStartedActivity()).getIntentClass());
        assertTrue(clean.isFinishing());
    }
}
