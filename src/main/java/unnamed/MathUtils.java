/*
 * Static helpers for Euclidean distance, linear interpolation and rounding; the private
 * constructor blocks instances.
 */
package unnamed;

/**
 * 数学工具类
 *
 */
public final class MathUtils {

    private MathUtils() {
    }
    public static float distance(float x1, float y1, float x2, float y2) {
        float x = x1 - x2;
        float y = y1 - y2;
        return (float) Math.sqrt(x * x + y * y);
    }

    public static float distance(int x1, int y1, int x2, int y2) {
        int x = x1 - x2;
        int y = y1 - y2;
        return (float) Math.sqrt(x * x + y * y);
    }

    public static int lerp(int a, int b, float f) { return (int) (a + f * (b - a)); }

    public static int round(float f) {
        // Rounds half away from zero, because the cast truncates toward zero: 2.5 gives 3 and -2.5
        // gives -3.
        return (int) (f + (f < 0.0f ? -0.5f : 0.5f));
    }
}
