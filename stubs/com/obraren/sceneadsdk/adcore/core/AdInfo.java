/* Stand-in for the maker's ad SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.sceneadsdk.adcore.core;

public class AdInfo {
    private final String id;

    public AdInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
