/* Stand-in for the maker's ad SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;
import android.provider.Settings;

import com.obraren.tool.network.NetworkUtils;

/** Addresses of the SDK's server; the stand-in points at the app's configured server. */
public class UrlBuilder {
    public static String getHost() {
        return NetworkUtils.getServerUrl();
    }

    /** host + service name + function, joined by single slashes. */
    public static String buildUrl(String host, String funName, String fun) {
        StringBuilder url = new StringBuilder(host == null ? "" : host);
        for (String part : new String[]{funName, fun}) {
            if (part == null || part.isEmpty()) {
                continue;
            }
            if (url.length() > 0 && url.charAt(url.length() - 1) != '/') {
                url.append('/');
            }
            url.append(part.startsWith("/") ? part.substring(1) : part);
        }
        return url.toString();
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
