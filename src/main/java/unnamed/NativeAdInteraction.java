package unnamed;

import android.app.Activity;

/** A native ad's data that can show itself on a screen. */
public interface NativeAdInteraction {
    void show(Activity activity);
}
