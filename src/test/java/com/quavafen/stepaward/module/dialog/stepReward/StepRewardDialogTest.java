/*
 * Tests StepRewardDialog shown over a bare activity with 5000, 30 and "walk", recording callback
 * order in the calls buffer as "video;" and "dismiss;". A watched video should fire onVideoFinish
 * before onDismiss. It should also raise the coins in the local server's file from 100 to 130,
 * that is 100 plus the 30 passed to the constructor. A failed video and the give-up button only
 * dismiss.
 */
package com.quavafen.stepaward.module.dialog.stepReward;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.quavafen.stepaward.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.AccountServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StepRewardDialogTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * JUnit makes a new instance for each test, so this buffer starts empty in each one.
     */
    private final StringBuilder calls = new StringBuilder();

    @After
    public void fillAds() {
        // Restores the static flag that failedVideoAndGiveUpDismiss turns off, so later tests get
        // ads again.
        AdWorker.fill = true;
    }

    private StepRewardDialog show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StepRewardDialog dialog = new StepRewardDialog(activity, 5000, 30, "walk");
        dialog.setCallback(new StepRewardDialog.Callback() {
            @Override
            public void onDismiss() {
                calls.append("dismiss;");
            }

            @Override
            public void onVideoFinish() {
                calls.append("video;");
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Reads the coin count straight from the data file the server was started with, parsed with
     * fastjson.
     */
    private static int coin(File data) throws Exception {
        return JSON.parseObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8))
                .getJSONObject("user").getIntValue("coin");
    }

    @Test
    public void watchedVideoIsReportedToTheServerAndCloses() throws Exception {
        File data = folder.newFile();
        Files.write(data.toPath(), "{\"user\": {\"coin\": 100}}".getBytes(StandardCharsets.UTF_8));
        AccountServer server = AccountServer.startLocal(data);
        try {
            StepRewardDialog dialog = show();
            dialog.findViewById(R.id.watch_video_btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("video;dismiss;", calls.toString());
            assertFalse(dialog.isShowing());
            // The report reaches the server in the background, so this polls the file up to 50
            // times at 50 ms, about 2.5 seconds, while the coins still read 100.
            for (int i = 0; i < 50 && coin(data) == 100; i++) {
                Thread.sleep(50);
            }
            assertEquals(130, coin(data));
        } finally {
            server.stop();
        }
    }

    @Test
    public void failedVideoAndGiveUpDismiss() {
        AdWorker.fill = false;
        // Unfilled video: the watch click ends in a dismiss only, with no video callback.
        StepRewardDialog dialog = show();
        dialog.findViewById(R.id.watch_video_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("dismiss;", calls.toString());

        // The second dialog shares the same buffer, so the give-up click adds a second dismiss.
        dialog = show();
        dialog.findViewById(R.id.give_up_btn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("dismiss;dismiss;", calls.toString());
    }
}
