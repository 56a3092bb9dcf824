/*
 * Contract for a holder that supplies a Context and a host ViewGroup and can be released.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

public interface ViewContainer {
    Context getContext();
    ViewGroup getViewGroup();
    void release();
}
