package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

/** A keyframe of a position that moves along the path from its start point to its end point. */
public class PathKeyframe extends Keyframe<PointF> {
    private Path path;

    public PathKeyframe(PointF startValue, PointF endValue) {
        super(startValue);
        this.endValue = endValue;
        createPath();
    }

    /** Makes the path anew from the start and end values (a straight line; none while one is missing). */
    public void createPath() {
        if (startValue == null || endValue == null || startValue.equals(endValue.x, endValue.y)) {
            path = null;
            return;
        }
        path = new Path();
        path.moveTo(startValue.x, startValue.y);
        path.lineTo(endValue.x, endValue.y);
    }

    public Path getPath() {
        return path;
    }
}
