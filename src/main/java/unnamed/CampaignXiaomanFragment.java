/*
 * Adapts a CampaignFragment to the XiaomanFragment interface. A XiaomanPresenter serves both as
 * the fragment's callback and as the target of the extra and loading setters. After destroy clears
 * the presenter, those setters do nothing and back presses finish the host activity directly.
 */
package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.bx.xmsdk.CampaignFragment;
import com.obraren.content.IPluginViewState;
import com.obraren.content.scene.XiaomanModule;
import com.obraren.content.scene.xiaoman.XiaomanExtra;
import com.obraren.content.scene.xiaoman.XiaomanFragment;

public final class CampaignXiaomanFragment implements XiaomanFragment {
    private final CampaignFragment campaignFragment;
    private XiaomanPresenter presenter;

    public CampaignXiaomanFragment(Activity activity, String sceneId, String tagId, String adApId) {
        // The fragment is built with the user id that XiaomanModule returns at construction time.
        this.campaignFragment = CampaignFragment.newInstance(XiaomanModule.getUserId());
        campaignFragment.setPlaceId(sceneId);
        campaignFragment.setAdSources("1");
        this.presenter = new XiaomanPresenter(tagId, adApId, campaignFragment);
        // The presenter is attached to the activity before it is installed as the fragment's
        // callback.
        presenter.attach(activity);
        campaignFragment.setCallback(presenter);
    }

    @Override
    public void backPressed() {
        // A live presenter handles back presses. Once destroy has nulled it, requireActivity is
        // used, and that throws if the fragment is no longer attached.
        if (presenter != null) {
            campaignFragment.backButtonClick(presenter);
        } else {
            campaignFragment.requireActivity().finish();
        }
    }

    @Override
    public void destroy() {
        // The null check makes repeated destroy calls harmless.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
    }

    @Override
    public Fragment getNativeFragment() {
        return campaignFragment;
    }

    @Override
    public void setExtraFunction(XiaomanExtra xiaomanExtra) {
        if (presenter != null) {
            presenter.setExtraFunction(xiaomanExtra);
        }
    }

    @Override
    public void setLoading(IPluginViewState iPluginViewState) {
        if (presenter != null) {
            presenter.setLoading(iPluginViewState);
        }
    }

}
