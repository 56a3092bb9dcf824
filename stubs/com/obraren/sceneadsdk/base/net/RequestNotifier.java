/* Stand-in for the maker's ad SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.sceneadsdk.base.net;

/** Delivers a request's outcome to its callback on the main thread. */
public class RequestNotifier {
    public static <T> void notifySuccess(RequestCallback<T> callback, T result) {
        CallbackNotifier.notifySuccess(callback, result);
    }

    public static void notifyFail(RequestCallback<?> callback, String msg) {
        CallbackNotifier.notifyFailure(callback, msg);
    }
}
