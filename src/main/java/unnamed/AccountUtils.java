/*
 * Gives each installation a stable random id kept in private shared preferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AccountUtils {
    private static final String PREFS = "obraren_account";
    private static final String KEY_ANONYMOUS_ID = "anonymous_id";

    /** The id of this installation before any sign-in: made once, then kept. */
    public static String getAnonymousId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ANONYMOUS_ID, null);
        // A missing key means no id exists yet, so a new random UUID is stored and returned; later
        // calls read that same value back.
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_ANONYMOUS_ID, id).apply();
        }
        return id;
    }
}
