/* Stand-in for the maker's ad SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.sceneadsdk.adcore.ad.listener;

/** Listener of a content ad: the loaded content is handed to {@link #onContentLoaded(Object)}. */
public class ContentAdListener extends AdListener {
    public void onContentLoaded(Object content) {
    }
}
