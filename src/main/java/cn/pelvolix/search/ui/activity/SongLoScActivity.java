/*
 * Hosts a single ad fragment, chosen by an int type from the launch intent. getXmossIntent stores
 * the type and an ad position id. init and onNewIntent both call initFragment, which removes any
 * earlier fragment under the shared tag, reports the type to SongAdManager.notifyCountdown, and
 * adds the matching fragment into fl_view_content.
 */
package cn.pelvolix.search.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.pelvolix.search.R;
import cn.pelvolix.search.SongAdManager;
import cn.pelvolix.search.ui.base.SongBaseActivity;
import cn.pelvolix.search.ui.fragment.SongFullVideoFragment;
import cn.pelvolix.search.ui.fragment.SongInteractionNewsFragment;
import cn.pelvolix.search.ui.fragment.SongSplashNewsFragment;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.utils.StatusBarUtil;

public class SongLoScActivity extends SongBaseActivity {

    public static final String KEY_INTENT_TYPE = StringCipher.encrypt("");
    public static final String KEY_INTENT_AD_POSITION = StringCipher.encrypt("");

    /**
     * A single shared tag means initFragment can find and remove whichever fragment was added
     * before.
     */
    public static final String FRAGMENT_TAG = StringCipher.encrypt("");

    public static Intent getXmossIntent(Context context, int type, String adId) {
        Intent intent = getXmossIntent(context, SongLoScActivity.class);
        intent.putExtra(KEY_INTENT_TYPE, type);
        intent.putExtra(KEY_INTENT_AD_POSITION, adId);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.song_activity_ls;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        initFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar change runs after super.onCreate, which sets up the activity.
        StatusBarUtil.setTranslate(this, false);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because initFragment reads getIntent(). Without it, the new type and
        // ad id would be ignored.
        setIntent(intent);
        initFragment();
    }

    private void initFragment() {
        Intent intent = getIntent();
        // With no intent there is nothing to show, so the screen finishes without adding a
        // fragment.
        if (intent == null) {
            finishActivity();
            return;
        }

        Fragment oldFragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (oldFragment != null) {
            // The old fragment is removed synchronously before the new one is added, so two ad
            // fragments never stack. Allowing state loss lets this run even after state has been
            // saved.
            getSupportFragmentManager().beginTransaction().remove(oldFragment).commitNowAllowingStateLoss();
        }

        String adId = intent.getStringExtra(KEY_INTENT_AD_POSITION);
        // A missing type defaults to 29, which reaches the default branch and shows
        // SongSplashNewsFragment.
        int type = intent.getIntExtra(KEY_INTENT_TYPE, 29);

        SongAdManager.notifyCountdown(type);

        Fragment fragment = null;
        // Types 30 and 32 get the full video fragment, 33 and 34 the interaction news fragment,
        // and every other value the splash news fragment.
        switch (type) {
            case 30:
            case 32:
                fragment = SongFullVideoFragment.getInstance(type, adId);
                break;
            case 33:
            case 34:
                fragment = SongInteractionNewsFragment.getInstance(type, adId);
                break;
            default:
                fragment = SongSplashNewsFragment.getInstance(type, adId);
                break;
        }
        getSupportFragmentManager().beginTransaction().add(R.id.fl_view_content, fragment, FRAGMENT_TAG)
                .commitNowAllowingStateLoss();
    }
}
