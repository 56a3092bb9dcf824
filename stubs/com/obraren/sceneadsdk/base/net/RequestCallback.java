/* Stand-in for the maker's ad SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.sceneadsdk.base.net;

public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFail(String msg);
}
