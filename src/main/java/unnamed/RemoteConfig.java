/*
 * Fetches the analytics properties JSON from the server and hands later callers the kept copy
 * until reset. getInstance lazily creates one shared instance with double-checked locking on the
 * volatile field.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.NetworkUtils;
import com.obraren.tool.network.response.IResponse;
import cn.pelvolix.search.utils.MainThreadUtils;

/** The analytics properties the account server hands out: asked for once, then kept until {@link #reset()}. */
public class RemoteConfig {
    public static final String PROPERTIES_PATH = "tool/properties";
    private static volatile RemoteConfig sInstance;
    private JSONObject properties;

    public static RemoteConfig getInstance(Context context) {
        if (sInstance == null) {
            synchronized (RemoteConfig.class) {
                if (sInstance == null) {
                    sInstance = new RemoteConfig();
                }
            }
        }
        return sInstance;
    }

    /** Drops the kept properties, so the next fetch asks the server again. */
    public void reset() {
        properties = null;
    }

    public void fetchProperties(IResponse<JSONObject> response) {
        // The value is read into a local so the posted callback delivers this object even if reset
        // runs before the callback does.
        JSONObject kept = properties;
        if (kept != null) {
            // Kept results are posted to the main thread rather than delivered inside this call.
            MainThreadUtils.post(() -> response.onSuccess(kept));
            return;
        }
        // Calls made before the first reply arrives each send their own request, and the last
        // success overwrites the kept value.
        NetworkClient.request(NetworkUtils.getUrl(PROPERTIES_PATH)).execute(JSONObject.class,
                new IResponse<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // The data is stored before the caller is told. A failure stores nothing,
                        // so the next fetch asks the server again.
                        properties = data;
                        response.onSuccess(data);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        response.onFailure(code, msg);
                    }
                });
    }
}
