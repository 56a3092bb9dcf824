/*
 * Runnable that adds optional extras to an Intent and then starts it through
 * IntentUtils.startActivity. It does nothing unless both the app from SongAdManager and the intent
 * are non-null. The constructor used decides which extra can be set.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;

import com.mints.flowbox.utils.keepalive.IntentUtils;
import com.xmbranch.app.StringCipher;

import cn.pelvolix.search.SongAdManager;

public class IntentExtrasTask implements Runnable {
    public Intent intent;
    public float extraFloat = 0;
    public String extraString = null;

    public IntentExtrasTask(Intent intent, float extraFloat) {
        this.intent = intent;
        this.extraFloat = extraFloat;
    }

    public IntentExtrasTask(Intent intent, String extraString) {
        this.intent = intent;
        this.extraString = extraString;
    }

    public IntentExtrasTask(Intent intent) {
        this.intent = intent;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void run() {
        if (SongAdManager.getApp() != null
                && intent != null) {
            // The float extra is added only when it is positive, so the default 0 adds nothing.
            // Likewise, the string extra below is skipped when it is null or empty.
            if (extraFloat > 0) {
                intent.putExtra(StringCipher.encrypt(""), extraFloat);
            }

            if (!TextUtils.isEmpty(extraString)) {
                intent.putExtra(StringCipher.encrypt(""), extraString);
            }
            IntentUtils.startActivity(intent);
        }
    }
}
