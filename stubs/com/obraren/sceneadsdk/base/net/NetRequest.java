/* Stand-in for the maker's ad SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

/** One JSON request to the SDK's server, sent with Volley; the answer's JSON goes to the success listener. */
public class NetRequest {
    private static RequestQueue queue;

    private final Context context;
    private final Builder builder;

    private NetRequest(Context context, Builder builder) {
        this.context = context.getApplicationContext();
        this.builder = builder;
    }

    public static Builder requestBuilder(Context context) {
        return new Builder(context);
    }

    public void request() {
        JsonObjectRequest request = new JsonObjectRequest(builder.method, builder.url, builder.json,
                builder.success, builder.fail);
        request.setShouldCache(builder.cache);
        synchronized (NetRequest.class) {
            if (queue == null) {
                queue = Volley.newRequestQueue(context);
            }
        }
        queue.add(request);
    }

    public static class Builder {
        private final Context context;
        private String url;
        private JSONObject json;
        private int method = Request.Method.POST;
        private boolean cache = true;
        private Response.Listener<JSONObject> success;
        private Response.ErrorListener fail;

        Builder(Context context) {
            this.context = context;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder json(JSONObject json) {
            this.json = json;
            return this;
        }

        public Builder method(int method) {
            this.method = method;
            return this;
        }

        public Builder success(Response.Listener<JSONObject> success) {
            this.success = success;
            return this;
        }

        public Builder fail(Response.ErrorListener fail) {
            this.fail = fail;
            return this;
        }

        public Builder setUrl(String url) {
            return url(url);
        }

        public Builder setParams(JSONObject json) {
            return json(json);
        }

        public Builder setMethod(int method) {
            return method(method);
        }

        public Builder setSuccessListener(Response.Listener<JSONObject> success) {
            return success(success);
        }

        public Builder setErrorListener(Response.ErrorListener fail) {
            return fail(fail);
        }

        public Builder disableCache() {
            this.cache = false;
            return this;
        }

        public NetRequest build() {
            return new NetRequest(context, this);
        }

        public void request() {
            build().request();
        }
    }
}
