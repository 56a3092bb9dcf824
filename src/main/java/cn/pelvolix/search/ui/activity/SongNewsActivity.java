/*
 * Shows one news item as a dialog-like screen, with its image and title taken from intent extras
 * that getXmossIntent sets. init reports countdown 20, sends tracking code 31, reads the three
 * extras, and closes the screen if any is empty. The icon close button only finishes. The text
 * close button opens the splash with flag 20 first. Confirm opens SongNewsDetailActivity with the
 * stored URL. Each path finishes and sends a tracking event under the type title for 20.
 */
package cn.pelvolix.search.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pelvolix.search.R;
import cn.pelvolix.search.SongAdManager;
import cn.pelvolix.search.common.TaskScheduler;
import cn.pelvolix.search.ui.base.SongBaseActivity;
import cn.pelvolix.search.utils.GlideImageLoader;
import cn.pelvolix.search.utils.ScreenUtils;
import cn.pelvolix.search.utils.TrackUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xmbranch.app.StringCipher;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SongNewsActivity extends SongBaseActivity implements View.OnClickListener {

    public static final String KEY_NEWS_IMAGE_URL = StringCipher.encrypt("");
    public static final String KEY_NEWS_TITLE = StringCipher.encrypt("");
    public static final String KEY_NEWS_URL = StringCipher.encrypt("");

    /**
     * Filled in init. mNewsUrl is read again in onClick when confirm is tapped.
     */
    public String mNewsImageUrl;
    public String mNewsTitle;
    public String mNewsUrl;

    public static Intent getXmossIntent(Context context, String imageUrl, String title, String url) {
        Intent intent = getXmossIntent(context, SongNewsActivity.class);
        intent.putExtra(KEY_NEWS_IMAGE_URL, imageUrl);
        intent.putExtra(KEY_NEWS_TITLE, title);
        intent.putExtra(KEY_NEWS_URL, url);

        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.song_activity_news;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        SongAdManager.notifyCountdown(20);
        TrackUtils.trackIntOnly(31);
        mNewsImageUrl = getIntent().getStringExtra(KEY_NEWS_IMAGE_URL);
        mNewsTitle = getIntent().getStringExtra(KEY_NEWS_TITLE);
        mNewsUrl = getIntent().getStringExtra(KEY_NEWS_URL);
        // The check runs before any view is bound, so an item with a missing image, title or URL
        // is never shown.
        if (TextUtils.isEmpty(mNewsImageUrl) || TextUtils.isEmpty(mNewsTitle) ||
                TextUtils.isEmpty(mNewsUrl)) {
            finishActivity();
            return;
        }

        ImageView imageView = findViewById(R.id.iv_news_image);
        TextView textView = findViewById(R.id.tv_news_title);

        // Rounds only the top corners, with an 8 dp radius converted to pixels, and a margin of 0.
        GlideImageLoader.INSTANCE.loadRoundedUrlPlain(this, mNewsImageUrl, imageView,
                ScreenUtils.dp2px(8.0F),
                0, RoundedCornersTransformation.CornerType.TOP);
        textView.setText(mNewsTitle);

        findViewById(R.id.iv_dialog_close).setOnClickListener(this);
        findViewById(R.id.tv_dialog_close).setOnClickListener(this);
        findViewById(R.id.tv_dialog_confirm).setOnClickListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both close buttons share the tracking call below. Only the text close button also opens
        // the splash with flag 20.
        if (id == R.id.iv_dialog_close || id == R.id.tv_dialog_close) {
            if (id == R.id.iv_dialog_close) {
                finishActivity();
            } else {
                TaskScheduler.openSplashWithFlag(20);
                finishActivity();
            }
            TrackUtils.trackThreeStrings(TaskScheduler.getTypeTitle(20),
                    StringCipher.encrypt(""), "");

        } else if (id == R.id.tv_dialog_confirm) {
            // The detail screen is started before this one finishes, so the URL captured in init
            // is handed over before the screen goes away.
            SongNewsDetailActivity.showNewsDetail(this, mNewsUrl);
            finishActivity();
            TrackUtils.trackThreeStrings(TaskScheduler.getTypeTitle(20),
                    StringCipher.encrypt(""), "");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
