/*
 * A dialog that cannot be cancelled shows a reward amount, an agreement line with three tappable
 * links and a banner area, and holds the reward until a rewarded ad has been watched. onCreate
 * starts both ad loads. The reward ad's onAdLoaded sets adLoaded, which the bottom button checks
 * before it shows that ad. When the reward ad closes, a reward event carrying the amount is posted
 * on EventBus after 500 ms and the dialog dismisses. A load or show failure dismisses the dialog
 * without posting anything, and onStop destroys both ad workers and clears their fields.
 */
package com.quavafen.stepaward.module.dialog.newUser;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.event.BusinessEvent;
import com.xmbranch.app.StringDecoder;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StatTracker;
import unnamed.UrlConstants;

public class NewUserRewardDialog extends Dialog {

    /**
     * Host activity, used to build both ad workers and as the window each ad is shown in.
     */
    private Activity activity = null;
    private String rewardAmount = "";

    /**
     * Created in onCreate and destroyed and nulled in onStop, so it is null before the first show
     * and after the dialog stops.
     */
    private AdWorker bannerAdWorker = null;
    /**
     * Same lifecycle as the banner worker; the bottom button reads it, so after onStop a tap does
     * nothing even when adLoaded is true.
     */
    private AdWorker rewardAdWorker = null;
    private final View rootView;
    /**
     * Set only by the reward ad's onAdLoaded and never reset; until then the bottom button shows a
     * toast instead of the ad.
     */
    private boolean adLoaded = false;

    private TextView agreementText = null;

    /**
     * Carries the banner container so the banner worker draws into ad_content_layout; the reward
     * worker is built without params.
     */
    private AdWorkerParams adParams = null;


    public NewUserRewardDialog(Activity activity, String rewardAmount) {
        super(activity, R.style.common_dialog_with_dim);
        // The framework requires window features to be requested before content is set, so this
        // must stay ahead of setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Back presses and outside taps are ignored, so within this class the dialog closes only
        // from the reward ad's callbacks.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        this.activity = activity;
        this.rewardAmount = rewardAmount;

        rootView = LayoutInflater.from(activity).inflate(R.layout.new_user_dialog_layout2, null, false);

        TextView rewardAmountView = rootView.findViewById(R.id.rmb_num);
        rewardAmountView.setText(rewardAmount);
        agreementText = rootView.findViewById(R.id.user_agreement);

        rootView.findViewById(R.id.bottom_btn).setOnClickListener(view -> onBottomButtonClicked(view) );

        // Relies on agreementText being assigned just above.
        setupAgreementText();

        FrameLayout adContentLayout = rootView.findViewById(R.id.ad_content_layout);
        adParams = new AdWorkerParams();
        adParams.setBannerContainer(adContentLayout);
        setContentView(rootView);
    }

