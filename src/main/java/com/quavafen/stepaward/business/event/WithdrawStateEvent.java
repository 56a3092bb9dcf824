package com.quavafen.stepaward.business.event;

import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;

/** The state of the guided withdraw: 1 running or ready, 2 not offered or used up. */
public class WithdrawStateEvent {
    private final int state;

    public WithdrawStateEvent(int state) {
        this.state = state;
    }

    /** {@code config}: the withdraw config the state was read from; no subscriber of this app reads it. */
    public WithdrawStateEvent(int state, WithdrawConfig config) {
        this(state);
    }

    public int getState() {
        return state;
    }
}
