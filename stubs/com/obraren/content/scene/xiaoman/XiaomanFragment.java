/* Stand-in for the maker's content SDK (not served by any registry): a plain replacement, called members only. */
package com.obraren.content.scene.xiaoman;

import androidx.fragment.app.Fragment;

import com.obraren.content.IPluginViewState;

/** A campaign page as the content SDK hosts it. */
public interface XiaomanFragment {
    void backPressed();

    void destroy();

    Fragment getNativeFragment();

    void setExtraFunction(XiaomanExtra xiaomanExtra);

    void setLoading(IPluginViewState state);
}
