/*
 * Checks the linear evaluators and tweens at sample fractions, and ColorUtils.blendColors at both
 * ends and the midpoint, where colour channels are mixed in linear light while alpha is mixed
 * directly.
 */
package unnamed;

import android.graphics.PointF;
import android.view.animation.AccelerateInterpolator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class InterpolationTest {

    @Test
    public void evaluatorsAndTweensBlendStartAndEnd() {
        // 10 + 0.25 × (70 − 10) = 25.
        assertEquals(Integer.valueOf(25), new IntEvaluator().evaluate(0.25f, 10, 70));
        assertEquals(Integer.valueOf(40), new IntTween(0, 100).getValue(0.4f));
        // (0.5)^2 with an accelerating interpolator
        assertEquals(Integer.valueOf(25), new IntTween(0, 100, new AccelerateInterpolator()).getValue(0.5f));
        assertEquals(5f, new FloatTween(0f, 10f).getValue(0.5f), 1e-6f);
        // Each coordinate is interpolated on its own: x from 0 to 100 and y from 10 to 30 give
        // (50, 20) at 0.5.
        PointF point = new PointFEvaluator(new PointF(0, 10), new PointF(100, 30)).getValue(0.5f);
        assertEquals(50f, point.x, 1e-6f);
        assertEquals(20f, point.y, 1e-6f);
    }

    @Test
    public void colorUtilsBlendsInLinearLight() {
        assertEquals(0xFF000000, ColorUtils.blendColors(0f, 0xFF000000, 0xFFFFFFFF));
        assertEquals(0xFFFFFFFF, ColorUtils.blendColors(1f, 0xFF000000, 0xFFFFFFFF));
        // half-way in linear light is sRGB 188, brighter than the 128 of a plain blend
        assertEquals(0xFFBCBCBC, ColorUtils.blendColors(0.5f, 0xFF000000, 0xFFFFFFFF));
        // Alpha goes from 0x00 to 0xFF, so half of 255 gives 0x80, while the red channels are
        // equal and stay 0xFF.
        assertEquals(0x80FF0000, ColorUtils.blendColors(0.5f, 0x00FF0000, 0xFFFF0000));
    }
}
