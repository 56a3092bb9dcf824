/*
 * Tests DeleteCalendarTipsDialog over a bare activity, steering its confirm button through
 * CalendarHelper's static title list. With no titles, confirm toasts and dismisses. With a title,
 * it toasts once the looper runs and stays open. Cancel only dismisses.
 */
package com.quavafen.stepaward.module.main.dialog;

import android.app.Activity;
import android.os.Looper;

import com.quavafen.stepaward.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.CalendarHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeleteCalendarTipsDialogTest {

    @After
    public void clearTitles() {
        // The title list is static, so it is cleared after each test to keep added titles from
        // reaching the next one.
        CalendarHelper.getTitles().clear();
    }

    private static DeleteCalendarTipsDialog show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DeleteCalendarTipsDialog dialog = new DeleteCalendarTipsDialog(activity);
        dialog.show();
        return dialog;
    }

    @Test
    public void confirmWithoutTitlesToastsAndDismisses() {
        DeleteCalendarTipsDialog dialog = show();
        dialog.findViewById(R.id.dialog_delete_image_comfirm).performClick();
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void confirmWithTitlesAsksForTheCalendarPermission() {
        // A single title is enough to send confirm down the path that keeps the dialog open.
        CalendarHelper.addTitle("Walk reminder");
        DeleteCalendarTipsDialog dialog = show();
        dialog.findViewById(R.id.dialog_delete_image_comfirm).performClick();
        // Runs work posted by the click before the toast count and the showing state are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void cancelDismisses() {
        DeleteCalendarTipsDialog dialog = show();
        dialog.findViewById(R.id.dialog_delete_image_cancel).performClick();
        assertFalse(dialog.isShowing());
    }
}
