/*
 * Final stage of the clipboard cleanup: it clears the clipboard and shows a result page with a
 * native ad card. init binds the views, sets the ad position and log type 133, starts loading the
 * ad and then clears the clipboard. The close button is made visible two seconds later. An ad that
 * has a description and at least one image fills and registers the card and logs success. Any
 * other ad is routed to onAdFailed, which logs the error with result 0. The ad's close icon only
 * hides the card, and onDestroy releases the worker.
 */
package cn.pelvolix.search.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.pelvolix.search.R;
import cn.pelvolix.search.ui.base.SongBaseActivity;
import cn.pelvolix.search.utils.GlideImageLoader;
import cn.pelvolix.search.utils.LogFileUtils;
import cn.pelvolix.search.utils.ClipboardUtils;
import cn.pelvolix.search.utils.ScreenUtils;
import cn.pelvolix.search.utils.TrackUtils;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * @description 剪切板清理页面
 */
public class SongShearDeleteActivity extends SongBaseActivity implements View.OnClickListener {

    /**
     * 结果广告ad_position
     */
    public String mAdPosition;
    /**
     * 结果广告AdWorker
     */
    public AdWorker mAdWorker;
    /**
     * Views of the ad card, which are filled and made visible only in onAdLoaded, and only when
     * the ad has the fields needed.
     */
    public ConstraintLayout shear_delete_ad_container;
    public TextView shear_delete_ad_title;
    public ImageView shear_delete_ad_close;
    public ImageView shear_delete_ad_image;
    public ImageView shear_delete_ad_tag;
    /**
     * 日志统计:结果广告广告类型
     */
    public int mResultAdType;


    @Override
    public int getLayoutId() {
        return R.layout.song_activity_shear_delete;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        /***清理后关闭按钮**/
        shear_delete_close = findViewById(R.id.shear_delete_close);
        shear_delete_close.setOnClickListener(this);
        // showCloseButton runs two seconds after init; until then the button keeps its visibility
        // from the layout.
        shear_delete_close.postDelayed(this::showCloseButton, 2000);

        /***清理结果按钮广告**/
        shear_delete_ad_container = findViewById(R.id.shear_delete_ad_container);
        shear_delete_ad_title = findViewById(R.id.shear_delete_ad_title);
        shear_delete_ad_close = findViewById(R.id.shear_delete_ad_close);
        shear_delete_ad_image = findViewById(R.id.shear_delete_ad_image);
        shear_delete_ad_tag = findViewById(R.id.shear_delete_ad_tag);
        // The position must be set before loadResultAd, because the request and every tracking
        // call read it.
        this.mAdPosition = StringCipher.encrypt("");
        //133:结果页广告
        this.mResultAdType = 133;
        loadResultAd();

        // Clearing does not wait for the ad; it runs right after loading is started.
        ClipboardUtils.clearClipboard(getApplicationContext());
    }

    /**
     * Declared here but assigned in init; showCloseButton depends on init having run first.
     */
    public ImageView shear_delete_close;

    private void showCloseButton() {
        shear_delete_close.setVisibility(View.VISIBLE);
    }

    /**
     * 加载结果页广告
     */
    private void loadResultAd() {
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(null);
        mAdWorker = new AdWorker(this, new SceneAdRequest(mAdPosition), params, new AdListener() {
            @Override
            public void onAdLoaded() {
                if (isDestroyed() || isFinishing()) {
                    return;
                }

                NativeAd nativeAd = mAdWorker.getNativeAd();
                // All three checks must pass. For example, an ad with a description but an empty
                // image list goes to the else branch and is treated as a failure.
                if (nativeAd != null && !TextUtils.isEmpty(nativeAd.getDescription())
                        && nativeAd.getImageUrlList() != null && nativeAd.getImageUrlList().size() > 0) {
                    shear_delete_ad_container.setVisibility(View.VISIBLE);
                    shear_delete_ad_close.setVisibility(View.VISIBLE);

                    shear_delete_ad_title.setText(nativeAd.getDescription());
                    // Only the first image is shown, with 6 dp rounding on all corners.
                    String imageUrl = nativeAd.getImageUrlList().get(0);
                    GlideImageLoader.INSTANCE.loadRoundedUrlWithRes(SongShearDeleteActivity.this,
                            imageUrl, shear_delete_ad_image, R.color.color_9e9e9e,
                            ScreenUtils.dp2px(6.0F), 0,
                            RoundedCornersTransformation.CornerType.ALL);

                    int logoRes = nativeAd.getAdTag();
                    // A tag value of 0 or less leaves the tag view untouched.
                    if (logoRes > 0) {
                        shear_delete_ad_tag.setImageResource(logoRes);
                        shear_delete_ad_tag.setVisibility(View.VISIBLE);
                    }

                    // The container is passed as both arguments to registerView. The close icon is
                    // given this activity's listener, so tapping it hides the card through
                    // onClick.
                    nativeAd.registerView(shear_delete_ad_container, shear_delete_ad_container);
                    shear_delete_ad_close.setOnClickListener(SongShearDeleteActivity.this);

                    //统计:点击转化
                    TrackUtils.trackDetailedMap(StringCipher.encrypt(""), 5, 1,
                            mAdPosition, 16, "");
                    //统计：广告获取点击
                    TrackUtils.trackDetailed(mResultAdType, StringCipher.encrypt(""), "", mAdPosition, 1);

                } else {
                    // An incomplete ad goes through the failure path, so it gets the same log line
                    // and result 0 as a real failure.
                    onAdFailed(StringCipher.encrypt(""));
                }
            }

            @Override
            public void onAdShowed() {
                if (isDestroyed() || isFinishing()) {
                    return;
                }

                // Looked up by id on each call, with a null check in case the current layout has
                // no such view.
                ImageView adTagIv = findViewById(R.id.iv_app_icon);
                if (null != adTagIv) {
                    adTagIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdClicked() {
                //结果页广告-点击统计
                TrackUtils.trackDetailedEvent(StringCipher.encrypt(""), 5, 1,
                        mAdPosition, 16, "");
            }

            @Override
            public void onAdFailed(String error) {
                // Writes the position, a StringCipher separator and the error text to the async
                // log.
                LogFileUtils.writeLogAsync(mAdPosition + StringCipher.encrypt("") + error);
                //不统计广告获取点击
                TrackUtils.trackDetailed(mResultAdType, StringCipher.encrypt(""), "", mAdPosition, 0);
            }
        });
        mAdWorker.load();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.shear_delete_close) {
            finishActivity();
            TrackUtils.trackThreeStrings(StringCipher.encrypt(""), StringCipher.encrypt(""), "");
        } else if (v.getId() == R.id.shear_delete_ad_close) {
            //隐藏广告 仅隐藏 不统计数据
            if (null != shear_delete_ad_container) {
                shear_delete_ad_container.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mAdWorker) {
            mAdWorker.destroy();
        }
    }
}
