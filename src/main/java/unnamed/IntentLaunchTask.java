/*
 * A Runnable that, when run, adds optional extras to the Intent it holds and starts it through
 * IntentUtils.startActivitySafely. It does nothing at all if the intent is null or
 * SongAdManager.getApp() returns null.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.mints.flowbox.utils.keepalive.IntentUtils;
import com.xmbranch.app.StringCipher;

import cn.pelvolix.search.SongAdManager;

public class IntentLaunchTask implements Runnable {

    /**
     * -1 means no index: only values of 0 or more are added, and extraText is added only when it
     * is non-empty.
     */
    public int extraIndex = -1;
    public String extraText;
    public Intent intent;

    public IntentLaunchTask(Intent intent) {
        this.intent = intent;
    }

    public IntentLaunchTask(Intent intent, int index) {
        this.intent = intent;
        extraIndex = index;
    }

    public IntentLaunchTask(Intent intent, int index, String text) {
        this.intent = intent;
        extraIndex = index;
        extraText = text;
    }

    @Override
    public void run() {
        if (SongAdManager.getApp() != null && intent != null) {
            if (extraIndex >= 0) {
                intent.putExtra(StringCipher.encrypt(""), extraIndex);
            }

            if (!TextUtils.isEmpty(extraText)) {
                intent.putExtra(StringCipher.encrypt(""), extraText);
            }

            IntentUtils.startActivitySafely(intent);
        }
    }
}
