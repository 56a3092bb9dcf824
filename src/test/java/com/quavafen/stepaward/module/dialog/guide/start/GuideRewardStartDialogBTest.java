/*
 * Tests GuideRewardStartDialogB by reaching it through its ARouter route from a plain host
 * activity, then building the activity from the intent that the navigation started. open expects
 * setup to throw from the animation and returns the activity afterwards, so each test works on a
 * screen whose layout is in place but whose animation failed. The cases cover a reward injected
 * from an extra, coins from a local AccountServer, a close button turned on by a boolean extra,
 * and taps with and without a loaded video.
 */
package com.quavafen.stepaward.module.dialog.guide.start;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.quavafen.stepaward.R;
import com.xmbranch.app.StringCipher;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.AccountServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideRewardStartDialogBTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void fillAds() {
        // AdWorker.fill is static, so a test that sets it false would leak into later tests
        // without this reset.
        AdWorker.fill = true;
    }

    private static void settle() throws InterruptedException {
        // Five rounds of a 20 ms sleep and a looper idle, about 100 ms, let background work post
        // back before the next check.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the screen through its route, with one extra under the syringe's (hidden) key. */
    private static GuideRewardStartDialogB open(ARouterExtra extra) throws InterruptedException {
        // A bare activity is the navigation source, so the next intent recorded on its shadow is
        // the route's intent.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The lambda adds the test's extra to the postcard before ARouter navigates from the host
        // activity.
        extra.put(ARouter.getInstance().build("/main/Dialog/GuideRewardStartDialogB")).navigation(from);
        settle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Building from the captured intent keeps the route's extras, and the screen's shown
        // reward comes from them.
        ActivityController<GuideRewardStartDialogB> controller = Robolectric.buildActivity(GuideRewardStartDialogB.class, intent);
        // the animation's asset name is a hidden (empty) string: Lottie can't load it and throws on the main thread
        try {
            controller.setup();
            // Up to 100 settles give the animation load time to fail; reaching fail() means no
            // exception came at all.
            for (int i = 0; i < 100; i++) {
                settle();
            }
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Unable to parse composition", e.getMessage());
        }
        // One more settle drains whatever was left queued after the exception, so each test starts
        // from a quiet looper.
        settle();
        return controller.get();
    }

    /**
     * Lets each test add its own extra to the postcard; a lambda that returns the postcard
     * unchanged opens the screen with no extra.
     */
    interface ARouterExtra {
        com.alibaba.android.arouter.facade.Postcard put(com.alibaba.android.arouter.facade.Postcard postcard);
    }

    @Test
    public void routeOpensTheScreenWithItsRewardInjectedAndTheAccountsCoins() throws Exception {
        File data = folder.newFile();
        Files.write(data.toPath(), "{\"user\": {\"coin\": 1234}}".getBytes(StandardCharsets.UTF_8));
        AccountServer server = AccountServer.startLocal(data);
        try {
            // The key is built with StringCipher so that it matches the screen's injected field;
            // the value 0.30 is expected back verbatim in rmb_num.
            GuideRewardStartDialogB activity = open(p -> p.withString(StringCipher.encrypt(""), "0.30"));
            assertEquals("0.30", ((TextView) activity.findViewById(R.id.rmb_num)).getText().toString());
            // Without the boolean extra the close button stays GONE; a later test turns it on.
            assertEquals(View.GONE, activity.findViewById(R.id.close_bt).getVisibility());
            // One child in the ad container means an ad view was added while AdWorker.fill is
            // true.
            assertEquals(1, ((android.view.ViewGroup) activity.findViewById(R.id.ad_content_layout)).getChildCount());
            // the presenter hands the account's coins to the screen, which keeps them for its reward route's extra
            Field coin = GuideRewardStartDialogB.class.getDeclaredField("mCoin");
            coin.setAccessible(true);
            // The coins arrive from the server asynchronously, so this polls up to 50 settles,
            // about 5 seconds, while the private field still reads 0.
            for (int i = 0; i < 50 && coin.getInt(activity) == 0; i++) {
                settle();
            }
            assertEquals(1234, coin.getInt(activity));
            // Back is swallowed here, and the activity keeps running.
            activity.onBackPressed();
            assertFalse(activity.isFinishing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void kuaishouMediaGetsACloseButton() throws Exception {
        // The boolean extra makes the close button visible, and clicking it finishes the activity.
        GuideRewardStartDialogB activity = open(p -> p.withBoolean(StringCipher.encrypt(""), true));
        View close = activity.findViewById(R.id.close_bt);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapBeforeTheVideoLoadedToastsThenRoutesOnTheSecondTap() throws Exception {
        // With no ad fill the video never loads, so the first tap only toasts and the screen stays
        // open.
        AdWorker.fill = false;
        GuideRewardStartDialogB activity = open(p -> p);
        activity.findViewById(R.id.lottie_anim).performClick();
        settle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        // The second tap routes anyway. ARouter rejects the route, and its HandlerException
        // surfaces while the next settle runs the main looper.
        activity.findViewById(R.id.lottie_anim).performClick();
        try {
            settle();
            fail();
        } catch (HandlerException e) {
            assertTrue(e.getMessage().contains("Parameter is invalid"));
        }
    }

    @Test
    public void tapWithTheVideoLoadedRoutesToAHiddenPath() throws Exception {
        // With fill left on, the video counts as loaded, so a single tap routes straight away.
        GuideRewardStartDialogB activity = open(p -> p);
        activity.findViewById(R.id.lottie_anim).performClick();
        try {
            settle();
            fail();
        } catch (HandlerException e) {
            assertTrue(e.getMessage().contains("Parameter is invalid"));
        }
    }
}
