/* Stand-in for the maker's ad SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.sceneadsdk.adcore.plugin.data;

/** One plugin file the SDK's server offers for download. */
public class PluginListBean {
    private String id;
    private String url;
    private String md5;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }
}
