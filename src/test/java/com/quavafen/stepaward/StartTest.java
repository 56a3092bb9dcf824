package com.quavafen.stepaward;

import androidx.lifecycle.Lifecycle;
import org.robolectric.RuntimeEnvironment;

import com.quavafen.stepaward.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartsWithTheApplication() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof StepAwardApplication);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(Lifecycle.State.RESUMED, controller.get().getLifecycle().getCurrentState());
    }
}
