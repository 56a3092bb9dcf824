/*
 * Shows a screen with a clock and a looping loading animation while an ad is requested, then swaps
 * it for a news feed, and closes the host activity when no news can be shown. On activity creation
 * it fills in the clock, starts the animation, and starts the ad load and the news preload side by
 * side. The ad callbacks and an 8-second timeout all lead to showNews, which sets isSplashShown.
 * The news callbacks set either mInfoLoader or isNewsLoadFail. Whichever side finishes last checks
 * the other's flag, so news appears or the activity finishes no matter which arrives first.
 */
package cn.pelvolix.search.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.pelvolix.search.R;
import cn.pelvolix.search.SongAdManager;
import cn.pelvolix.search.common.TaskScheduler;
import cn.pelvolix.search.utils.LogFileUtils;
import cn.pelvolix.search.utils.MainThreadUtils;
import cn.pelvolix.search.utils.TrackUtils;
import cn.pelvolix.search.utils.PrefsManager;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.xmbranch.app.StringCipher;
import com.obraren.content.ContentSdk;
import com.obraren.content.info.InfoListener;
import com.obraren.content.info.InfoLoader;
import com.obraren.content.info.InfoParams;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Meant to be built through getInstance so that onAttach finds its arguments; with no arguments,
 * adId stays null and type stays 0.
 */
public class SongInteractionNewsFragment extends Fragment {

