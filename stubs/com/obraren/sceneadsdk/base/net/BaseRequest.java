/* Stand-in for the maker's ad SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

/** Base of the SDK's requests to one of its server's services (named by {@link #getFunName()}). */
public abstract class BaseRequest {
    protected final Context mContext;

    public BaseRequest(Context context) {
        this.mContext = context;
    }

    protected abstract String getFunName();

    protected String getUrl(String fun) {
        return UrlBuilder.buildUrl(UrlBuilder.getHost(), getFunName(), fun);
    }

    protected NetRequest.Builder requestBuilder() {
        return NetRequest.requestBuilder(mContext);
    }
}
