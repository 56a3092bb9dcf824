package com.quavafen.stepaward.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.quavafen.stepaward.R;

/** Shown when a page failed to load: a message and a refresh button that asks the page to load again. */
public class LoadFailView extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener onRefreshListener;

    public LoadFailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.view_load_fail, this);
        findViewById(R.id.load_fail_refresh).setOnClickListener(v -> {
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /** The page loads again: the failure view steps aside until the next failure shows it. */
    public void load() {
        setVisibility(GONE);
    }
}
