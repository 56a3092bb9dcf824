/*
 * Maps one overall progress value onto a position in a keyframe list. setProgress stores the
 * value, and currentFrame scales it between the first keyframe's start and the last one's end.
 * getCurrentKeyframe picks the keyframe that frame falls in, and the subclass's getValue works
 * within it using the linear fraction. Listeners hear of changes only when notifyListeners is
 * called, since setProgress never calls it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A value animated over keyframes of values {@code K} to values {@code A}; the progress runs from the first
 * keyframe's start to the last one's end. It tells its listeners when its value changes.
 */
public abstract class BaseKeyframeAnimation<K, A> {
    private final List<AnimationListener> listeners = new ArrayList<>();
    private final List<? extends Keyframe<K>> keyframes;
    protected LottieValueCallback<A> valueCallback;
    private float progress;

    public BaseKeyframeAnimation(List<? extends Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    public void addUpdateListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public void notifyListeners() {
        for (AnimationListener listener : listeners) {
            listener.onValueChanged();
        }
    }

    public abstract A getValue(Keyframe<K> keyframe, float keyframeProgress);

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public A getValue() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        // Returns null when the list has no keyframes.
        return keyframe == null ? null : getValue(keyframe, getLinearCurrentKeyframeProgress());
    }

    public float getOverallProgress() {
        return progress;
    }

    /** How far (0..1) the progress is through the keyframe it falls in. */
    protected float getLinearCurrentKeyframeProgress() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        // A keyframe with no end, or with an end not after its start, has no span to divide by, so
        // the fraction is 0.
        if (keyframe == null || keyframe.endFrame == null || keyframe.endFrame <= keyframe.startFrame) {
            return 0f;
        }
        // Example: a keyframe spanning frames 10 to 20 at frame 15 gives (15 - 10) / 10 = 0.5.
        return (currentFrame() - keyframe.startFrame) / (keyframe.endFrame - keyframe.startFrame);
    }

    /**
     * Requires at least one keyframe, because get(0) fails on an empty list; getCurrentKeyframe
     * checks for that before calling.
     */
    private float currentFrame() {
        Keyframe<K> first = keyframes.get(0);
        Keyframe<K> last = keyframes.get(keyframes.size() - 1);
        // A last keyframe with no end frame is taken to end at its start.
        float end = last.endFrame == null ? last.startFrame : last.endFrame;
        // Example: first start 0, last end 100 and progress 0.25 give frame 25.
        return first.startFrame + progress * (end - first.startFrame);
    }

    private Keyframe<K> getCurrentKeyframe() {
        if (keyframes.isEmpty()) {
            return null;
        }
        float frame = currentFrame();
        for (Keyframe<K> keyframe : keyframes) {
            // An open-ended keyframe matches any frame. A frame past every end falls through to
            // the last keyframe.
            if (keyframe.endFrame == null || frame < keyframe.endFrame) {
                return keyframe;
            }
        }
        return keyframes.get(keyframes.size() - 1);
    }

    public interface AnimationListener {
        void onValueChanged();
    }
}
