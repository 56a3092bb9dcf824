/* Stand-in for the maker's ad SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.sceneadsdk.adcore.installReminder.data;

/** The install-reminder configuration the SDK's server answers with. */
public class ConfigData {
}
