/*
 * Slides a view in from the right, animating translationX from the root view's width, read when
 * called, to 0.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class TranslationXAnimator implements ViewAnimatorProvider {

    @Override
    public Animator[] createAnimators(View target) {
        return new Animator[]{
                ObjectAnimator.ofFloat(target, "translationX", new float[]{target.getRootView().getWidth(), 0f})
        };
    }
}
