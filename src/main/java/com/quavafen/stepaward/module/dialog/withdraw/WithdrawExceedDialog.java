/*
 * Reuses CommonDialog's layout: it fills the title and message, makes the extra line visible with
 * the left and daily-limit counts, and replaces the button's action.
 */
package com.quavafen.stepaward.module.dialog.withdraw;

import android.content.Context;
import android.view.View;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.base.view.CommonDialog;

/** Tells the user they reached the day's withdraw limit, with how many withdrawals are left today. */
public class WithdrawExceedDialog extends CommonDialog {
    public WithdrawExceedDialog(Context context, String top, String buttonText, int leftCount, int dayLimitCount,
                                String content, View.OnClickListener listener) {
        super(context);
        titleView.setText(top);
        messageView.setText(content);
        extraView.setVisibility(View.VISIBLE);
        // The two counts fill the mine_withdraw_left format in this order, so leftCount 2 and
        // dayLimitCount 3 go into its first and second slots.
        extraView.setText(context.getString(R.string.mine_withdraw_left, leftCount, dayLimitCount));
        setPositiveText(buttonText);
        // Dismisses first and then calls the listener; with a null listener the button only closes
        // the dialog.
        positiveView.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }
}
