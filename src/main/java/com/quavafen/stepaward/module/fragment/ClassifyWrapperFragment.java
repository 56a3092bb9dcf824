/*
 * Hosts a fragment obtained by an ARouter route lookup inside fl_fragment and records a page-view
 * event on every resume. onCreateView inflates the layout and calls tryInit. firstInit looks up
 * the route and, if it returns something, adds it as a child. Visibility hints are passed down to
 * that child once it exists.
 */
package com.quavafen.stepaward.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.fragment.BaseFragment;
import com.xmbranch.app.StringCipher;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TrackUtils;

public class ClassifyWrapperFragment  extends BaseFragment {

    private Fragment mClassifyFragment;

    private void sensorsAnalyticsPageView(String type) {
        JSONObject properties = new JSONObject();
        try {
            // A null type is recorded as empty text; a JSONException from put is ignored and the
            // event is still sent.
            properties.put(StringCipher.encrypt(""), type == null ? "" : type);
        } catch (JSONException exception) {
        }
        TrackUtils.trackEvent(StringCipher.encrypt(""), properties);
    }

    @Override
    public void firstInit() {
        Object fragment = ARouter.getInstance()
                .build(StringCipher.encrypt(""))
                .navigation();
        // If the lookup returns null, nothing is added and mClassifyFragment stays null; otherwise
        // the result is cast to Fragment.
        if (fragment != null) {
            mClassifyFragment = (Fragment) fragment;
            // commitAllowingStateLoss lets the add go through even after state has been saved, at
            // the cost of the add not being kept in that saved state.
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_fragment, mClassifyFragment, StringCipher.encrypt(""))
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back handling to the caller.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sdk_web, container, false);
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
        super.setUserVisibleHint(isVisibleToUser);
        if (mClassifyFragment != null) {
            mClassifyFragment.setUserVisibleHint(isVisibleToUser);
        }
    }
}
