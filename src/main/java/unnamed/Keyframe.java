package unnamed;

/** One keyframe of an animated value: its values and the frames it spans. */
public class Keyframe<T> {
    public T startValue;
    public T endValue;
    public float startFrame;
    public Float endFrame;

    /** A keyframe of a value that does not change. */
    public Keyframe(T value) {
        this.startValue = value;
        this.endValue = value;
    }
}
