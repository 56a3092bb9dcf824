/* Stand-in for the maker's ad SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.sceneadsdk.base.services;

import android.content.Context;
import android.content.Intent;

public interface ISupportService {
    void openWheel(Context context, Intent intent);
}
