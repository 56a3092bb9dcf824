/*
 * A test panel that opens each outside-ad screen on demand, optionally after a delay typed in
 * seconds. onCreate enables the test-mode checkbox only when SongAdManager reports its config is
 * ready, and toggling the box calls SongAdManager.toggleLockScreen. onOutsideAdClick maps each
 * button id to an intent. Some go through launchWithDelay (IntentExtrasTask), others through
 * launchWithDelayAndCode with a numeric code (IntentLaunchTask), and the full-screen button calls
 * TaskScheduler directly. findTimeTaskConfig supplies the image and jump data for the time-task
 * screen.
 */
package cn.pelvolix.search.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.pelvolix.search.R;
import cn.pelvolix.search.bean.SongTimeTaskConfig;
import cn.pelvolix.search.common.TaskScheduler;
import cn.pelvolix.search.sunflower.GardenActivity;
import cn.pelvolix.search.SongAdManager;
import cn.pelvolix.search.utils.MainThreadUtils;

import com.blankj.utilcode.util.CleanUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xmbranch.app.StringCipher;

import unnamed.IntentExtrasTask;
import unnamed.IntentLaunchTask;

public class SongDemoActivity extends Activity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Holds the delay in whole seconds. It is read and checked again on every launch, not when
     * typed.
     */
    public EditText startDelayInput;

    public CheckBox testModeCheckBox;

    public TextView noInitializedTips;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.song_activity_outside_demo);

        startDelayInput = findViewById(R.id.et_start_delay);
        testModeCheckBox = findViewById(R.id.cb_is_test_mode);
        noInitializedTips = findViewById(R.id.tv_no_initialized_tips);

        // When the config is not ready, the checkbox is disabled and gets no listener, so it can
        // never reach toggleLockScreen.
        if (SongAdManager.isConfigReady()) {
            noInitializedTips.setVisibility(View.GONE);
            testModeCheckBox.setEnabled(true);
            // The checked state is set before the listener is attached, so restoring the current
            // value does not fire onCheckedChanged.
            testModeCheckBox.setChecked(SongAdManager.isMinuteUnit());
            testModeCheckBox.setOnCheckedChangeListener(this);
        } else {
            noInitializedTips.setVisibility(View.VISIBLE);
            testModeCheckBox.setEnabled(false);
        }
    }

    /**
     * A shared handler for every launch button, with the public (View) signature that a layout
     * onClick attribute needs. The first five branches fall through to the launchWithDelay call at
     * the end, and every later branch launches on its own and returns.
     */
    public void onOutsideAdClick(View view) {
        Intent intent = null;
        int id = view.getId();
        if (id == R.id.btn_wifi_accelerate) {
            intent = SongWifiActivity.getXmossIntent(this);
        } else if (id == R.id.btn_junk_clean) {
            intent = SongTrashCleanActivity.getXmossIntent(this);
        } else if (id == R.id.btn_cleaner) {
            intent = SongCleanActivity.getXmossIntent(this);
        } else if (id == R.id.btn_battery) {
            intent = SongBatteryActivity.getXmossIntent(this);
        } else if (id == R.id.btn_charge) {
            intent = SongChargeActivity.getXmossIntent(this);
        } else if (id == R.id.btn_full_screen) {
            // The full-screen button ignores the delay field and opens the splash with flag 8
            // straight away.
            TaskScheduler.openSplashWithFlag(8);
            return;
        } else if (id == R.id.btn_battery_new) {
            // Every GardenActivity branch builds the same intent from the application context. The
            // branches differ only in the code passed: 12, 13, 14, 15, 16, 17, 10 and 11 in button
            // order.
            intent = GardenActivity.getXmossIntent(SongAdManager.getApp());
            launchWithDelayAndCode(intent, 12);
            return;
        } else if (id == R.id.btn_cleaner_new) {
            intent = GardenActivity.getXmossIntent(SongAdManager.getApp());
            launchWithDelayAndCode(intent, 13);
            return;
        } else if (id == R.id.btn_mobile_traffic_new) {
            intent = GardenActivity.getXmossIntent(SongAdManager.getApp());
            launchWithDelayAndCode(intent, 14);
            return;
        } else if (id == R.id.btn_junk_clean_new) {
            intent = GardenActivity.getXmossIntent(SongAdManager.getApp());
            launchWithDelayAndCode(intent, 15);
            return;
        } else if (id == R.id.btn_wifi_accelerate_new) {
            intent = GardenActivity.getXmossIntent(SongAdManager.getApp());
            launchWithDelayAndCode(intent, 16);
            return;
        } else if (id == R.id.btn_charge_new) {
            intent = GardenActivity.getXmossIntent(SongAdManager.getApp());
            launchWithDelayAndCode(intent, 17);
            return;
        } else if (id == R.id.btn_install_app) {
            intent = GardenActivity.getXmossIntent(SongAdManager.getApp());
            launchWithDelayAndCode(intent, 10);
            return;
        } else if (id == R.id.btn_uninstall_app) {
            intent = GardenActivity.getXmossIntent(SongAdManager.getApp());
            launchWithDelayAndCode(intent, 11);
            return;
        } else if (id == R.id.btn_timetask) {
            intent = SongTimeTaskActivity.getXmossIntent(this);
            // The time-task intent always gets an int extra of 1. Its image and jump extras come
            // from the first matching config, or from fixed StringCipher values when there is
            // none.
            intent.putExtra(StringCipher.encrypt(""), 1);

            SongTimeTaskConfig findConfig = findTimeTaskConfig();
            if (findConfig != null) {
                String imageUrl = findConfig.getImageUrl();
                intent.putExtra(StringCipher.encrypt(""), imageUrl);

                String jumpConfig = findConfig.getJumpConfig();
                intent.putExtra(StringCipher.encrypt(""), jumpConfig);
            } else {
                intent.putExtra(StringCipher.encrypt(""),
                        StringCipher.encrypt(""));
                intent.putExtra(StringCipher.encrypt(""),
                        StringCipher.encrypt(""));
            }
            launchWithDelay(intent);
            return;
        } else if (id == R.id.btn_news) {
            // SongNewsActivity finishes at once if any of these three extras reads as empty.
            intent = SongNewsActivity.getXmossIntent(this, StringCipher.encrypt(""),
                    StringCipher.encrypt(""),
                    StringCipher.encrypt(""));

            launchWithDelay(intent);
            return;
        } else if (id == R.id.btn_clipboard) {
            // The clipboard button is the only one that opens SongShearActivity, and it uses code
            // 19.
            intent = SongShearActivity.getXmossIntent(SongAdManager.getApp());
            launchWithDelayAndCode(intent, 19);
            return;
        } else {
            // Unknown view ids do nothing.
            return;
        }

        launchWithDelay(intent);
    }

    /**
     * Input that is not 1 to 9 digits, or that parses to 0, is posted at once. The digit limit
     * keeps Integer.parseInt from throwing. For example, "5" posts the task with a 5000 ms delay,
     * while "" or "abc" post immediately.
     */
    private void launchWithDelay(Intent intent) {

        String inputStr = startDelayInput.getText().toString();
        if (!inputStr.matches("\\d{1,9}") || Integer.parseInt(inputStr) <= 0) {
            MainThreadUtils.post(new IntentExtrasTask(intent));
        } else {
            int delay = Integer.parseInt(inputStr);
            MainThreadUtils.postDelayed(new IntentExtrasTask(intent), delay * 1000);
        }
    }

    /**
     * Uses the same delay rule as launchWithDelay, but wraps the intent and code in an
     * IntentLaunchTask.
     */
    private void launchWithDelayAndCode(Intent intent, int code) {

        String inputStr = startDelayInput.getText().toString();
        if (!inputStr.matches("\\d{1,9}") || Integer.parseInt(inputStr) <= 0) {
            MainThreadUtils.post(new IntentLaunchTask(intent, code));
        } else {
            int delay = Integer.parseInt(inputStr);
            MainThreadUtils.postDelayed(new IntentLaunchTask(intent, code), delay * 1000);
        }
    }


    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Hands each new intent to Sensors push tracking after the normal handling.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the test-mode checkbox changes the lock-screen setting, but every checked change is
        // reported for click tracking.
        if (buttonView == testModeCheckBox) {
            SongAdManager.toggleLockScreen(isChecked);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    public void onClearAllTimeClick(View view) {
        // Uses CleanUtils to delete the app's internal shared preferences files.
        CleanUtils.cleanInternalSp();
    }

    /**
     * Returns the first config that is non-null, has an image URL, and has a timed pullback time
     * containing the marker string. It returns null when the manager or list is absent or empty,
     * or when nothing matches.
     */
    private SongTimeTaskConfig findTimeTaskConfig() {
        if (SongAdManager.getAdManager() != null &&
                SongAdManager.getAdManager().getTimeTaskConfigs() != null &&
                SongAdManager.getAdManager().getTimeTaskConfigs().size() > 0) {

            for (SongTimeTaskConfig taskConfig :
                    SongAdManager.getAdManager().getTimeTaskConfigs()) {
                if (taskConfig != null && !TextUtils.isEmpty(taskConfig.getImageUrl()) &&
                        !TextUtils.isEmpty(taskConfig.getTimedPullbackTime()) &&
                        taskConfig.getTimedPullbackTime().contains(StringCipher.encrypt(""))) {
                    return taskConfig;
                }
            }

            return null;
        }

        return null;
    }
}
