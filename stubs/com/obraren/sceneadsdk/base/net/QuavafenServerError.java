/* Stand-in for the maker's ad SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.sceneadsdk.base.net;

import com.android.volley.VolleyError;

/** The server answered with a failure code. */
public class QuavafenServerError extends VolleyError {
    private String message;

    /** Nothing here reads the failure code; only the message is kept. */
    public void setErrorCode(int errorCode) {
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
