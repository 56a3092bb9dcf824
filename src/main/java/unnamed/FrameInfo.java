/*
 * A reusable holder of one frame's keyframe values and progress. set overwrites all seven fields
 * at once and returns the same instance, so one object can be refilled for each frame and passed
 * straight on.
 */
package unnamed;

/** The facts of one animation frame that a value callback computes its value from. */
public class FrameInfo<T> {
    float linearKeyframeProgress;
    float interpolatedKeyframeProgress;
    T startValue;
    T endValue;
    float startFrame;
    float endFrame;
    float frameRate;

    public FrameInfo<T> set(float linearKeyframeProgress, float interpolatedKeyframeProgress, T startValue,
                            T endValue, float startFrame, float endFrame, float frameRate) {
        this.linearKeyframeProgress = linearKeyframeProgress;
        this.interpolatedKeyframeProgress = interpolatedKeyframeProgress;
        this.startValue = startValue;
        this.endValue = endValue;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.frameRate = frameRate;
        return this;
    }
}
