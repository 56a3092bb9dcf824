package unnamed;

import java.util.List;

/** A value animated over keyframes; the progress runs from the first keyframe's start to the last one's end. */
public abstract class BaseKeyframeAnimation<T> {
    private final List<? extends Keyframe<T>> keyframes;
    protected LottieValueCallback<T> valueCallback;
    private float progress;

    public BaseKeyframeAnimation(List<? extends Keyframe<T>> keyframes) {
        this.keyframes = keyframes;
    }

    public abstract T getValue(Keyframe<T> keyframe, float keyframeProgress);

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public T getValue() {
        Keyframe<T> keyframe = getCurrentKeyframe();
        return keyframe == null ? null : getValue(keyframe, getLinearCurrentKeyframeProgress());
    }

    public float getOverallProgress() {
        return progress;
    }

    /** How far (0..1) the progress is through the keyframe it falls in. */
    protected float getLinearCurrentKeyframeProgress() {
        Keyframe<T> keyframe = getCurrentKeyframe();
        if (keyframe == null || keyframe.endFrame == null || keyframe.endFrame <= keyframe.startFrame) {
            return 0f;
        }
        return (currentFrame() - keyframe.startFrame) / (keyframe.endFrame - keyframe.startFrame);
    }

    private float currentFrame() {
        Keyframe<T> first = keyframes.get(0);
        Keyframe<T> last = keyframes.get(keyframes.size() - 1);
        float end = last.endFrame == null ? last.startFrame : last.endFrame;
        return first.startFrame + progress * (end - first.startFrame);
    }

    private Keyframe<T> getCurrentKeyframe() {
        if (keyframes.isEmpty()) {
            return null;
        }
        float frame = currentFrame();
        for (Keyframe<T> keyframe : keyframes) {
            if (keyframe.endFrame == null || frame < keyframe.endFrame) {
                return keyframe;
            }
        }
        return keyframes.get(keyframes.size() - 1);
    }
}
