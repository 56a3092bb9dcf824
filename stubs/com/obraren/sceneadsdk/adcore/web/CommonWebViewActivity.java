/* Stand-in for the maker's ad SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.sceneadsdk.adcore.web;

import android.app.Activity;

/** The SDK's web page screen. */
public class CommonWebViewActivity extends Activity {
}
