/* Stand-in for the maker's content (news) SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.content.info;

import androidx.fragment.app.Fragment;

/** Makes the news list of a channel. */
public class InfoLoader {
    private final InfoParams params;

    public InfoLoader(InfoParams params) {
        this.params = params;
    }

    public Fragment loadFragment(String channel) {
        return InfoListFragment.newInstance(channel, params.getPageSize());
    }
}
