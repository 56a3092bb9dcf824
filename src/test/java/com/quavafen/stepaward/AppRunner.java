/*
 * Drives the app as a scripted session rather than asserting anything. run builds the chosen
 * activity, then for each click name resolves the view with find and clicks it. settle then drains
 * the main looper, and startNext lets a newly launched activity replace the current one. A showing
 * dialog takes priority both when finding views and when choosing the screen to report, through
 * Robolectric's latest-dialog record. For the final screen, the visible texts are printed
 * depth-first and the view tree is drawn into a PNG file.
 */
package com.quavafen.stepaward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, the host: creates the Application, starts one activity
 * ({@code -Dactivity=}, MainActivity by default), clicks the views named in {@code -Dclicks=} (view-id names,
 * comma-separated, looked for in the newest dialog first, then in the activity), prints the texts on screen and
 * writes a screenshot to {@code target/screen.png}. The README gives the command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

    @Test
    public void run() throws Exception {
        // Class.forName throws ClassNotFoundException for an unknown name, which ends the run
        // before anything starts.
        String activityName = System.getProperty("activity", "com.quavafen.stepaward.module.main.MainActivity");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(activityName);
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // before the first settle and click.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, new Intent())
                .setup();
        Activity activity = controller.get();
        settle();
        String clicks = System.getProperty("clicks", "");
        // An empty clicks property splits into one empty name, which the trim check skips. Blank
        // entries such as the middle of "a, ,b" are skipped the same way.
        for (String name : clicks.split(",")) {
            if (name.trim().isEmpty()) {
                continue;
            }
            View view = find(activity, name.trim());
            // A missing view is reported and skipped instead of failing, so the remaining clicks
            // still run.
            if (view == null) {
                System.out.println("[no view '" + name.trim() + "' on screen]");
                continue;
            }
            view.performClick();
            System.out.println("[clicked " + name.trim() + "]");
            settle();
            // Only a started activity replaces the current one; otherwise the next name is looked
            // up on the same screen.
            Activity next = startNext();
            if (next != null) {
                activity = next;
            }
        }
        View root = screenRoot(activity);
        System.out.println("=== screen of " + activity.getClass().getName() + " ===");
        printTexts(root);
        writeScreenshot(root, new File("target/screen.png"));
        System.out.println("=== screenshot: target/screen.png ===");
    }

    /** The next activity started by the current one or from the Application (IntentUtils), if any. */
    private static Activity startNext() throws InterruptedException {
        // The shadow application records activities started from anywhere in the app.
        // getNextStartedActivity consumes one intent per call, so a click that starts two
        // activities leaves the second one queued.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An intent without a component names no class to build, so it counts as no new activity.
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> next = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity started = Robolectric.buildActivity(next, intent).setup().get();
            settle();
            return started;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Twenty rounds of a looper idle plus a 50 ms sleep, about one second, give background threads
     * time to post results back. The final idle runs whatever was posted during the last sleep.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View screenRoot(Activity activity) {
        // A dialog that is still showing covers the activity, so its window is the one printed and
        // drawn; a dismissed dialog is ignored.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return activity.getWindow().getDecorView();
    }

    private static View find(Activity activity, String idName) {
        // The id name is tried in the app's own package first, then in one fixed extra package.
        // getIdentifier returns 0 when the name is not an id in that package, which moves the
        // search on.
        for (String pkg : new String[]{activity.getPackageName(), "cn.pelvolix.search"}) {
            int id = activity.getResources().getIdentifier(idName, "id", pkg);
            if (id == 0) {
                continue;
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A view found in the showing dialog wins over one with the same id in the activity.
            if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog.findViewById(id);
            }
            View view = activity.findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static void printTexts(View view) {
        // A view that is INVISIBLE or GONE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts add no lines. Output follows depth-first order of the view tree, parents
        // before children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void writeScreenshot(View root, File file) throws IOException {
        // A root that has not been laid out has size 0, and createBitmap rejects zero sizes, so
        // each side is at least 1 pixel.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
