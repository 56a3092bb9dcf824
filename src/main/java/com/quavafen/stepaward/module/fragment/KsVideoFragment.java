/*
 * Shows a content ad loaded through an AdWorker, with a progress bar while it loads and a fail
 * view with a refresh action on error. onCreateView inflates the layout, looks up both views and
 * calls tryInit. firstInit wires the refresh action and starts the first load. Each load destroys
 * the previous worker, and onDestroy releases the last one.
 */
package com.quavafen.stepaward.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.fragment.BaseFragment;
import com.quavafen.stepaward.business.view.LoadFailView;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.listener.ContentAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TrackUtils;

public class KsVideoFragment extends BaseFragment {


    private LoadFailView loadFailView;
    private ProgressBar progressBar;
    private AdWorker mAdWorker;


    private void loadVideo() {
        // Destroys any earlier worker so a refresh does not leave two workers alive.
        if (mAdWorker != null) {
            mAdWorker.destroy();
        }
        mAdWorker = new AdWorker(getActivity(), new SceneAdRequest(StringCipher.encrypt("")), null, new ContentAdListener() {
            @Override
            public void onContentLoaded(Object content) {
                // Content arrived, so the spinner is hidden.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailed(String msg) {
                // On failure the spinner is hidden and the fail view is shown, and that view
                // offers the refresh action.
                super.onAdFailed(msg);
                progressBar.setVisibility(View.GONE);
                loadFailView.setVisibility(View.VISIBLE);
            }
        });
        mAdWorker.load();
    }

    private void sensorsAnalyticsPageView(String type) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(StringCipher.encrypt(""), type == null ? "" : type);
        } catch (JSONException exception) {
        }
        TrackUtils.trackEvent(StringCipher.encrypt(""), properties);
    }

    @Override
    public void firstInit() {
        // A refresh restarts the load, shows the spinner again and calls the fail view's load.
        loadFailView.setOnRefreshListener(() -> {
            loadVideo();
            progressBar.setVisibility(View.VISIBLE);
            loadFailView.load();
        });

        loadVideo();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ks_video, container, false);
        loadFailView = view.findViewById(R.id.loadFailView);
        // Both views are looked up before tryInit; firstInit and the ad callbacks use them without
        // null checks.
        progressBar = view.findViewById(R.id.progressBar2);
        tryInit();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        sensorsAnalyticsPageView(StringCipher.encrypt(""));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // There is no child fragment here, so the hint is not passed on.
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field after destroy means the worker is not destroyed twice.
        if (mAdWorker != null) {
            mAdWorker.destroy();
            mAdWorker = null;
        }
    }
}
