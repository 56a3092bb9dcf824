/*
 * Lets callers ask whether a given view can scroll backward or forward.
 */
package unnamed;

import android.view.View;

public interface ScrollChecker {

    boolean canScrollBackward(View v);

    boolean canScrollForward(View v);

}
