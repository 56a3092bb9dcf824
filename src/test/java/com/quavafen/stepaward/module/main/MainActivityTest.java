/*
 * Tests MainActivity against a local AccountServer whose data file holds zero coins and an
 * exitDialog object, empty by default and replaced in one test. start builds the activity and
 * settles the looper so that server responses land first. The cases cover the drink tab's page
 * starting when shown, the classify and mine tabs throwing, and the video page's failure view and
 * retry. They also cover the exit dialog: its leave button, its receive button, and the variant
 * that shows the server's activity and delays its close button.
 */
package com.quavafen.stepaward.module.main;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.exception.HandlerException;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.main.dialog.ExitConfirmDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import server.AccountServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AccountServer server;

    @Before
    public void startServer() throws Exception {
        server = startServer("{}");
    }

    @After
    public void stop() {
        server.stop();
        AdWorker.fill = true;
    }

    private AccountServer startServer(String exitDialog) throws Exception {
        File data = folder.newFile();
        // The argument goes in as raw JSON: with "{}" the file reads {"user": {"coin": 0},
        // "exitDialog": {}}.
        Files.write(data.toPath(), ("{\"user\": {\"coin\": 0}, \"exitDialog\": " + exitDialog + "}")
                .getBytes(StandardCharsets.UTF_8));
        return AccountServer.startLocal(data);
    }

    private static void settle() throws InterruptedException {
        // Ten rounds of a 50 ms sleep and a looper idle, about half a second, let server calls
        // return and post their results.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private MainActivity start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    @Test
    public void tabsStartTheirPageWhenShown() throws Exception {
        MainActivity activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar2).getVisibility());
        // the drink page exists beside the shown one, but starts its work only when its tab is shown
        View drinkPage = activity.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals(0, ((android.view.ViewGroup) drinkPage.findViewById(R.id.fl_fragment)).getChildCount());

        activity.findViewById(R.id.tab_drink).performClick();
        settle();
        assertTrue(activity.findViewById(R.id.tab_drink).isSelected());
        // One child in fl_fragment after the tab click shows that the page started its content
        // only then.
        assertEquals(1, ((android.view.ViewGroup) drinkPage.findViewById(R.id.fl_fragment)).getChildCount());

        // the classify page's child route is a hidden (empty) path, which ARouter refuses
        try {
            // The exception comes straight out of performClick, not from a later looper run, so no
            // settle is needed.
            activity.findViewById(R.id.tab_classify).performClick();
            fail();
        } catch (HandlerException e) {
            assertTrue(e.getMessage().contains("Parameter is invalid"));
        }
    }

    @Test
    public void mineTabFailsOnItsHiddenColour() throws Exception {
        MainActivity activity = start();
        try {
            activity.findViewById(R.id.tab_mine).performClick();
            fail();
        } catch (StringIndexOutOfBoundsException e) {
            // MineFragment's new-user tip colour is a hidden (empty) string: Color.parseColor("") throws
            assertTrue(Arrays.stream(e.getStackTrace()).anyMatch(f -> f.getMethodName().equals("parseColor")));
        }
    }

    @Test
    public void videoPageShowsFailureViewAndRefreshRetries() throws Exception {
        // Unfilled ads make the video page show its failure view with the progress bar hidden.
        AdWorker.fill = false;
        MainActivity activity = start();
        View failView = activity.findViewById(R.id.loadFailView);
        assertEquals(View.VISIBLE, failView.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar2).getVisibility());

        AdWorker.fill = true;
        // Refresh swaps the failure view for the progress bar at once, before any loading. settle
        // then lets the now-filled load finish and hides both.
        activity.findViewById(R.id.load_fail_refresh).performClick();
        assertEquals(View.GONE, failView.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar2).getVisibility());
        settle();
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar2).getVisibility());
        assertEquals(View.GONE, failView.getVisibility());
    }

    @Test
    public void backShowsExitDialogWhoseExitButtonLeaves() throws Exception {
        MainActivity activity = start();
        activity.onBackPressed();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitConfirmDialog && dialog.isShowing());
        // One child in ad_container means an ad view was placed in the dialog.
        assertEquals(1, ((android.view.ViewGroup) dialog.findViewById(R.id.ad_container)).getChildCount());

        // btn_cancel is the button that leaves: it dismisses the dialog and finishes the activity.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialogReceiveRoutesToAHiddenPath() throws Exception {
        MainActivity activity = start();
        activity.onBackPressed();
        try {
            // The dialog is already showing right after back, and the receive click throws without
            // a looper run.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_receive).performClick();
            fail();
        } catch (HandlerException e) {
            assertTrue(e.getMessage().contains("Parameter is invalid"));
        }
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exitDialogOfTheTestGroupShowsTheServersActivity() throws Exception {
        // Swaps the default server for one whose exitDialog carries retainActivitiesConfig. The
        // field is reassigned so that @After stops the new server.
        server.stop();
        server = startServer("{\"retainActivitiesConfig\": {\"jumpTitle\": \"Lucky wheel\", \"jumpContent\": \"Spin once more\","
                + " \"jumpUrl\": \"wheel\", \"imgUrl\": \"\"}}");
        MainActivity activity = start();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title and content are expected to come verbatim from the config's jumpTitle and
        // jumpContent.
        assertEquals("Lucky wheel", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Spin once more", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        View close = dialog.findViewById(R.id.btn_close);
        assertEquals(View.GONE, close.getVisibility());
        // The close button stays GONE until 3 seconds of looper time have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, close.getVisibility());

        // Closing dismisses the dialog but keeps the activity, unlike btn_cancel in the default
        // dialog.
        close.performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
