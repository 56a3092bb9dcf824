package com.quavafen.stepaward.business.event;

/** Asks the app to go to a withdraw page; {@code type} says which. */
public class WithdrawJumpEvent {
    private final int type;

    public WithdrawJumpEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
