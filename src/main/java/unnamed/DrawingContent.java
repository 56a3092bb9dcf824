package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public interface DrawingContent extends Content {

  /**
   * @param parentMatrix A transform matrix that should get applied to this
   *                     content.
   * @param parentAlpha  A value from 0-255 indicating the transparency that should
   *                     get applied to this content.
   */
  void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha);

  void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents);
}
