/*
 * A scene screen that shows the shared scene layout, does no setup and offers no intent helper of
 * its own.
 */
package cn.pelvolix.search.ui.activity;

import android.os.Bundle;

import cn.pelvolix.search.R;
import cn.pelvolix.search.ui.base.SongBaseActivity;

public class SongCleanResultActivity extends SongBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.song_activity_scene;
    }

    @Override
    public void init(Bundle savedInstanceState) {
    }
}
