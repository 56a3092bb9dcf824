/*
 * Supplies the application context from the module registry and a persistent outer id. The first
 * call takes a random UUID, removes its dashes and keeps the first 16 hex characters, then stores
 * the result. Later calls return the stored value.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.content.module.IBaiduModule;
import com.obraren.content.module.Module;

import java.util.UUID;

public final class OuterIdUtils {
    private OuterIdUtils() {
        throw new RuntimeException(OuterIdUtils.class.getSimpleName() + " should not be instantiated");
    }

    public static Context getApplicationContext() {
        return Module.get(IBaiduModule.class).getApplicationContent();
    }

    public static String getOuterId() {
        PreferenceStore prefs = new PreferenceStore(getApplicationContext(), "xmsdk_outer_id");
        String outerId = prefs.getString("outer_id");
        if(TextUtils.isEmpty(outerId)) {
            outerId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            prefs.putString("outer_id", outerId);
        }
        return outerId;
    }

}
