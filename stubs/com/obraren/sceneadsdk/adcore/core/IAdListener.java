/* Stand-in for the maker's ad SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.sceneadsdk.adcore.core;

/** The SDK-side listener an ad loader reports to. */
public interface IAdListener {
}
