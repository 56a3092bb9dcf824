/*
 * A scene screen built on the shared scene layout; its setup step does nothing yet.
 */
package cn.pelvolix.search.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.pelvolix.search.R;
import cn.pelvolix.search.ui.base.SongBaseActivity;

public class SongTimeTaskActivity extends SongBaseActivity {

    /**
     * The intent has the new-task flag, so it can be started from outside an activity.
     */
    public static Intent getXmossIntent(Context context) {
        return getXmossIntent(context, SongTimeTaskActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.song_activity_scene;
    }

    @Override
    public void init(Bundle savedInstanceState) {
    }
}
