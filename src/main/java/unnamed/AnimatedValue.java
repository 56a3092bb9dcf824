/*
 * Holds a value that a keyframe animation asks for on each frame. The library calls
 * interpolateValue, which fills the shared FrameInfo with the frame's progress, end values and
 * timing and passes it to getValue. By default getValue ignores that data and returns the stored
 * value. setValue replaces the value and, once setAnimation has linked an animation, calls
 * notifyListeners on it so the change is reported.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

public class AnimatedValue<T> {

    private final FrameInfo<T> frameInfo = new FrameInfo<>();
    @Nullable
    private BaseKeyframeAnimation<?, ?> animation;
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
    public T getValue(FrameInfo<T> frameInfo) {
        return value;
    }

    /**
     * Don't override me. Use {@link #getValue(FrameInfo)} instead.
     */
    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final T interpolateValue(float linearKeyframeProgress, float interpolatedKeyframeProgress, T startValue,
                                    T endValue, float startFrame, float endFrame, float frameRate) {
        // The FrameInfo is one instance filled again on every call rather than a new object per
        // frame; the default getValue still returns the stored value whatever the progress.
        return getValue(frameInfo.set(linearKeyframeProgress, interpolatedKeyframeProgress, startValue, endValue,
                startFrame, endFrame, frameRate));
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final void setAnimation(@Nullable BaseKeyframeAnimation<?, ?> animation) {
        this.animation = animation;
    }

    public final void setValue(@Nullable T value) {
        this.value = value;
        if (animation != null) {
            animation.notifyListeners();
        }
    }
}
