/*
 * Sends user-agent data and related status to the SDK's server through BaseRequest. Each public
 * method builds a URL from the current host, this class's function name and a per-call path, fills
 * a JSON object and posts it with requestBuilder. submitUserAgent and submitUserAgentCallback
 * build the same body and hand the caller's listeners through. reportStatus and reportCode only
 * log the outcome. An exception while building a request is printed and swallowed, so no listener
 * is called then.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.net.BaseRequest;
import com.obraren.sceneadsdk.base.net.UrlBuilder;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

public class UserAgentReporter extends BaseRequest {
    public UserAgentReporter(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringCipher.encrypt("");
    }

    @Override
    protected String getUrl(String fun) {
        // Every request URL combines the host, getFunName's value and the path passed in; the
        // joining itself is left to UrlBuilder.
        return UrlBuilder.buildUrl(UrlBuilder.getHost(), getFunName(), fun);
    }

    public void submitUserAgent(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl(StringCipher.encrypt(""));
        try {
            JSONObject json = new JSONObject();
            // Both user agents are read on the calling thread. An empty or null value leaves its
            // key out, so the body can end up as an empty object.
            String userAgentWeb = Machine.getUserAgentWeb();
            String userAgentHttp = Machine.getUserAgentHttp();
            // Values are URL-encoded with the one-argument encoder, which uses the platform
            // default charset, before they go into the JSON.
            if (!TextUtils.isEmpty(userAgentWeb))
                json.put(StringCipher.encrypt(""), URLEncoder.encode(userAgentWeb));

            if (!TextUtils.isEmpty(userAgentHttp))
                json.put(StringCipher.encrypt(""), URLEncoder.encode(userAgentHttp));

            // The outcome goes only to the caller's listeners; nothing is logged here.
            requestBuilder().url(url).json(json).success(listener).fail(errorListener).method(Request.Method.POST).build().request();
        } catch (Exception e) {
            // A failure while building the JSON or the request ends here with a printed stack
            // trace, and neither listener is called.
            e.printStackTrace();
        }
    }


    public void reportStatus(int uaStatus, String uaError) {
        String url = getUrl(StringCipher.encrypt(""));
        try {
            JSONObject json = new JSONObject();
            // A null uaError makes JSONObject.put drop that key, so the body then holds only the
            // status.
            json.put(StringCipher.encrypt(""), uaStatus);
            json.put(StringCipher.encrypt(""), uaError);

            // Success and failure are only logged, so callers of reportStatus get no result back.
            requestBuilder().url(url).json(json).success(response ->
                    LogUtils.logd(StringCipher.encrypt(""),
                            StringCipher.encrypt("") + uaStatus + StringCipher.encrypt("") + uaError + StringCipher.encrypt(""))
            ).fail(
                    error -> LogUtils.logd(
                            StringCipher.encrypt(""),
                            StringCipher.encrypt("") + error.getMessage())
            ).method(Request.Method.POST).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportCode(int code) {
        String url = getUrl(StringCipher.encrypt(""));
        try {
            JSONObject json = new JSONObject();
            // The body holds this single code field.
            json.put(StringCipher.encrypt(""), code);
            // As in reportStatus, the response is only logged and the caller receives nothing.
            requestBuilder().url(url).json(json).success(response ->
                    LogUtils.logd(StringCipher.encrypt(""),
                            StringCipher.encrypt("")
                    )
            ).fail(
                    error -> LogUtils.logd(
                            StringCipher.encrypt(""),
                            StringCipher.encrypt("") + error.getMessage())
            ).method(Request.Method.POST).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same body as submitUserAgent and passes both listeners through unchanged.
     */
    public void submitUserAgentCallback(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl(StringCipher.encrypt(""));
        try {
            JSONObject json = new JSONObject();
            String userAgentWeb = Machine.getUserAgentWeb();
            String userAgentHttp = Machine.getUserAgentHttp();
            if (!TextUtils.isEmpty(userAgentWeb))
                json.put(StringCipher.encrypt(""), URLEncoder.encode(userAgentWeb));

            if (!TextUtils.isEmpty(userAgentHttp))
                json.put(StringCipher.encrypt(""), URLEncoder.encode(userAgentHttp));

            requestBuilder().url(url).json(json).success(listener).fail(errorListener).method(Request.Method.POST).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
