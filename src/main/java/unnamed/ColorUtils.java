/*
 * Mixes two packed ARGB colors: color channels go from sRGB to linear light, are interpolated by
 * the fraction and converted back, while alpha is interpolated directly.
 */
package unnamed;

//颜色混合工具类
public class ColorUtils {
    //0.04045：表示 sRGB 伽马曲线中，线性段与幂函数段的分界阈值
    private static float toLinear(float channel) {
        // Below the threshold the sRGB curve is linear, so dividing by 12.92 suffices; above it
        // the power curve is inverted.
        return channel <= 0.04045f ? channel / 12.92f : //将sRGB值（0~1范围）转换为线性值
                (float) Math.pow((channel + 0.055f) / 1.055f, 2.4f);//使用伽玛校正公式计算线性值
    }

    //将线性颜色值（0-1范围）转换为sRGB值。
    private static float toSrgb(float linear) {
        return linear <= 0.0031308f ? linear * 12.92f :
                (float) (Math.pow(linear, 1 / 2.4f) * 1.055f - 0.055f);
    }

    /**
     * 在线性空间中混合两种颜色。
     *
     * @param fraction 第二种颜色所占的比例。
     * @param a       混合的第一种颜色。
     * @param b       要混合的第二种颜色。
     * @return 两种颜色混合的颜色。
     */
    //fraction核心参数：控制两种颜色的混合比例，范围0~1
    //  0：完全使用颜色a
    //  1：完全使用颜色b
    //0.5：a和b各占一半  a-起始颜色  b-结束颜色
    public static int blendColors(float fraction, int a, int b) {
        // Equal colors return at once whatever the fraction; the fraction is not clamped.
        if (a == b) {
            return a;
        }
        float a1 = ((a >> 24) & 0xff) / 255f;
        float r1 = toLinear(((a >> 16) & 0xff) / 255f);
        float g1 = toLinear(((a >> 8) & 0xff) / 255f);
        float b1 = toLinear(((a) & 0xff) / 255f);

        float a2 = ((b >> 24) & 0xff) / 255f;
        float r2 = toLinear(((b >> 16) & 0xff) / 255f);
        float g2 = toLinear(((b >> 8) & 0xff) / 255f);
        float b2 = toLinear(((b) & 0xff) / 255f);

        // Example: black and white at 0.5 give linear 0.5, which toSrgb turns into about 0.735, so
        // 188 rather than a plain average's 128.
        float r = toSrgb(r1 + (r2 - r1) * fraction) * 255f;
        float g = toSrgb(g1 + (g2 - g1) * fraction) * 255f;
        float blue = toSrgb(b1 + (b2 - b1) * fraction) * 255f;
        float a3 = a1 + (a2 - a1) * fraction;

        return ((Math.round(a3 * 255)) << 24) |
                (Math.round(r) << 16) |
                (Math.round(g) << 8) |
                Math.round(blue);
    }
}
