/*
 * Fetches the user's info and the withdraw settings from two server paths and forwards each parsed
 * result, or the failure message, to the MineView. Creating the presenter also starts
 * CommonABTestManager.load. The two requests do not depend on each other and can be made in either
 * order.
 */
package unnamed;

import android.content.Context;

import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.NetworkUtils;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.business.ab.CommonABTestManager;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;
import com.quavafen.stepaward.module.mine.view.MineView;

/** Asks the account server for what the Mine page shows, and hands the answers to the page. */
public class MinePresenter {
    public static final String USER_INFO_PATH = "user/info";
    public static final String WITHDRAW_CONFIG_PATH = "withdraw/config";

    private final MineView view;

    public MinePresenter(Context context, MineView view) {
        this.view = view;
        // A/B test loading begins as soon as the page's presenter is created.
        CommonABTestManager.load();
    }

    public void requestUserInfo() {
        NetworkClient.request(NetworkUtils.getUrl(USER_INFO_PATH)).execute(UserInfo.class, new IResponse<UserInfo>() {
            @Override
            public void onSuccess(UserInfo info) {
                view.updateUserInfo(info);
            }

            @Override
            public void onFailure(String code, String msg) {
                // Only the message reaches the view; the error code is dropped.
                view.commonNetworkFail(msg);
            }
        });
    }

    public void requestWithdrawConfig() {
        NetworkClient.request(NetworkUtils.getUrl(WITHDRAW_CONFIG_PATH)).execute(WithdrawConfig.class, new IResponse<WithdrawConfig>() {
            @Override
            public void onSuccess(WithdrawConfig config) {
                view.updateWithdrawConfig(config);
            }

            @Override
            public void onFailure(String code, String msg) {
                // Failures share the same view callback as the user info request, so the page
                // cannot tell which of the two requests failed.
                view.commonNetworkFail(msg);
            }
        });
    }
}
