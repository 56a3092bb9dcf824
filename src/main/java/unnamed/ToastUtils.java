/*
 * Static toast helpers. show makes and shows a short toast at once, while makeText returns an
 * unshown toast for the caller to adjust and show.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/** Short messages for the user. */
public class ToastUtils {
    private ToastUtils() {
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static Toast makeText(Context context, String text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
