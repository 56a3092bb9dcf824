/*
 * Fetches the user-info record from the account server at MinePresenter's path and passes it to
 * the screen's updateCoin on success. On failure it only logs a warning and leaves the screen
 * untouched. Nothing is requested until init is called, and each init call sends a new request.
 */
package com.quavafen.stepaward.module.dialog.guide.start;

import android.content.Context;
import android.util.Log;

import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.NetworkUtils;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;

import unnamed.MinePresenter;

/** Gets the guide reward screen its data: the user's coins, from the account server. */
public class RewardPresenter {
    private final RewardStartView view;

    public RewardPresenter(Context context, RewardStartView view) {
        this.view = view;
    }

    public void init() {
        NetworkClient.request(NetworkUtils.getUrl(MinePresenter.USER_INFO_PATH)).execute(UserInfo.class, new IResponse<UserInfo>() {
            @Override
            public void onSuccess(UserInfo info) {
                view.updateCoin(info);
            }

            @Override
            public void onFailure(String code, String msg) {
                Log.w("RewardPresenter", "user info failed: " + code + " " + msg);
            }
        });
    }
}
