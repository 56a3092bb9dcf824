/* Stand-in for the maker's ad SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.sceneadsdk.adcore.config.data;

import java.util.List;

public class ConfigBean {
    private List<String> cachePositionList;

    public List<String> getCachePositionList() {
        return cachePositionList;
    }
}
