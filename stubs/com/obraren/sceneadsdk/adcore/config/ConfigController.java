/* Stand-in for the maker's ad SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.sceneadsdk.adcore.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obraren.sceneadsdk.adcore.config.data.ConfigBean;
import com.obraren.sceneadsdk.base.net.RequestListener;

/** The SDK's remote configuration; the stand-in has no configuration server, so every request fails. */
public class ConfigController {
    private static final ConfigController INSTANCE = new ConfigController();

    public static ConfigController getInstance(Context context) {
        return INSTANCE;
    }

    public void requestConfig(RequestListener<ConfigBean> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFail("no configuration server"));
    }
}
