/* Stand-in for the campaign page SDK's CampaignFragment (not served here): a plain empty page. */
package com.bx.xmsdk;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/** A campaign page for one user and one place; the stand-in shows nothing and keeps none of its settings. */
public class CampaignFragment extends Fragment {
    public static CampaignFragment newInstance(String userId) {
        return new CampaignFragment();
    }

    public void setPlaceId(String placeId) {
    }

    public void setAdSources(String adSources) {
    }

    /** The app's handler of the page's events: the stand-in's page raises none. */
    public void setCallback(Object callback) {
    }

    /** Back on the page: the stand-in's page has no history, so it closes its screen. */
    public void backButtonClick(Object callback) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
