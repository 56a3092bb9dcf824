package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

public class AnimatedValue<T> {

    private final FrameInfo<T> evaluator = new FrameInfo<>();
    @Nullable
    private BaseKeyframeAnimation<?, ?> listener;
    @Nullable
    protected T value = null;

    public AnimatedValue() {
    }

    public AnimatedValue(@Nullable T value) {
        this.value = value;
    }

    /**
     * Returns the value for the given frame; subclasses may override.
     */
    @Nullable
    public T getValue(FrameInfo<T> thiz) {
        return value;
    }

    /**
     * Don't override me. Use {@link #getValue(FrameInfo)} instead.
     */
    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final T interpolateValue(float linearKeyframeProgress, float interpolatedKeyframeProgress, T startValue,
                                    T endValue, float startFrame, float endFrame, float frameRate) {
        return getValue(evaluator.set(linearKeyframeProgress, interpolatedKeyframeProgress, startValue, endValue,
                startFrame, endFrame, frameRate));
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final void setListener(@Nullable BaseKeyframeAnimation<?, ?> listener) {
        this.listener = listener;
    }

    public final void setValue(@Nullable T value) {
        this.value = value;
        if (listener != null) {
            listener.notifyListeners();
        }
    }
}
