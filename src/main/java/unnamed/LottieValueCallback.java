package unnamed;

/** Gives an animation's value in place of the keyframes' own; by default the value it was made with. */
public class LottieValueCallback<T> {
    protected T value;

    public LottieValueCallback(T value) {
        this.value = value;
    }

    public T getValueInternal(float startFrame, Float endFrame, T startValue, T endValue,
                              float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
        return value;
    }
}
