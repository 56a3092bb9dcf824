package unnamed;

import android.content.Context;

import com.quavafen.stepaward.base.view.CommonDialog;

/** Tells the user the amount of a withdrawal they chose. */
public class WithdrawConfirmDialog {
    public static void show(Context context, String title, boolean cancelable, String content) {
        CommonDialog dialog = new CommonDialog.Builder(context).setTitle(title).setMessage(content).create();
        dialog.setCancelable(cancelable);
        dialog.show();
    }
}
