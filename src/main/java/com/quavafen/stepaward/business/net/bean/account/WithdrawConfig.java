package com.quavafen.stepaward.business.net.bean.account;

import java.util.List;

/** What the user can withdraw: the withdraw items and the guided-withdraw block. */
public class WithdrawConfig {
    private JbbWithdrawAbInfo jbbWithdrawAb;
    private List<WithdrawListBean> withdrawList;

    public JbbWithdrawAbInfo getJbbWithdrawAb() {
        return jbbWithdrawAb;
    }

    public void setJbbWithdrawAb(JbbWithdrawAbInfo jbbWithdrawAb) {
        this.jbbWithdrawAb = jbbWithdrawAb;
    }

    public List<WithdrawListBean> getWithdrawList() {
        return withdrawList;
    }

    public void setWithdrawList(List<WithdrawListBean> withdrawList) {
        this.withdrawList = withdrawList;
    }

    /** One withdraw item: an amount of money for a number of coins; {@code show} marks the new-user item. */
    public static class WithdrawListBean {
        private String money;
        private int coin;
        private boolean show;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }
}
