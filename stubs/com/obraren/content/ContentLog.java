/* Stand-in for the maker's content SDK (not served by any registry): a plain replacement, called members only. */
package com.obraren.content;

import android.util.Log;

/** The content SDK's log. */
public class ContentLog {
    private static final String TAG = "ContentSdk";

    public static void e(String msg, Throwable throwable) {
        Log.e(TAG, msg, throwable);
    }
}
