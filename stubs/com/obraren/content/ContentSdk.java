/* Stand-in for the maker's content (news) SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.content;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obraren.content.info.InfoLoader;
import com.obraren.content.info.InfoParams;

import java.util.Collections;

/**
 * Entry of the news SDK. The stand-in serves one channel of placeholder news items for any key: {@link #preloadInfo}
 * reports a loader for it (or, with {@link #fill} false, an error) on the main thread, as the SDK does.
 */
public class ContentSdk {
    /** The one channel the stand-in serves. */
    public static final String CHANNEL = "news";
    /** Whether the stand-in serves news; set it to false to see how the app handles a failed load. */
    public static volatile boolean fill = true;

    private static final ContentSdk API = new ContentSdk();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static ContentSdk api() {
        return API;
    }

    public void preloadInfo(Context context, InfoParams params) {
        final boolean filled = fill;
        MAIN.post(() -> {
            if (params.getListener() == null) {
                return;
            }
            if (filled) {
                params.getListener().onLoaded(new InfoLoader(params), Collections.singletonList(CHANNEL));
            } else {
                params.getListener().onLoadedError("no content for " + params.getKey());
            }
        });
    }
}
