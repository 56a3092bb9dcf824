/* Stand-in for the maker's ad SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.sceneadsdk.adcore.ad.loader.bqgame.data;

/** The game list the SDK's server answers with. */
public class BaoQuGameResponse {
}