    public View mRootView;
    public int type;
    public LottieAnimationView loadingView;
    public AdWorker splashAdWorker;
    public String adId;
    public String typeName;
    public BroadcastReceiver mReceiver;
    public TextView tvTime;
    public TextView tvDate;
    public TextView tvWeek;
    /**
     * Formats the current time for tvTime in updateTime, using the default locale and a pattern
     * fixed when the fragment is constructed.
     */
    public SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringCipher.encrypt(""));
    /**
     * Assigned together with mInfoLoader, and only when the news load returns at least one
     * channel.
     */
    public List<String> mChannels;
    /**
     * A non-null value here is the signal showNews uses to decide that news is ready to reveal.
     */
    public InfoLoader mInfoLoader;
    /**
     * Set to true by both news failure paths; showNews reads it to decide whether to finish the
     * activity instead of waiting.
     */
    public boolean isNewsLoadFail;
    /**
     * Set only by showNews; the news callbacks read it to know whether the splash step has already
     * ended.
     */
    public boolean isSplashShown;

    /**
     * Posted 8000 ms after the ad load starts and removed in onAdLoaded and onDestroy, so it only
     * fires when no ad has loaded in time.
     */
    public Runnable timeout = new Runnable() {
        @Override
        public void run() {
            //为了防止广告请求一直卡死，超过8秒 直接显示新闻，不管广告是否有返回
            showNews();
        }
    };

    /**
     * Finishes the activity first, then reports an event whose name is built from typeName.
     */
    private void onCloseClick(View view) {
        finishActivity();
        TrackUtils.trackSensors(typeName + StringCipher.encrypt(""),"");
    }

    /**
     * The values stored here are read back in onAttach; keeping them in the arguments bundle lets
     * them survive fragment recreation.
     */
    public static SongInteractionNewsFragment getInstance(int type, String adId) {
        Bundle bundle = new Bundle();
        bundle.putString(StringCipher.encrypt(""), adId);
        bundle.putInt(StringCipher.encrypt(""), type);
        SongInteractionNewsFragment fragment = new SongInteractionNewsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Without an attached activity this returns before creating the worker, so no ad is requested
     * and no timeout is posted.
     */
    private void loadAd() {
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Kept in a field so onAdLoaded can show it and onDestroy can destroy it.
        splashAdWorker = new AdWorker(activity, new SceneAdRequest(adId), adWorkerParams);
        splashAdWorker.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Closing the ad moves on to the news.
                LogFileUtils.writeLogAsync(StringCipher.encrypt(""));
                showNews();

            }

            @Override
            public void onAdFailed(String message) {
                LogFileUtils.writeLogAsync(StringCipher.encrypt("") + message);
                showNews();
            }

            @Override
            public void onAdLoaded() {
                // Shows the ad only while the activity is alive, but cancels the timeout in either
                // case, so from here on only the close or failure callbacks lead to showNews.
                LogFileUtils.writeLogAsync(StringCipher.encrypt(""));
                if (splashAdWorker != null) {
                    if (!activity.isDestroyed()) {
                        splashAdWorker.show(activity);
                    }
                }
                MainThreadUtils.removeCallbacks(timeout);
            }

            @Override
            public void onAdShowFailed(ErrorInfo errorInfo) {
                // errorInfo may be null, in which case an empty message is appended to the log
                // line.
                LogFileUtils.writeLogAsync(StringCipher.encrypt("") + (errorInfo != null ? errorInfo.getMessage() : ""));
                showNews();
            }

            @Override
            public void onAdShowed() {
                LogFileUtils.writeLogAsync(StringCipher.encrypt(""));
                // Records that an ad of this fragment's type was shown; this does not reveal the
                // news, which waits for onAdClosed.
                TaskScheduler.recordTypeShownAll(type);

            }
        });

        // The timeout is posted right after the load starts, so the 8 seconds are counted from the
        // request.
        splashAdWorker.load();
        MainThreadUtils.postDelayed(timeout, 1000 * 8);

    }

    /**
     * Preloads news pages of 10 items with a 10-second request timeout; the result arrives only
     * through the listener below.
     */
    private void loadNews() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Uses the tag from SongAdManager when it is non-empty; otherwise it falls back to a fixed
        // tag.
        InfoParams newsParams = InfoParams.newBuilder(TextUtils.isEmpty(SongAdManager.getAdTag()) ? StringCipher.encrypt("") : SongAdManager.getAdTag())
                .pageSize(10)
                .requestTimeout(10 * 1000)
                .listener(new InfoListener() {
                    @Override
                    public void onLoaded(@NonNull InfoLoader infoLoader, @Nullable List<String> channels) {
                        // Needs at least one channel; only the first channel's fragment is added
                        // into fl_content.
                        if (infoLoader != null && channels != null && channels.size() >= 1) {
                            mChannels = channels;
                            mInfoLoader = infoLoader;
                            try {
                                Fragment fragment = mInfoLoader.loadFragment(mChannels.get(0));
                                // commitAllowingStateLoss lets the transaction go through even
                                // when the callback arrives after the state is saved; any other
                                // IllegalStateException is caught below and reported.
                                getChildFragmentManager().beginTransaction().add(R.id.fl_content, fragment, StringCipher.encrypt("")).commitAllowingStateLoss();
                                //双重校验 loadNews回调 和display
                                if (isSplashShown) {
                                    // Reaching this branch means showNews already ran while
                                    // mInfoLoader was null, so the news has to be revealed here
                                    // instead.
                                    mRootView.findViewById(R.id.news_content).setVisibility(View.VISIBLE);
                                    TrackUtils.trackSensors(StringCipher.encrypt("") + typeName + StringCipher.encrypt(""), "");
                                }
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                                TrackUtils.trackSensors(StringCipher.encrypt("") + typeName + StringCipher.encrypt(""), StringCipher.encrypt(""));
                            }

                        } else {
                            // An empty or null channel list counts as a failure, the same as
                            // onLoadedError.
                            isNewsLoadFail = true;
                            if (isSplashShown) {
                                finishActivity();
                            }
                        }
                    }

                    @Override
                    public void onLoadedError(String message) {
                        LogFileUtils.writeLogAsync(StringCipher.encrypt("") + message + StringCipher.encrypt("") + isSplashShown);
                        // If the splash has not ended yet, showNews will later see this flag and
                        // finish the activity; otherwise the activity is finished right here.
                        isNewsLoadFail = true;
                        TrackUtils.trackSensors(StringCipher.encrypt("") + typeName + StringCipher.encrypt(""), StringCipher.encrypt(""));
                        if (isSplashShown) {
                            finishActivity();
                        }
                    }
                })
                .build();
        ContentSdk.api().preloadInfo(activity, newsParams);
    }

    /**
     * The receiver object is created and stored even when no live activity is available to
     * register it.
     */
    private void registerReceiver() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The analytics hook runs before the null and action checks, so it sees every
                // broadcast.
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent == null) {
                    return;
                }
                String action = intent.getAction();
                if (TextUtils.isEmpty(action)) {
                    return;
                }
                // Only the single action added to the filter below refreshes the clock; any other
                // action is ignored.
                if (StringCipher.encrypt("").equals(action)) {
                    updateTime();
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringCipher.encrypt(""));
        Activity activity = getActivity();
        if (activity != null && !activity.isDestroyed()) {
            activity.registerReceiver(mReceiver, intentFilter);
        }
    }


    /**
     * Loops until cancelAnimation in onDestroy; it keeps playing underneath even after showNews
     * hides the splash group.
     */
    private void showAnim() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setAnimation(StringCipher.encrypt(""));
        loadingView.setRepeatCount(LottieDrawable.INFINITE);
        loadingView.playAnimation();
    }

    /**
     * Can run more than once, for example when the timeout fires and the ad is later closed. It
     * hides the splash group, then reveals the news if it is loaded, finishes the activity if
     * loading failed, or otherwise waits for the news callback.
     */
    private void showNews() {
        isSplashShown = true;
        mRootView.findViewById(R.id.splash_group).setVisibility(View.GONE);
        LogFileUtils.writeLogAsync(StringCipher.encrypt("") + isNewsLoadFail);
        if (mInfoLoader != null) {
            mRootView.findViewById(R.id.news_content).setVisibility(View.VISIBLE);
            TrackUtils.trackSensors(StringCipher.encrypt("") + typeName + StringCipher.encrypt(""), "");
        } else {
            if (isNewsLoadFail) {
                finishActivity();

            }
        }

    }

    private void updateTime() {
        tvTime.setText(simpleDateFormat.format(new Date()));
        // Calendar.MONTH is zero-based, so the value is incremented; on March 5 the text is "3",
        // then the separator, then "5".
        tvDate.setText((Calendar.getInstance().get(Calendar.MONTH) + 1) + StringCipher.encrypt("") + Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        // Always shows the full weekday name in simplified Chinese, whatever the device locale is.
        tvWeek.setText(Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.SIMPLIFIED_CHINESE));

    }

    /**
     * Does nothing if there is no activity or if it is already finishing or destroyed. On API 21
     * and above it also removes the task from the recent-apps list.
     */
    public void finishActivity() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.finishAndRemoveTask();
            } else {
                activity.finish();
            }
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so mRootView and the text views are already set. The ad and the
        // news start here at the same time, and the timeout is posted inside loadAd.
        super.onActivityCreated(savedInstanceState);
        updateTime();
        showAnim();
        loadAd();
        loadNews();
        registerReceiver();
        // Both branches produce a name from a fixed string; which one is used depends only on
        // whether type is 33.
        typeName = StringCipher.encrypt(type == 33 ? "" : "");
        mRootView.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
        long currentTimeMillis = System.currentTimeMillis();
        // Types 33 and 34 each save the current time under their own key and report their own
        // event; other types only write the log line below.
        if (type == 33) {
            PrefsManager.getInstance().putLong(StringCipher.encrypt(""), currentTimeMillis);
            TrackUtils.trackIntOnly(53);
        } else if (type == 34) {
            PrefsManager.getInstance().putLong(StringCipher.encrypt(""), currentTimeMillis);
            TrackUtils.trackIntOnly(56);
        }
        LogFileUtils.writeLogAsync(StringCipher.encrypt("") + currentTimeMillis);
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // If the keys are missing, type falls back to 29 and adId falls back to a fixed default
        // string.
        if (getArguments() != null) {
            adId = getArguments().getString(StringCipher.encrypt(""), StringCipher.encrypt(""));
            type = getArguments().getInt(StringCipher.encrypt(""), 29);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, as the fragment framework requires; the container adds
        // the view itself.
        mRootView = inflater.inflate(R.layout.song_fragment_interaction_and_news, container, false);
        tvTime = mRootView.findViewById(R.id.tv_time);
        tvDate = mRootView.findViewById(R.id.tv_date);
        tvWeek = mRootView.findViewById(R.id.tv_week);
        loadingView = mRootView.findViewById(R.id.loading_view);

        return mRootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending timeout keeps showNews from running against a destroyed fragment.
        MainThreadUtils.removeCallbacks(timeout);
        if (splashAdWorker != null) {
            splashAdWorker.destroy();
        }
        // Unregisters whenever a receiver object exists and the activity is still attached.
        if (getActivity() != null && mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
        if (loadingView != null && loadingView.isAnimating()) {
            loadingView.cancelAnimation();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
