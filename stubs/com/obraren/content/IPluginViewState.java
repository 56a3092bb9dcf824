/* Stand-in for the maker's content SDK (not served by any registry): a plain replacement, called members only. */
package com.obraren.content;

/** The loading state view a content plugin page shows. */
public interface IPluginViewState {
}
