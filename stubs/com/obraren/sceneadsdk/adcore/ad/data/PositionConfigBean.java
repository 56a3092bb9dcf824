/* Stand-in for the maker's ad SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.sceneadsdk.adcore.ad.data;

public class PositionConfigBean {
    /** The configuration of one ad position. */
    public static class PositionConfigItem {
    }
}
