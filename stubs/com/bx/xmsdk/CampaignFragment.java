/* Stand-in for the campaign page SDK's CampaignFragment (not served here): a plain empty page. */
package com.bx.xmsdk;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/** A campaign page for one user and one place; the stand-in shows nothing. */
public class CampaignFragment extends Fragment {
    private static final String USER_ID = "userId";
    private String placeId;
    private String adSources;
    private Object callback;

    public static CampaignFragment newInstance(String userId) {
        CampaignFragment fragment = new CampaignFragment();
        Bundle args = new Bundle();
        args.putString(USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setAdSources(String adSources) {
        this.adSources = adSources;
    }

    /** The app's handler of the page's events. */
    public void setCallback(Object callback) {
        this.callback = callback;
    }

    /** Back on the page: the stand-in's page has no history, so it closes its screen. */
    public void backButtonClick(Object callback) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
