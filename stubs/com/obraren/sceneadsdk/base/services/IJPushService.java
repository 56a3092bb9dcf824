/* Stand-in for the maker's ad SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.sceneadsdk.base.services;

import android.app.Activity;

public interface IJPushService {
    Class<? extends Activity> getDetailActivity();
}
