/*
 * Interpolates a point along each keyframe's Path by arc length, for animations whose keyframes
 * are PathKeyframes. A registered value callback can replace the computed point. The returned
 * PointF is one shared instance that is overwritten on each call.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.List;

public class PathKeyframeAnimation extends BaseKeyframeAnimation<PointF, PointF> {
  private final PointF point = new PointF();
  private final float[] pathPoints = new float[2];
  private PathMeasure pathMeasure = new PathMeasure();

  // Keyframe whose path is currently set on pathMeasure, so the path is only set again when it changes.
  private PathKeyframe cachedKeyframe;

  public PathKeyframeAnimation(List<? extends Keyframe<PointF>> keyframes) {
    super(keyframes);
  }

  @Override public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
    // Keyframes given to this animation must be PathKeyframes, or the cast throws.
    PathKeyframe pathKeyframe = (PathKeyframe) keyframe;
    Path path = pathKeyframe.getPath();
    // Without a path there is nothing to measure, so the keyframe's start value is used as is.
    if (path == null) {
      return keyframe.startValue;
    }

    LottieValueCallback<PointF> valueCallback = this.valueCallback;
    if (valueCallback != null) {
      PointF value =
          valueCallback.getValueInternal(pathKeyframe.startFrame, pathKeyframe.endFrame,
              pathKeyframe.startValue, pathKeyframe.endValue, getLinearCurrentKeyframeProgress(),
              keyframeProgress, getOverallProgress());
      if (value != null) {
        return value;
      }
    }

    if (cachedKeyframe != pathKeyframe) {
      pathMeasure.setPath(path, false);
      cachedKeyframe = pathKeyframe;
    }
    // Progress maps to distance along the path. For example, 0.25 on a path 200 long gives the
    // position 50 units in, and the tangent is not requested.
    pathMeasure.getPosTan(keyframeProgress * pathMeasure.getLength(), pathPoints, null);
    point.set(pathPoints[0], pathPoints[1]);
    return point;
  }
}
