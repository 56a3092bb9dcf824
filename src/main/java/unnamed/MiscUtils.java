/*
 * Float helpers; lerp passes its arguments unchanged to MathHelper.lerp.
 */
package unnamed;

public final class MiscUtils {
    private MiscUtils() {
    }

    public static float lerp(float a, float b, float fraction) {
        return MathHelper.lerp(a, b, fraction);
    }
}
