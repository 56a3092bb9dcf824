/*
 * Fetches three boolean A/B switches from the account server. Each method resolves its path with
 * NetworkUtils.getUrl at call time and hands the parsed Boolean, or the failure, to the caller's
 * IResponse.
 */
package unnamed;

import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.NetworkUtils;
import com.obraren.tool.network.response.IResponse;

/** The account server's A/B test switches; each answer's data is true or false. */
public class ABTestApi {
    /**
     * The paths are relative to the server; NetworkUtils.getUrl turns them into full URLs on every
     * request.
     */
    private static final String SIGN_TRANSITION = "tool-step-service/api/abTest/signTransition";
    private static final String EXIT_POPUP = "tool-step-service/api/abTest/exitPopup";
    private static final String CUSTOMER = "tool-step-service/api/abTest/customer";

    public static void requestSignTransition(IResponse<Boolean> response) {
        NetworkClient.request(NetworkUtils.getUrl(SIGN_TRANSITION)).execute(Boolean.class, response);
    }

    public static void requestExitPopup(IResponse<Boolean> response) {
        NetworkClient.request(NetworkUtils.getUrl(EXIT_POPUP)).execute(Boolean.class, response);
    }

    public static void requestCustomer(IResponse<Boolean> response) {
        NetworkClient.request(NetworkUtils.getUrl(CUSTOMER)).execute(Boolean.class, response);
    }
}
