/* Stand-in for the maker's content (news) SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.content.info;

import java.util.List;

public interface InfoListener {
    /** The news is ready: the loader makes a list for each of the channels. */
    void onLoaded(InfoLoader infoLoader, List<String> channels);

    void onLoadedError(String message);
}
