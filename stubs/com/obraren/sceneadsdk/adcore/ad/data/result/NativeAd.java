/* Stand-in for the maker's ad SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.sceneadsdk.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/** A placeholder native ad: one text, one plain image, no tag icon. */
public class NativeAd {
    /** A 1x1 solid grey PNG, so that image loaders have a real picture to show. */
    public static final String PLACEHOLDER_IMAGE = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGOYsGQdAAOqAeMAb3cMAAAAAElFTkSuQmCC";

    private final String description;
    private final View.OnClickListener clickListener;

    public NativeAd(String description, View.OnClickListener clickListener) {
        this.description = description;
        this.clickListener = clickListener;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getImageUrlList() {
        return Collections.singletonList(PLACEHOLDER_IMAGE);
    }

    /** Drawable id of the ad network's tag icon; 0: none. */
    public int getAdTag() {
        return 0;
    }

    /** Makes {@code clickView} report clicks on the ad. */
    public void registerView(ViewGroup container, View clickView) {
        clickView.setOnClickListener(clickListener);
    }
}
