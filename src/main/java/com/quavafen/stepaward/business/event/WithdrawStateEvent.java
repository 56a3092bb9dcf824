package com.quavafen.stepaward.business.event;

import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;

/** The state of the guided withdraw: 1 running or ready (with the config), 2 not offered or used up. */
public class WithdrawStateEvent {
    private final int state;
    private final WithdrawConfig config;

    public WithdrawStateEvent(int state) {
        this(state, null);
    }

    public WithdrawStateEvent(int state, WithdrawConfig config) {
        this.state = state;
        this.config = config;
    }

    public int getState() {
        return state;
    }

    public WithdrawConfig getConfig() {
        return config;
    }
}
