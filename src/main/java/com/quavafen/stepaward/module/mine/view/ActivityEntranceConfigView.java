/*
 * Rebuilds its children from an entrance list. setData removes all earlier children and adds one
 * padded TextView per entry, in list order, showing the entry's title.
 */
package com.quavafen.stepaward.module.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavafen.stepaward.business.net.bean.account.UserInfo;

import java.util.List;

/** The row of activity entrances on the Mine page, one per entry of the user's config. */
public class ActivityEntranceConfigView extends LinearLayout {
    public ActivityEntranceConfigView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<UserInfo.MyViewConfigBean> list) {
        removeAllViews();
        for (UserInfo.MyViewConfigBean item : list) {
            TextView entrance = new TextView(getContext());
            // Padding is in raw pixels, not dp, so 24 px looks narrower on denser screens.
            entrance.setPadding(24, 12, 24, 12);
            entrance.setText(item.getTitle());
            addView(entrance);
        }
    }
}
