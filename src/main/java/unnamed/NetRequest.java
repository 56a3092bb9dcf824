/*
 * Sends one JSON POST through a shared OkHttp client and reports the outcome to Volley-style
 * listeners. execute builds the request from the base class's body and header data, enqueues it,
 * and routes the response to parseResponse. parseResponse passes the data object to
 * responseListener when the code matches the success code; otherwise it turns the failure into a
 * VolleyError for errorListener. cancel stops the call and clears both listeners, so anything that
 * arrives later is dropped. OkHttp runs these callbacks on its dispatcher threads, not on the main
 * thread.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.obraren.content.ContentLog;
import com.obraren.sceneadsdk.base.net.BaseNetRequest;
import com.obraren.sceneadsdk.base.net.QuavafenServerError;
import com.obraren.sceneadsdk.base.utils.ResponseDecoder;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支持基本Json请求
 */
public final class NetRequest extends BaseNetRequest {
    /**
     * Supplies the context for the base class and the extra headers merged in transformHearer.
     */
    private RequestConfig requestConfig;
    /**
     * The enqueued call, kept so that cancel can stop it; cleared once cancelled.
     */
    private Call call;


    public NetRequest(RequestConfig requestConfig) {
        super(requestConfig.context);
        this.requestConfig = requestConfig;
    }

    private void parseResponse(Response response) throws IOException {
        // 接口一定要返回有结果的数据，否则，认为是失败
        ResponseBody body = response.body();
        if (body == null) {
            deliverError(new NullPointerException("无响应体"));
            return;
        }

        // 解析返回数据
        String responseText = ResponseDecoder.decode(body.bytes());
        try {
            JSONObject jsonObject = new JSONObject(responseText);
            // optInt reads a missing code as 0; any value other than SUCCESS_CODE becomes a server
            // error carrying the code and msg.
            int code = jsonObject.optInt("code");

            if (code == SUCCESS_CODE) {
                // data is null when the field is absent or is not an object, and the listener
                // receives it as it is.
                JSONObject data = jsonObject.optJSONObject("data");

                com.android.volley.Response.Listener<JSONObject> listener = responseListener;
                if (listener != null) {
                    listener.onResponse(data);
                }
            } else {
                String msg = jsonObject.optString("msg");
                QuavafenServerError error = new QuavafenServerError();
                error.setErrorCode(code);
                error.setMessage(msg);
                deliverError(error);
            }
        } catch (JSONException e) {
            // A body that is not valid JSON is reported to the error listener.
            deliverError(e);
        }
    }

    private Request buildRequest() {
        RequestBody requestBody = buildRequestBody();
        Headers headers = buildHeaders();

        return new Request
                .Builder()
                .url(url)
                .post(requestBody)
                .headers(headers)
                .build();
    }

    private RequestBody buildRequestBody() {
        JSONObject postParams = transformJson();

        // Serializes the base class's parameters as the application/json request body.
        return RequestBody.create(MediaType.parse("application/json"), postParams.toString());
    }

    private Headers buildHeaders() {
        String authorization = null;
        try {
            // The whole header JSON from transformHearer is sent as the value of one Authorization
            // header; if building it throws, the error is logged and the request goes out without
            // that header.
            authorization = transformHearer(false);
        } catch (JSONException e) {
            ContentLog.e("NetRequest_OkHttp", e);
        }

        if (authorization == null || authorization.isEmpty()) {
            return Headers.of();
        } else {
            return new Headers.Builder().add("Authorization", authorization).build();
        }
    }

    @Override
    public String transformHearer(boolean jsonSplit) throws JSONException {
        String headerJson = super.transformHearer(jsonSplit);
        Map<String, String> extraHeaders = requestConfig.extraHeaders;
        // Extras are merged only when the base header JSON is non-empty and extras exist, and keys
        // already present win: base {"a":1} with extras a=2, b=3 yields {"a":1,"b":"3"}.
        if (!TextUtils.isEmpty(headerJson) && extraHeaders != null) {
            JSONObject headerObject = new JSONObject(headerJson);

            Set<String> extraKeys = extraHeaders.keySet();
            for (String key : extraKeys) {
                if (!headerObject.has(key)) {
                    headerObject.put(key, extraHeaders.get(key));
                }
            }

            headerJson = headerObject.toString();
        }

        return headerJson;
    }

    @Override
    public JSONObject transformJson() {
        return super.transformJson();
    }

    private void deliverError(Exception e) {
        // Copied to a local first so that a concurrent cancel clearing the field cannot null it
        // between the check and the call; a null listener means the caller ignores errors.
        com.android.volley.Response.ErrorListener listener = errorListener;
        if (listener == null) {
            // 调用方不关心错误提示
            return;
        }

        VolleyError error = VolleyErrorConverter.convert(e);

        // The converter can return null, and then nothing is delivered.
        if (error != null) {
            listener.onErrorResponse(error);
        }
    }

    /**
     * Static entry points that let the enqueue callback reach the private parsing and error paths.
     */
    public static void handleResponse(NetRequest request, Response response) throws IOException {
        request.parseResponse(response);
    }

    public static void handleFailure(NetRequest request, Exception e) {
        request.deliverError(e);
    }

    public final void execute() {
        OkHttpClient client = OkHttpClientHolder.getClient();
        Request request = buildRequest();
        this.call = client.newCall(request);

        this.call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures, including those caused by cancel, go to deliverError, which finds no
                // listener once cancel has cleared it.
                handleFailure(NetRequest.this, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response of a cancelled call is closed to free the connection and is not
                // parsed.
                if (call.isCanceled()) {
                    response.close();
                    return;
                }
                handleResponse(NetRequest.this, response);
            }
        });
    }

    /**
     * 取消请求，并清除回调
     */
    public final void cancel() {
        // Cancels the call at most once, and the listeners are cleared even when no call exists; a
        // later execute still sends the request but reports nothing until new listeners are set.
        if (call != null && !call.isCanceled()) {
            call.cancel();
            call = null;
        }

        errorListener = null;
        responseListener = null;
    }

    public void setResponseListener(com.android.volley.Response.Listener<JSONObject> responseListener) {
        this.responseListener = responseListener;
    }

    public void setErrorListener(com.android.volley.Response.ErrorListener errorListener) {
        this.errorListener = errorListener;
    }
}
