/*
 * Sends a request to the new-user coin watch-ad callback endpoint and hands the reply to the given
 * response handler.
 */
package unnamed;

import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.NetworkUtils;
import com.obraren.tool.network.response.IResponse;

public class AdWatchReporter {

    public static void report(IResponse response) {
        NetworkClient.request(NetworkUtils.getUrl("tool-step-service/api/newUserCoin/watchAdCallBack"))
                .execute(response);
    }
}
