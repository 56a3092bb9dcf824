/*
 * Interpolates between two Float values with MathHelper.lerp at fraction t, with an optional
 * Interpolator passed to the base evaluator.
 */
package unnamed;

import android.view.animation.Interpolator;

public class FloatTween extends ValueEvaluator<Float> {

    public FloatTween(Float startValue, Float endValue) {
        super(startValue, endValue);
    }

    public FloatTween(Float startValue, Float endValue, Interpolator interpolator) {
        super(startValue, endValue, interpolator);
    }

    @Override
    Float evaluate(Float startValue, Float endValue, float t) {
        return MathHelper.lerp(startValue, endValue, t);
    }

}
