/* Stand-in for the maker's ad SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.sceneadsdk.base.beans.wheel;

import java.io.Serializable;

/** The configuration of the SDK's lucky-wheel page. */
public class WheelConfigBean implements Serializable {
}
