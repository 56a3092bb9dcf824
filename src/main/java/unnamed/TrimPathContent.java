/*
 * Supplies a Lottie shape's path, cached until the shape animation or a linked trim changes.
 * getPath rebuilds from the animation's current value with even-odd fill, applies collected
 * simultaneous trims, and marks the cache valid; a hidden shape yields an empty path.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.ShapePath;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.List;

public class TrimPathContent implements PathContent, BaseKeyframeAnimation.AnimationListener {
    private final String name;
    private final boolean hidden;
    private final LottieDrawable drawable;
    private final BaseKeyframeAnimation<?, Path> pathAnimation;

    private final Path path = new Path();
    /**
     * False after any update; getPath rebuilds only then.
     */
    private boolean pathValid;

    private TrimPathAggregator pathTrimmer = new TrimPathAggregator();

    public TrimPathContent(
            LottieDrawable drawable, BaseLayer layer, ShapePath shape) {
        name = shape.Ꮅ();
        hidden = shape.㴙();
        this.drawable = drawable;
        pathAnimation = shape.㝜().ஊ();
        layer.䈽(pathAnimation);
        // Listening here makes every animation update clear the cache and redraw.
        pathAnimation.addUpdateListener(this);
    }

    private void invalidatePath() {
        pathValid = false;
        drawable.invalidateSelf();
    }

    @Override public String getName() {
        return name;
    }

    @Override public Path getPath() {
        if (pathValid) {
            return path;
        }

        path.reset();

        // A hidden shape still marks the cache valid, so the empty path is reused until the next
        // change.
        if (hidden) {
            pathValid = true;
            return path;
        }

        path.set(pathAnimation.getValue());
        path.setFillType(Path.FillType.EVEN_ODD);

        pathTrimmer.apply(path);

        pathValid = true;
        return path;
    }

    @Override public void onValueChanged() {
        invalidatePath();
    }

    @Override public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        for (int i = 0; i < contentsBefore.size(); i++) {
            Content content = contentsBefore.get(i);
            // Only trims before this shape with SIMULTANEOUSLY type are collected, and this
            // content listens to each so trim changes also clear the cache.
            if (content instanceof TrimPathsContent) {
                TrimPathsContent trimPathContent = (TrimPathsContent) content;
                if (trimPathContent.getType() == ShapeTrimPath.Type.SIMULTANEOUSLY) {
                    pathTrimmer.add(trimPathContent);
                    trimPathContent.addListener(this);
                }
            }
        }
    }
}
