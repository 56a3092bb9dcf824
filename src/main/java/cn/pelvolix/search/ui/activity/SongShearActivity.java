/*
 * Shows the current clipboard text in a dialog-style page that offers three exits. The close icon
 * only finishes the page, and the text close button first opens the splash with flag 19. The
 * delete button starts SongShearSplashActivity, which carries the cleanup on. On entry, init calls
 * SongAdManager.notifyCountdown(19), tracks event 30, and reads the clipboard one second later
 * rather than at once.
 */
package cn.pelvolix.search.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.pelvolix.search.R;
import cn.pelvolix.search.SongAdManager;
import cn.pelvolix.search.common.TaskScheduler;
import cn.pelvolix.search.ui.base.SongBaseActivity;
import cn.pelvolix.search.utils.ClipboardUtils;
import cn.pelvolix.search.utils.TrackUtils;

import com.xmbranch.app.StringCipher;

/**
 * @description 剪切板清理
 */
public class SongShearActivity extends SongBaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.song_activity_shear;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        SongAdManager.notifyCountdown(19);

        TextView shearText = findViewById(R.id.shear_content);
        // The clipboard read is posted to the TextView with a 1000 ms delay, so the text fills in
        // one second after init.
        shearText.postDelayed(() -> showClipboardText(shearText), 1000);
        findViewById(R.id.iv_dialog_close).setOnClickListener(this);
        findViewById(R.id.tv_dialog_close).setOnClickListener(this);
        findViewById(R.id.shear_delete).setOnClickListener(this);

        TrackUtils.trackIntOnly(30);
    }

    private void showClipboardText(TextView shearText) {
        String text = ClipboardUtils.getPrimaryText(getApplicationContext()).toString();
        // An empty clipboard shows the StringCipher placeholder instead of a blank field.
        shearText.setText(TextUtils.isEmpty(text) ? StringCipher.encrypt("") : text);
    }

    public static Intent getXmossIntent(Context context) {
        // Delegates to the base-class builder with this class as the target and adds no extras.
        return SongBaseActivity.getXmossIntent(context, SongShearActivity.class);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_dialog_close) {
            finishActivity();
            TrackUtils.trackThreeStrings(StringCipher.encrypt(""), StringCipher.encrypt(""), "");
        } else if (v.getId() == R.id.tv_dialog_close) {
            // Unlike the close icon, this button opens the splash with flag 19, the same number
            // init passes to notifyCountdown.
            TaskScheduler.openSplashWithFlag(19);
            finishActivity();
            TrackUtils.trackThreeStrings(StringCipher.encrypt(""), StringCipher.encrypt(""), "");
        } else if (v.getId() == R.id.shear_delete) {
            // The clipboard is not cleared here; that happens in SongShearDeleteActivity.init,
            // after the splash stage.
            startActivity(new Intent(this, SongShearSplashActivity.class));
            finishActivity();
            TrackUtils.trackThreeStrings(StringCipher.encrypt(""), StringCipher.encrypt(""), "");
        }
    }

}
