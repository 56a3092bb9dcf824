package unnamed;

import android.view.animation.Interpolator;

public class FloatTween extends ValueEvaluator<Float> {

    public FloatTween(Float value, Float value1) {
        super(value, value1);
    }

    public FloatTween(Float value, Float value1, Interpolator interpolator) {
        super(value, value1, interpolator);
    }

    @Override
    Float evaluate(Float value, Float value1, float t) {
        return MathHelper.lerp(value, value1, t);
    }

}
