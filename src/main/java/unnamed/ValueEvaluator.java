package unnamed;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/** A value animated from a start value to an end value; subclasses say how two values blend. */
public abstract class ValueEvaluator<T> {
    private final T startValue;
    private final T endValue;
    private final Interpolator interpolator;

    public ValueEvaluator(T startValue, T endValue) {
        this(startValue, endValue, new LinearInterpolator());
    }

    public ValueEvaluator(T startValue, T endValue, Interpolator interpolator) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
    }

    /** The value at the progress (0..1), after the interpolator. */
    public T getValue(float progress) {
        return evaluate(startValue, endValue, interpolator.getInterpolation(progress));
    }

    T evaluate(T startValue, T endValue, float fraction) {
        return interpolate(startValue, endValue, fraction);
    }

    /** Without a blend of its own, the value jumps from the start value to the end value at the end. */
    T interpolate(T startValue, T endValue, float fraction) {
        return fraction < 1f ? startValue : endValue;
    }
}
