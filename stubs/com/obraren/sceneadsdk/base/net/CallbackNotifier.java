/* Stand-in for the maker's ad SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.sceneadsdk.base.net;

import android.os.Handler;
import android.os.Looper;

/** Delivers a request's outcome to its callback on the main thread. */
public class CallbackNotifier {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static <T> void notifySuccess(RequestCallback<T> callback, T result) {
        if (callback != null) {
            MAIN.post(() -> callback.onSuccess(result));
        }
    }

    public static void notifyFailure(RequestCallback<?> callback, String msg) {
        if (callback != null) {
            MAIN.post(() -> callback.onFail(msg));
        }
    }
}
