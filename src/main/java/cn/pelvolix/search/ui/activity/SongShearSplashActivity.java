/*
 * Middle stage of the cleanup: it plays an ad inside a FrameLayout and then hands over to
 * SongShearDeleteActivity, whatever the ad's outcome. init sets the ad position and log type 132,
 * then calls loadAd, which finishes without an ad if the position is empty. Once loaded, the ad is
 * shown. A closed ad, a failed ad and a finished video all lead to showDeletePage, which starts
 * the result page and finishes this one. Each of these three callbacks checks isDestroyed and
 * isFinishing, so a callback that arrives after the page is finishing cannot start the result page
 * again.
 */
package cn.pelvolix.search.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import cn.pelvolix.search.R;
import cn.pelvolix.search.ui.base.SongBaseActivity;
import cn.pelvolix.search.utils.LogFileUtils;
import cn.pelvolix.search.utils.TrackUtils;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

/**
 * @description 剪切板清理过程展示页
 */
public class SongShearSplashActivity extends SongBaseActivity {

    public FrameLayout shear_splash_ad_container;
    /**
     * 清理中广告ad_position
     */
    public String mAdPosition;
    /**
     * 清理中广告AdWorker
     */
    public AdWorker mAdWorker;
    /**
     * 日志统计:结果广告广告类型
     */
    public int mResultAdType;

    @Override
    public int getLayoutId() {
        return R.layout.song_activity_shear_splash;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        shear_splash_ad_container = findViewById(R.id.shear_splash_ad_container);
        this.mAdPosition = StringCipher.encrypt("");
        //132:清理中广告
        this.mResultAdType = 132;
        loadAd();
    }

    /**
     * 加载清理中广告
     */
    private void loadAd() {
        // With an empty position the page finishes without ever reaching the result page, so on
        // this path the clipboard is not cleared.
        if (TextUtils.isEmpty(this.mAdPosition)) {
            finishActivity();
            return;
        }
        AdWorkerParams params = new AdWorkerParams();
        // Unlike the other pages, this one gives a container, so the ad is hosted in this layout's
        // FrameLayout.
        params.setBannerContainer(shear_splash_ad_container);
        mAdWorker = new AdWorker(this, new SceneAdRequest(mAdPosition), params, new AdListener() {
            @Override
            public void onAdLoaded() {
                // If the worker is missing, the failure path runs instead, and that still moves on
                // to the result page.
                if (mAdWorker != null) {
                    mAdWorker.show(SongShearSplashActivity.this);
                } else {
                    onAdFailed(StringCipher.encrypt(""));
                }
            }

            @Override
            public void onAdShowed() {
                //统计:广告获取点击
                TrackUtils.trackDetailed(mResultAdType, StringCipher.encrypt(""), "", mAdPosition, 1);
                //统计：点击转化
                TrackUtils.trackDetailedMap(StringCipher.encrypt(""), 5, 1,
                        mAdPosition, mResultAdType, "");
            }

            @Override
            public void onAdClicked() {
                //清理中广告-点击统计
                TrackUtils.trackDetailedEvent(StringCipher.encrypt(""), 5, 1,
                        mAdPosition, mResultAdType, "");
            }

            @Override
            public void onAdClosed() {
                // Ignored once the page is finishing or destroyed, so a close that follows
                // onVideoFinish does not open a second result page.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                showDeletePage();
            }

            @Override
            public void onAdFailed(String error) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }

                LogFileUtils.writeLogAsync(mAdPosition + StringCipher.encrypt("") + error);

                // A failed ad still leads to the result page, so the ad never blocks the cleanup.
                showDeletePage();
                //不统计广告获取点击
                TrackUtils.trackDetailed(mResultAdType, StringCipher.encrypt(""), "", mAdPosition, 0);
            }

            @Override
            public void onVideoFinish() {
                if (isDestroyed() || isFinishing()) {
                    return;
                }

                // Either this callback or onAdClosed moves the flow on, whichever arrives first
                // while the page is alive.
                showDeletePage();
                //打点
                TrackUtils.trackMessage(mAdPosition);
            }
        });
        mAdWorker.load();
    }

    /**
     * 清理结果页
     */
    private void showDeletePage() {
        // Starts the result page first and then finishes this one.
        Intent intent = new Intent(SongShearSplashActivity.this, SongShearDeleteActivity.class);
        startActivity(intent);
        finishActivity();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null only if loadAd returned early on an empty position.
        if (null != mAdWorker) {
            mAdWorker.destroy();
        }
    }

}
