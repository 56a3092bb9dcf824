package unnamed;

import android.content.Context;
import android.widget.Toast;

/** Short messages for the user. */
public class ToastUtils {
    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
