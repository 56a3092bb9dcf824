/* Stand-in for the maker's ad SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.sceneadsdk.adcore.ad.source;

/** One ad network that fills ad positions. */
public class AdSource {
}
