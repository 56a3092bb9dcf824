package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quavafen.stepaward.R;

/** Shows the coins just gained for a moment, then closes and lets the caller show the new balance. */
public class CoinGainDialog extends Dialog {
    private static final long SHOW_MILLIS = 1200;

    public interface Callback {
        void onFinish();
    }

    private final TextView gainView;

    /** {@code target} shows the balance; {@code callback} updates it once the gain has been shown. */
    public CoinGainDialog(Context context, String coins, View target, Callback callback) {
        super(context, R.style.common_dialog_with_dim);
        setContentView(R.layout.dialog_mine_coin_gain);
        gainView = findViewById(R.id.tv_coin_gain);
        gainView.setText(context.getString(R.string.mine_coin_gain, coins));
        setOnDismissListener(dialog -> callback.onFinish());
    }

    @Override
    public void show() {
        super.show();
        gainView.postDelayed(this::dismiss, SHOW_MILLIS);
    }
}
