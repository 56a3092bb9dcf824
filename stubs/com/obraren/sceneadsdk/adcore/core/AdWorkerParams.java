/* Stand-in for the maker's ad SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.sceneadsdk.adcore.core;

import android.view.ViewGroup;

public class AdWorkerParams {
    private ViewGroup bannerContainer;

    /** The stand-in keeps no ad cache: the cache settings change nothing. */
    public void setUseCache(boolean useCache) {
    }

    public void setForceCache(boolean forceCache) {
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }
}
