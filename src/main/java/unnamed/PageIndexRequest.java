/*
 * Sends a POST request for one page of data through the BaseRequest builder and returns the JSON
 * reply to the caller's listeners. The function name, URL path, parameter key and log strings all
 * come from StringCipher. Errors raised while building the request are logged and not rethrown, so
 * in that case neither listener is called.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.net.BaseRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

public class PageIndexRequest extends BaseRequest {
    private final String tag = getClass().getSimpleName();

    PageIndexRequest(Context context) {
        super(context);
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    protected String getFunName() {
        return StringCipher.encrypt("");
    }

    /**
     * 请求页面数据
     */
    void requestPage(int page, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // getUrl from the base class turns the path from StringCipher into the full request URL.
        String url = getUrl(StringCipher.encrypt(""));
        try {
            JSONObject paramsJson = new JSONObject();
            // The page number is the only request parameter, sent as a JSON body field.
            paramsJson.put(StringCipher.encrypt(""), page);

            // Caching is disabled, so each page request goes to the network, and the listeners are
            // passed straight through to the request.
            requestBuilder()
                    .setUrl(url)
                    .setParams(paramsJson)
                    .setSuccessListener(listener)
                    .setErrorListener(errorListener)
                    .setMethod(Request.Method.POST)
                    .disableCache()
                    .request();
        } catch (Exception e) {
            // A failure here, for example from JSONObject.put, only produces a log entry, so the
            // caller gets no callback for this page.
            LogUtils.loge(StringCipher.encrypt(""), StringCipher.encrypt("") + e.getLocalizedMessage());
        }
    }

}
