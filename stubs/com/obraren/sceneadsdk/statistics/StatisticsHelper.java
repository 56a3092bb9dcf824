/* Stand-in for the maker's ad SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.sceneadsdk.statistics;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

public class StatisticsHelper {
    /** The page's path for statistics: the scene path's two parts and the page name, joined by "/". */
    public static String buildPagePath(String pageName, SceneAdPath path) {
        String prefix = path == null ? "" : path.getPrimaryPath() + "/" + path.getSecondaryPath() + "/";
        return prefix + pageName;
    }
}
