/*
 * Interpolates between two points by lerping x and y separately, with the ratio supplied by the
 * ValueEvaluator base.
 */
package unnamed;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class PointFEvaluator extends ValueEvaluator<PointF> {

  /**
   * Reused by every call, so each result overwrites the last; callers must copy it to keep it. At
   * 0.5, (0,0) to (10,20) gives (5,10).
   */
  private final PointF result = new PointF();

  public PointFEvaluator(PointF startValue, PointF endValue) {
    super(startValue, endValue);
  }

  public PointFEvaluator(PointF startValue, PointF endValue, Interpolator interpolator) {
    super(startValue, endValue, interpolator);
  }

  @Override PointF interpolate(PointF startValue, PointF endValue, float interpolatedRatio) {

    result.set(MiscUtils.lerp(startValue.x, endValue.x, interpolatedRatio),
            MiscUtils.lerp(startValue.y, endValue.y, interpolatedRatio));
    return result;
  }
}
