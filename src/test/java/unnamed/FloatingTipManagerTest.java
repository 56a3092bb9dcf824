package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.quavafen.stepaward.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatingTipManagerTest {

    @Test
    public void tipWindowServiceIsHiddenAndDismissLeavesNothingPosted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        int before = windows.getViews().size();
        // the window service's name is a hidden (empty) string: no window manager, so no tip window
        FloatingTipManager.getInstance().show("Keep watching", R.drawable.icon_video_top_tip_img);
        assertEquals(before, windows.getViews().size());

        FloatingTipManager.getInstance().dismiss();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // dismiss() must not re-post itself; other tasks in the queue are finite
        for (int i = 0; i < 50 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        assertTrue(looper.isIdle());
    }

    @Test
    public void aNewTipIsNotDismissedWithTheOneBefore() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        FloatingTipManager tips = FloatingTipManager.getInstance();
        tips.show("First", R.drawable.icon_video_top_tip_img);
        tips.show("Second", R.drawable.icon_video_top_tip_img);
        shadowOf(Looper.getMainLooper()).idle();
        // no window shows it (hidden service name), but the manager must still hold the second tip for dismiss()
        Field tip = FloatingTipManager.class.getDeclaredField("tipViewRef");
        tip.setAccessible(true);
        assertNotNull(tip.get(tips));
        tips.dismiss();
    }
}
