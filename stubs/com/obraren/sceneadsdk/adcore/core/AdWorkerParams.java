/* Stand-in for the maker's ad SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.sceneadsdk.adcore.core;

import android.view.ViewGroup;

public class AdWorkerParams {
    private ViewGroup bannerContainer;
    private boolean useCache;
    private boolean forceCache;

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public void setForceCache(boolean forceCache) {
        this.forceCache = forceCache;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }
}