    /**
     * Locates each link phrase by its first occurrence in the full agreement text and covers it
     * with a clickable span. For example, a phrase found at index 7 with length 6 spans [7, 13).
     * LinkMovementMethod is what routes taps on the TextView to each span's onClick, and the
     * transparent highlight hides the default press colour.
     */
    private void setupAgreementText() {
        String agreementStr = StringDecoder.decode("");
        String termsStr = StringDecoder.decode("");
        String policyStr = StringDecoder.decode("");
        String thirdPartyStr = StringDecoder.decode("");

        int termsStart = agreementStr.indexOf(termsStr);
        int policyStart = agreementStr.indexOf(policyStr);
        int thirdPartyStart = agreementStr.indexOf(thirdPartyStr);

        int termsEnd = termsStart + termsStr.length();
        int policyEnd = policyStart + policyStr.length();
        int thirdPartyEnd = thirdPartyStart + thirdPartyStr.length();

        SpannableStringBuilder builder = new SpannableStringBuilder(agreementStr);
        // INCLUSIVE_EXCLUSIVE means text inserted at a span's start would join it and text
        // inserted at its end would not; the builder is not edited after these calls.
        builder.setSpan(new ServiceAgreementSpan(), termsStart, termsEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new PrivacyPolicySpan(), policyStart, policyEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ThirdPartyListSpan(), thirdPartyStart, thirdPartyEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        agreementText.setText(builder);
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setHighlightColor(Color.TRANSPARENT);
    }

    @SensorsDataInstrumented
    private void onBottomButtonClicked(View view) {

        StatTracker.track(StringDecoder.decode(""), StringDecoder.decode(""));

        if (!adLoaded) {
            Toast.makeText(getContext(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        // The worker is null once onStop has destroyed it.
        if (rewardAdWorker != null) {
            rewardAdWorker.show(activity);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Opens the service agreement URL through an ARouter route, passing it as one string extra
     * next to a second fixed extra. Drawing drops the underline and uses a colour parsed from a
     * decoded string; Color.parseColor throws IllegalArgumentException for text it cannot parse.
     */
    private class ServiceAgreementSpan extends ClickableSpan {
        @SensorsDataInstrumented
        @Override
        public void onClick(@NonNull View widget) {
            String url = UrlConstants.SERVICE_AGREEMENT_URL;

            ARouter.getInstance().build(StringDecoder.decode(""))
                    .withString(StringDecoder.decode(""), StringDecoder.decode(""))
                    .withString(StringDecoder.decode(""), url)
                    .navigation();
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // super applies the link colour and an underline, which the next two lines then
            // override.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor(StringDecoder.decode("")));
        }
    }

    /**
     * Same routing and drawing as the service agreement span, but with the privacy policy URL
     * constant.
     */
    private class PrivacyPolicySpan extends ClickableSpan {
        @SensorsDataInstrumented
        @Override
        public void onClick(@NonNull View widget) {
            String url = UrlConstants.PRIVACY_POLICY_URL;

            ARouter.getInstance().build(StringDecoder.decode(""))
                    .withString(StringDecoder.decode(""), StringDecoder.decode(""))
                    .withString(StringDecoder.decode(""), url)
                    .navigation();
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor(StringDecoder.decode("")));
        }
    }

    /**
     * Unlike the other two spans, it builds its URL at click time with NetworkUrls.getFullUrl from
     * a path constant rather than using a fixed URL.
     */
    private class ThirdPartyListSpan extends ClickableSpan {
        @SensorsDataInstrumented
        @Override
        public void onClick(@NonNull View widget) {
            String url = com.obraren.tool.network.NetworkUrls.getFullUrl(UrlConstants.THIRD_PARTY_LIST_PATH);
            ARouter.getInstance().build(StringDecoder.decode(""))
                    .withString(StringDecoder.decode(""), StringDecoder.decode(""))
                    .withString(StringDecoder.decode(""), url)
                    .navigation();
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor(StringDecoder.decode("")));
        }
    }

    /**
     * Wraps rewardAmount, as a string, in a JSON params object on a BusinessEvent and posts it to
     * the default EventBus's subscribers. If put throws JSONException, the trace is printed and no
     * event is posted.
     */
    private void postRewardEvent() {
        try {
            BusinessEvent reward = new BusinessEvent();
            reward.setAction(StringDecoder.decode(""));
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decode(""), rewardAmount);
            reward.setParams(params);
            EventBus.getDefault().post(reward);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the reward worker without params, so it needs no container, and starts its load. The
     * listener then drives the dialog: a loaded ad enables the button, a load or show failure
     * dismisses the dialog, and closing the ad posts the reward and dismisses.
     */
    private void loadRewardAd() {
        rewardAdWorker = new AdWorker(activity, new SceneAdRequest(StringDecoder.decode("")), null, new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                adLoaded = true;
            }

            @Override
            public void onAdShowFailed() {
                // Dismissing from a failure path skips postRewardEvent, so no reward is sent.
                dismiss();
            }

            @Override
            public void onAdFailed(String msg) {
                dismiss();
            }

            @Override
            public void onAdClosed() {
                if (rootView != null) {
                    // Post the reward and close shortly after the ad is gone
                    rootView.postDelayed(() -> {
                        // The event is posted before dismiss, and dismiss leads to onStop
                        // destroying both workers.
                        postRewardEvent();
                        dismiss();
                    }, 500);
                }
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onVideoFinish() {
            }
        });
        rewardAdWorker.load();
    }

    /**
     * The banner is shown as soon as it loads, into the container carried by adParams. Its failure
     * callbacks are empty, so the dialog stays usable without a banner.
     */
    private void loadBannerAd() {
        bannerAdWorker = new AdWorker(activity, new SceneAdRequest(StringDecoder.decode("")), adParams, new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                // Reads the field, which is assigned before load() runs.
                bannerAdWorker.show(activity);
            }

            @Override
            public void onAdShowFailed() {

            }

            @Override
            public void onAdFailed(String msg) {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onVideoFinish() {
                super.onVideoFinish();
            }
        });
        bannerAdWorker.load();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadBannerAd();
        loadRewardAd();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (bannerAdWorker != null) {
            bannerAdWorker.destroy();
            bannerAdWorker = null;
        }
        if (rewardAdWorker != null) {
            rewardAdWorker.destroy();
            rewardAdWorker = null;
        }
    }
}
