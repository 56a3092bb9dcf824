/*
 * Fetches a ConfigData object with one GET request and passes either the result or an error
 * message to a RequestCallback. One lazily created instance holds the application context. The URL
 * is the current UrlBuilder host joined with the fixed path in configPath. The JSON body is mapped
 * onto ConfigData with fastjson before RequestNotifier reports success.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.installReminder.data.ConfigData;
import com.obraren.sceneadsdk.base.net.RequestCallback;
import com.obraren.sceneadsdk.base.net.RequestHelper;
import com.obraren.sceneadsdk.base.net.RequestNotifier;
import com.obraren.sceneadsdk.base.net.UrlBuilder;

import org.json.JSONObject;

public class ConfigFetcher {

    private static final String configPath = StringCipher.encrypt("");

    /**
     * Holds the application context rather than the caller's, so the long-lived singleton does not
     * keep an Activity reachable.
     */
    private final Context appContext;

    /**
     * volatile, so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile ConfigFetcher instance;

    private ConfigFetcher(@NonNull Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used. Later calls return the same instance whatever context
     * they pass.
     */
    public static ConfigFetcher getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (ConfigFetcher.class) {
                if (instance == null) {
                    instance = new ConfigFetcher(context);
                }
            }
        }
        return instance;
    }

    public void fetchConfig(RequestCallback<ConfigData> callback) {
        // The host is read again on every fetch, while the path stays fixed.
        String configUrl = UrlBuilder.getHost() + configPath;
        RequestHelper.requestBuilder(appContext).url(configUrl)
                .success(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        ConfigData config = JSON.parseObject(response.toString(), ConfigData.class);
                        RequestNotifier.notifySuccess(callback, config);
                    }
                }).fail(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The callback receives only the error's message, not the VolleyError or its
                // status.
                RequestNotifier.notifyFail(callback, error.getMessage());
            }
        })
                .method(Request.Method.GET)
                .build()
                .request();
    }
}
