package unnamed;

import com.obraren.tool.network.NetworkUtils;

/** The pages of the agreements, on the account server. */
public class UrlConstants {
    public static final String SERVICE_AGREEMENT_URL = NetworkUtils.getUrl("page/service_agreement");
    public static final String PRIVACY_POLICY_URL = NetworkUtils.getUrl("page/privacy_policy");
    /** A path: callers make it a full address. */
    public static final String THIRD_PARTY_LIST_PATH = "page/third_party_list";
}
