/*
 * Mirrors the account server's user-info answer as plain fields. RewardPresenter passes it to the
 * guide reward screen, and the Mine page's activity row takes its entrance list. Fields missing
 * from an answer keep Java defaults: 0 for the counts, false for the flag, and null for the
 * strings and the list.
 */
package com.quavafen.stepaward.business.net.bean.account;

import java.util.List;

/** The signed-in user's account as the account server answers it. */
public class UserInfo {
    private int coin;
    private int signCount;
    private boolean showInvitedCodeButton;
    private List<MyViewConfigBean> myViewConfigList;
    private String withdrawFailureContent;
    private String popUpTitle;
    private String popUpContent;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public boolean isShowInvitedCodeButton() {
        return showInvitedCodeButton;
    }

    public void setShowInvitedCodeButton(boolean showInvitedCodeButton) {
        this.showInvitedCodeButton = showInvitedCodeButton;
    }

    /** The activity entrances of the Mine page; null when there are none to show. */
    public List<MyViewConfigBean> getMyViewConfigList() {
        // ActivityEntranceConfigView.setData loops over this list directly, so a null has to be
        // handled before it is passed there; an empty list just clears the row.
        return myViewConfigList;
    }

    public void setMyViewConfigList(List<MyViewConfigBean> myViewConfigList) {
        this.myViewConfigList = myViewConfigList;
    }

    public String getWithdrawFailureContent() {
        return withdrawFailureContent;
    }

    public void setWithdrawFailureContent(String withdrawFailureContent) {
        this.withdrawFailureContent = withdrawFailureContent;
    }

    public String getPopUpTitle() {
        return popUpTitle;
    }

    public void setPopUpTitle(String popUpTitle) {
        this.popUpTitle = popUpTitle;
    }

    public String getPopUpContent() {
        return popUpContent;
    }

    public void setPopUpContent(String popUpContent) {
        this.popUpContent = popUpContent;
    }

    /** One activity entrance. */
    public static class MyViewConfigBean {
        /**
         * The entrance's label; ActivityEntranceConfigView shows it as the text of one TextView.
         */
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
