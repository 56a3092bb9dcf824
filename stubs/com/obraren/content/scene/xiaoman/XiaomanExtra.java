/* Stand-in for the maker's content SDK (not served by any registry): a plain replacement, called members only. */
package com.obraren.content.scene.xiaoman;

/** Extra functions the app offers a campaign page. */
public interface XiaomanExtra {
}
