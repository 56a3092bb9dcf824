package unnamed;

import android.animation.Animator;
import android.view.View;

/** Makes the animators that animate one view. */
public interface ViewAnimatorProvider {
    Animator[] createAnimators(View target);
}
