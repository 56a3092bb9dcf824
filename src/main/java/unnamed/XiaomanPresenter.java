/*
 * Keeps a campaign fragment and two identifiers fixed at construction, plus an activity, extras
 * and a loading state that callers set later through attach and the two setters. release sets
 * those three later references back to null, so attach and the setters must be called again before
 * the presenter holds them; the constructor's values stay.
 */
package unnamed;

import android.app.Activity;

import com.bx.xmsdk.CampaignFragment;
import com.obraren.content.IPluginViewState;
import com.obraren.content.scene.xiaoman.XiaomanExtra;

/** Handles a campaign page's events for the screen it is attached to. */
public class XiaomanPresenter {
    private final String tagId;
    private final String adApId;
    private final CampaignFragment fragment;
    private Activity activity;
    private XiaomanExtra extra;
    private IPluginViewState loading;

    public XiaomanPresenter(String tagId, String adApId, CampaignFragment fragment) {
        this.tagId = tagId;
        this.adApId = adApId;
        this.fragment = fragment;
    }

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void release() {
        activity = null;
        extra = null;
        loading = null;
    }

    public void setExtraFunction(XiaomanExtra extra) {
        this.extra = extra;
    }

    public void setLoading(IPluginViewState loading) {
        this.loading = loading;
    }
}
