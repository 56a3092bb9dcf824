/*
 * Builds a dialog from the dialog_mine_common layout and exposes its four text views to subclasses
 * and to the Builder. The Builder fills them in call order, and create returns that same dialog.
 * The constructor makes the button close the dialog. setPositiveButton replaces that click
 * listener, so the new listener has to dismiss the dialog itself if it should close.
 */
package com.quavafen.stepaward.base.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.quavafen.stepaward.R;

/** A card with a title, a message and one button; the button closes it unless given another action. */
public class CommonDialog extends Dialog {
    public interface OnClickListener {
        void onClick(CommonDialog dialog);
    }

    protected final TextView titleView;
    protected final TextView messageView;
    protected final TextView extraView;
    protected final TextView positiveView;

    public CommonDialog(Context context) {
        super(context, R.style.common_dialog_with_dim);
        setContentView(R.layout.dialog_mine_common);
        titleView = findViewById(R.id.tv_dialog_title);
        messageView = findViewById(R.id.tv_dialog_message);
        extraView = findViewById(R.id.tv_dialog_extra);
        positiveView = findViewById(R.id.tv_dialog_positive);
        // This is only the default: a view keeps one click listener, so any later
        // setOnClickListener on positiveView removes this close action.
        positiveView.setOnClickListener(v -> dismiss());
    }

    /** The button's word, when one is given; the layout's otherwise. */
    protected void setPositiveText(String text) {
        // Null or empty text keeps the layout's own label, so setPositiveText("") changes nothing.
        if (!TextUtils.isEmpty(text)) {
            positiveView.setText(text);
        }
    }

    public static class Builder {
        /**
         * Made once, in the Builder's constructor; create hands back this same instance every
         * time, so two create calls give one dialog.
         */
        private final CommonDialog dialog;

        public Builder(Context context) {
            dialog = new CommonDialog(context);
        }

        public Builder setTitle(String title) {
            dialog.titleView.setText(title);
            return this;
        }

        public Builder setMessage(String message) {
            dialog.messageView.setText(message);
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            dialog.setPositiveText(text);
            // The listener gets the dialog so it can dismiss it; the default close no longer runs.
            dialog.positiveView.setOnClickListener(v -> listener.onClick(dialog));
            return this;
        }

        public CommonDialog create() {
            return dialog;
        }
    }
}
