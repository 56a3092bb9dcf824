package com.quavafen.stepaward.business.fragment;

import androidx.fragment.app.Fragment;

/**
 * A tab page that starts its work when it is first shown: the pager sets the visible hint on the shown page,
 * and {@link #tryInit()} (called from onCreateView, and again when the page is shown) runs {@link #firstInit()} once.
 */
public abstract class BaseFragment extends Fragment {
    private boolean initDone;

    public abstract void firstInit();

    /** @return true when the page handled Back itself */
    public boolean onBackPressed() {
        return false;
    }

    protected void tryInit() {
        if (!initDone && getUserVisibleHint()) {
            initDone = true;
            firstInit();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            tryInit();
        }
    }
}
