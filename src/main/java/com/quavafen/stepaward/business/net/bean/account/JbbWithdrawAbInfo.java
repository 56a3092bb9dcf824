/*
 * Carries the guided-withdraw block of WithdrawConfig as plain fields with getters and setters,
 * filled from the server's answer. It holds the test group, a countdown, a flag for whether
 * withdrawing is allowed now, an amount of money and the content and button texts. It computes
 * nothing itself.
 */
package com.quavafen.stepaward.business.net.bean.account;

/** The guided-withdraw block: the user's test group, the seconds until the user may withdraw, and its texts. */
public class JbbWithdrawAbInfo {
    private long countDownSecs;
    private String group;
    private boolean canWithdraw;
    /**
     * A float here, while WithdrawListBean keeps its money as a String.
     */
    private float money;
    private String content;
    private String buttonText;

    public long getCountDownSecs() {
        return countDownSecs;
    }

    public void setCountDownSecs(long countDownSecs) {
        this.countDownSecs = countDownSecs;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public boolean isCanWithdraw() {
        return canWithdraw;
    }

    public void setCanWithdraw(boolean canWithdraw) {
        this.canWithdraw = canWithdraw;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }
}
