/*
 * Draws a Lottie stroke whose paint carries a linear or radial gradient. The gradient is built
 * from three keyframe animations: the start point, the end point and the colors. An optional
 * GRADIENT_COLOR value callback overrides the colors. Each draw computes a cache key from the
 * three animations' quantized progress and reuses a cached shader for that key or builds and
 * stores a new one. The shader's local matrix is then set to the parent matrix before the base
 * class strokes the path.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.model.content.GradientStroke;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.layer.BaseLayer;

public class GradientStrokeContent extends BaseStrokeContent {

    /**
     * Shaders are keyed by getCacheKey, so frames whose quantized progress matches share one
     * shader object.
     */
    private final LongSparseArray<LinearGradient> linearGradientCache = new LongSparseArray<>();
    private final LongSparseArray<RadialGradient> radialGradientCache = new LongSparseArray<>();

    private final String name;
    private final boolean hidden;
    private final GradientType gradientType;
    private final BaseKeyframeAnimation<PointF, PointF> startPointAnimation;
    private final BaseKeyframeAnimation<PointF, PointF> endPointAnimation;
    private final BaseKeyframeAnimation<GradientColor, GradientColor> colorsAnimation;
    private final int cacheSteps;

    private final RectF boundsRect = new RectF();

    /**
     * Set through addValueCallback. While present, its colors replace the keyframe colors in each
     * newly built shader.
     */
    @Nullable private ValueCallbackAnimation colorCallbackAnimation;

    private static final int SAMPLE_SIZE = 32;

    public GradientStrokeContent(LottieDrawable lottieDrawable, BaseLayer layer,
                                 GradientStroke stroke) {
        super(lottieDrawable, layer, stroke.getCapType().toPaintCap(),
                stroke.getJoinType().toPaintJoin(), stroke.getMiterLimit(), stroke.getOpacity(),
                stroke.getWidth(), stroke.getLineDashPattern(), stroke.getDashOffset());
        name = stroke.getName();
        gradientType = stroke.getGradientType();
        hidden = stroke.isHidden();

        // This is the number of progress buckets used in the cache key: the duration divided by
        // 32, truncated. A duration of 3200 gives 100. Anything under 32 gives 0, which makes
        // every key 17, so one shader is reused for the whole animation.
        cacheSteps = (int) (lottieDrawable.getComposition().getDuration() / SAMPLE_SIZE);

        colorsAnimation = stroke.getGradientColor().createAnimation();
        colorsAnimation.addUpdateListener(this);
        layer.addAnimation(colorsAnimation);

        startPointAnimation = stroke.getStartPoint().createAnimation();
        startPointAnimation.addUpdateListener(this);
        layer.addAnimation(startPointAnimation);

        endPointAnimation = stroke.getEndPoint().createAnimation();
        endPointAnimation.addUpdateListener(this);
        layer.addAnimation(endPointAnimation);
    }

    /**
     * Returns the cached shader when one exists. Otherwise it builds a clamped linear gradient
     * from the current points, colors and positions, and caches it.
     */
    private LinearGradient createLinearGradient() {
        int hash = getCacheKey();
        LinearGradient shader = linearGradientCache.get(hash);
        if (shader != null) {
            return shader;
        }

        PointF startPoint = startPointAnimation.getValue();
        PointF endPoint = endPointAnimation.getValue();
        GradientColor gradientColor = colorsAnimation.getValue();
        int[] colors = applyColorCallback(gradientColor.getColors());
        float[] positions = gradientColor.getPositions();

        LinearGradient newShader = new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y,
                colors, positions, Shader.TileMode.CLAMP);
        linearGradientCache.put(hash, newShader);
        return newShader;
    }

    /**
     * Each progress value (0 to 1) is scaled by cacheSteps and rounded, and each nonzero result
     * multiplies the hash. With 100 steps and progress 0.5, 0 and 0.25, the key is 17*31*50*31*25
     * = 20,421,250. Zero progress leaves the hash unchanged, and products beyond the int range
     * wrap.
     */
    private int getCacheKey() {
        int startPointProgress = Math.round(startPointAnimation.getProgress() * cacheSteps);
        int endPointProgress = Math.round(endPointAnimation.getProgress() * cacheSteps);
        int colorProgress = Math.round(colorsAnimation.getProgress() * cacheSteps);
        int hash = 17;
        if (startPointProgress != 0) {
            hash = hash * 31 * startPointProgress;
        }
        if (endPointProgress != 0) {
            hash = hash * 31 * endPointProgress;
        }
        if (colorProgress != 0) {
            hash = hash * 31 * colorProgress;
        }
        return hash;
    }



    /**
     * With no callback, the keyframe colors are returned unchanged. Otherwise the callback colors
     * are written into the given array when the lengths match, or into a new array of the
     * callback's length.
     */
    private int[] applyColorCallback(int[] colors) {
        if (colorCallbackAnimation != null) {
            Integer[] callbackColors = (Integer[]) colorCallbackAnimation.getValue();
            if (colors.length == callbackColors.length) {
                for (int i = 0; i < colors.length; i++) {
                    colors[i] = callbackColors[i];
                }
            } else {
                colors = new int[callbackColors.length];
                for (int i = 0; i < callbackColors.length; i++) {
                    colors[i] = callbackColors[i];
                }
            }
        }
        return colors;
    }


    /**
     * Uses the same caching as the linear case, but the start point is the center and the radius
     * is the distance to the end point. For example, (0,0) and (3,4) give a radius of 5.
     */
    private RadialGradient createRadialGradient() {
        int hash = getCacheKey();
        RadialGradient shader = radialGradientCache.get(hash);
        if (shader != null) {
            return shader;
        }

        PointF startPoint = startPointAnimation.getValue();
        PointF endPoint = endPointAnimation.getValue();
        GradientColor gradientColor = colorsAnimation.getValue();
        int[] colors = applyColorCallback(gradientColor.getColors());
        float[] positions = gradientColor.getPositions();
        float x0 = startPoint.x;
        float y0 = startPoint.y;
        float x1 = endPoint.x;
        float y1 = endPoint.y;
        float r = (float) Math.hypot(x1 - x0, y1 - y0);

        RadialGradient newShader = new RadialGradient(x0, y0, r, colors, positions, Shader.TileMode.CLAMP);
        radialGradientCache.put(hash, newShader);
        return newShader;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) {
            return;
        }

        getBounds(boundsRect, parentMatrix, false);

        Shader shader;
        if (gradientType == GradientType.LINEAR) {
            shader = createLinearGradient();
        } else {
            shader = createRadialGradient();
        }


        // This runs on every draw, cached shaders included, so a reused shader still follows the
        // current transform.
        shader.setLocalMatrix(parentMatrix);
        paint.setShader(shader);

        super.draw(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable AnimatedValue<T> callback) {
        super.addValueCallback(property, callback);
        // Only GRADIENT_COLOR is handled here. A null callback detaches and clears the override. A
        // non-null one is wrapped in an animation that is registered with this content and the
        // layer.
        if (property == com.airbnb.lottie.LottieProperty.GRADIENT_COLOR) {
            if (callback == null) {
                if (colorCallbackAnimation != null) {
                    layer.removeAnimation(colorCallbackAnimation);
                }
                colorCallbackAnimation = null;
            } else {
                colorCallbackAnimation =
                        new ValueCallbackAnimation<>(callback);
                colorCallbackAnimation.addUpdateListener(this);
                layer.addAnimation(colorCallbackAnimation);
            }
        }
    }
}
