package com.quavafen.stepaward.module.main.dialog;

/** What a main-screen dialog tells its caller. */
public interface DialogCallback {
    /** @param isCancelClicked true when the user left through the dialog's cancel button */
    void onDismiss(boolean isCancelClicked);

    /** The user took the dialog's reward; only dialogs that offer one call it. */
    default void onReward() {
    }
}
