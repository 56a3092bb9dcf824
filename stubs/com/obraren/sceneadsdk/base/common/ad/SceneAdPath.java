/* Stand-in for the maker's ad SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.sceneadsdk.base.common.ad;

import java.io.Serializable;

/** Where an ad or SDK page was opened from: a primary and a secondary path. */
public class SceneAdPath implements Serializable {
    private String primaryPath;
    private String secondaryPath;

    public SceneAdPath() {
    }

    public SceneAdPath(String primaryPath, String secondaryPath) {
        this.primaryPath = primaryPath;
        this.secondaryPath = secondaryPath;
    }

    public String getPrimaryPath() {
        return primaryPath;
    }

    public void setPrimaryPath(String primaryPath) {
        this.primaryPath = primaryPath;
    }

    public String getSecondaryPath() {
        return secondaryPath;
    }

    public void setSecondaryPath(String secondaryPath) {
        this.secondaryPath = secondaryPath;
    }
}
