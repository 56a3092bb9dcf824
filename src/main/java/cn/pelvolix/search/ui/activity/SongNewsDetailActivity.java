/*
 * Shows a news page in a WebView for a URL passed in the launching Intent, and makes the close
 * icon start a video ad instead of closing directly. showNewsDetail stores the URL under
 * KEY_NEWS_URL, and init reads it back under the same key; a missing or empty URL finishes the
 * page before any view is set up. Tapping close builds a fresh AdWorker and loads it, and the
 * listener shows the ad once it has loaded. Both a closed ad and a failed ad move the tasks to the
 * back and finish the page. The worker field holds only the latest worker and is destroyed in
 * onDestroy.
 */
package cn.pelvolix.search.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import cn.pelvolix.search.R;
import cn.pelvolix.search.ui.base.SongBaseActivity;
import cn.pelvolix.search.utils.TrackUtils;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

/**
 * @description 新闻详情
 */
@SuppressLint("SetJavaScriptEnabled")
public class SongNewsDetailActivity extends SongBaseActivity implements View.OnClickListener {

    /**
     * 新闻url
     */
    public static final String KEY_NEWS_URL = StringCipher.encrypt("");

    /**
     * 视频广告加载
     */
    public AdWorker mVideoAdWorker;

    /**
     * Static launcher that stores the URL under KEY_NEWS_URL, the key init reads it back with.
     */
    public static void showNewsDetail(Context context, String newsUrl) {
        Intent intent = new Intent(context, SongNewsDetailActivity.class);
        intent.putExtra(KEY_NEWS_URL, newsUrl);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.song_activity_news_detail;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // A null or empty extra ends the page here, so the WebView is never looked up or loaded.
        String newsUrl = getIntent().getStringExtra(KEY_NEWS_URL);

        if (TextUtils.isEmpty(newsUrl)) {
            finishActivity();
            return;
        }

        // The close icon sends its tap to onClick, which starts the video ad rather than finishing
        // the page.
        findViewById(R.id.iv_news_detail_close).setOnClickListener(this);

        WebView wvNewsDetail = findViewById(R.id.wv_news_detail);
        //设置支持js
        wvNewsDetail.getSettings().setJavaScriptEnabled(true);
        wvNewsDetail.loadUrl(newsUrl);
    }

    @Override
    public void onBackPressed() {
        // Back finishes the page directly and skips the video ad that the close icon triggers.
        finishActivity();
    }

    /**
     * 显示视频广告
     */
    private void showVideoAd() {
        AdWorkerParams params = new AdWorkerParams();
        // No container is given, so the ad is not placed in this layout; it is displayed only
        // through show() in onAdLoaded.
        params.setBannerContainer(null);
        // Destroys any earlier worker before replacing the field, so repeated taps on close do not
        // leave an older worker alive.
        if (mVideoAdWorker != null) {
            mVideoAdWorker.destroy();
        }
        mVideoAdWorker = new AdWorker(this, new SceneAdRequest(StringCipher.encrypt("")), params, new AdListener() {

            @Override
            public void onAdClicked() {
                TrackUtils.trackDetailedEvent(StringCipher.encrypt(""), 5, 1,
                        StringCipher.encrypt(""), 131, "");
            }

            @Override
            public void onAdClosed() {
                // Callbacks can arrive after the page is already finishing, and this check stops
                // moveAllTaskToBack and finishActivity from running a second time.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                //关闭视频广告 回到首页
                moveAllTaskToBack();
                finishActivity();
            }

            @Override
            public void onAdFailed(String error) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                // A failed ad takes the same exit as a closed one, so the user is never stuck on
                // the page waiting. It then logs result 0, where onAdShowed logs 1.
                moveAllTaskToBack();
                finishActivity();

                TrackUtils.trackDetailed(131, StringCipher.encrypt(""), "", StringCipher.encrypt(""), 0);
            }

            @Override
            public void onAdLoaded() {
                if (isDestroyed() || isFinishing()) {
                    return;
                }

                // Shows only after loading has completed, and only if the page is still alive.
                mVideoAdWorker.show(SongNewsDetailActivity.this);
            }

            @Override
            public void onAdShowed() {
                TrackUtils.trackDetailed(131, StringCipher.encrypt(""), "", StringCipher.encrypt(""), 1);

                TrackUtils.trackDetailedMap(StringCipher.encrypt(""), 5, 1,
                        StringCipher.encrypt(""), 131, "");
            }

            @Override
            public void onVideoFinish() {
                TrackUtils.trackMessage(StringCipher.encrypt(""));
            }
        });
        // Loading is started here, and every outcome comes back through the listener above.
        mVideoAdWorker.load();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_news_detail_close) {
            // The page does not finish here; it ends later, in onAdClosed or onAdFailed.
            showVideoAd();
            TrackUtils.trackThreeStrings(StringCipher.encrypt(""), StringCipher.encrypt(""), "");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is still null if close was never tapped, so no ad was ever created.
        if (null != mVideoAdWorker) {
            mVideoAdWorker.destroy();
        }
    }



}
