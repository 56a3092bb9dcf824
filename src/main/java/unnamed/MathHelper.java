/*
 * Linear interpolation: fraction 0 gives a, 1 gives b, and 0.5 gives the midpoint.
 */
package unnamed;

public final class MathHelper {
    private MathHelper() {
    }

    public static float lerp(float a, float b, float fraction) {
        return a + fraction * (b - a);
    }
}
