/* Stand-in for the maker's content SDK (not served by any registry): a plain replacement, called members only. */
package com.obraren.content.scene;

import com.obraren.tool.network.NetworkUtils;

/** The campaign-page module; its user is the app's signed-in user, named by the account server's token. */
public class XiaomanModule {
    public static String getUserId() {
        return NetworkUtils.getToken();
    }
}
