/* Replacement for androidx.viewbinding (the view-binding runtime, not served by the registry here): its one interface. */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A class that holds the views of one layout. */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
