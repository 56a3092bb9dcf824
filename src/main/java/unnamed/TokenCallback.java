/*
 * Gets a result code and a Huawei push TokenResult from a token request.
 */
package unnamed;

import com.huawei.hms.support.api.push.TokenResult;

/**
 * token result callback
 */
public interface TokenCallback {

    void onTokenResult(int rCode, TokenResult result);
}
