/*
 * Fetches three boolean experiment flags through ABTestApi and caches them in static fields that
 * the getters read. fetchAll starts all three requests, and the results arrive later through
 * callbacks. Until its request succeeds, each getter returns the field's default of false.
 */
package unnamed;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.tool.network.response.IResponse;

public class ABTestManager {
    private static final String TAG = "ABTestManager";

    /**
     * Stores the inverse of the server's answer: a response of true means the popup is shown, so
     * this field is set to false.
     */
    private static boolean exitPopupHidden;
    private static boolean signTransitionShown;
    private static boolean customerAcquired;

    public static boolean isExitPopupHidden() {
        return exitPopupHidden;
    }

    public static void fetchAll() {
        fetchSignTransition();
        fetchExitPopup();
        fetchCustomer();
    }

    private static void fetchSignTransition() {
        ABTestApi.requestSignTransition(new IResponse<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                LogUtils.logd(TAG, "是否展示签到过渡动画:" + aBoolean);
                signTransitionShown = aBoolean;
            }

            // Failure leaves signTransitionShown unchanged, so it stays false if no earlier
            // request succeeded.
            @Override
            public void onFailure(String code, String message) {
            }
        });
    }

    public static boolean isSignTransitionShown() {
        return signTransitionShown;
    }

    public static boolean isCustomerAcquired() {
        return customerAcquired;
    }

    private static void fetchCustomer() {
        ABTestApi.requestCustomer(new IResponse<Boolean>() {
            @Override
            public void onFailure(String code, String message) {
                LogUtils.logd(TAG, "是否获客:" + false);
                // Unlike the other two requests, a failure here resets the flag to false.
                customerAcquired = false;
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                LogUtils.logd(TAG, "是否获客:" + aBoolean);
                customerAcquired = aBoolean;
            }
        });
    }

    private static void fetchExitPopup() {
        ABTestApi.requestExitPopup(new IResponse<Boolean>() {

            @Override
            public void onFailure(String code, String message) {
                // Failure only logs, so exitPopupHidden keeps its previous value and the popup is
                // not hidden by default.
                LogUtils.logd(TAG, "是否展示退出插屏:" + false);
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                // The logged and stored values are both the negation of the response; for example,
                // true yields exitPopupHidden = false.
                LogUtils.logd(TAG, "是否展示退出插屏:" + !aBoolean);
                exitPopupHidden = !aBoolean;
            }
        });
    }

}
