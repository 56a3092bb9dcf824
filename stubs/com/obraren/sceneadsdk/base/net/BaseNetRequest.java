/* Stand-in for the maker's ad SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;
import android.os.Build;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/** Base of a request that carries the SDK's common header; answers are {"code":..,"msg":..,"data":{..}}. */
public class BaseNetRequest {
    protected static final int SUCCESS_CODE = 0;

    protected String url;
    protected Response.Listener<JSONObject> responseListener;
    protected Response.ErrorListener errorListener;

    public BaseNetRequest(Context context) {
    }

    /** The common header (platform and system version) as a JSON string. */
    public String transformHearer(boolean jsonSplit) throws JSONException {
        JSONObject header = new JSONObject();
        header.put("platform", "android");
        header.put("sysVersion", Build.VERSION.RELEASE);
        return header.toString();
    }

    /** The request body: the common header under "phead". */
    public JSONObject transformJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("phead", new JSONObject(transformHearer(true)));
        } catch (JSONException ignored) {
        }
        return json;
    }
}
