package com.quavafen.stepaward.business.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/** A page with one layout and one presenter; {@link #firstInit()} runs once, when the view is first made. */
public abstract class BaseSimpleFragment<P> extends Fragment {
    protected P mPresenter;
    private boolean initialized;

    protected abstract P getPresenter();

    protected abstract int getContentViewId();

    public void firstInit() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        if (mPresenter == null) {
            mPresenter = getPresenter();
        }
        return inflater.inflate(getContentViewId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (!initialized) {
            initialized = true;
            firstInit();
        }
    }

    /** Runs the task on the main thread while the page is attached to its activity. */
    protected void runInUIThread(Runnable task) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(task);
        }
    }
}
