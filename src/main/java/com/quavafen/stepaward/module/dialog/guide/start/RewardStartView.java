package com.quavafen.stepaward.module.dialog.guide.start;

import com.quavafen.stepaward.business.net.bean.account.UserInfo;

/** The guide reward screen, as {@link RewardPresenter} sees it. */
public interface RewardStartView {
    void finishWatchAd();

    /** The user's account, with the coins, as the account server answered it. */
    void updateCoin(UserInfo info);
}
