/*
 * Callbacks a page implements so its presenter can push results back: MinePresenter passes the
 * user info and withdraw config it fetched to the two update methods, and a failed request's
 * message to commonNetworkFail.
 */
package com.quavafen.stepaward.module.mine.view;

import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;

/** What the Mine page's presenter hands back to the page. */
public interface MineView {
    void updateUserInfo(UserInfo info);

    void finishRefresh();

    void finishLoadMore();

    void showEmpty();

    void showError();

    void showFloatJinDouView();

    void updateWithdrawConfig(WithdrawConfig config);

    void withdrawFail(String title, String message);

    void withdrawExceedLimit(float oneLimit, int currentCount, int dayLimitCount);

    void balanceNotEnough(String title, String message);

    void commonNetworkFail(String message);
}
