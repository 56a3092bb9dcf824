/* Stand-in for the maker's content SDK (not served by any registry): a plain replacement, called members only. */
package com.obraren.content.module;

import android.content.Context;

public interface IBaiduModule {
    Context getApplicationContent();
}
