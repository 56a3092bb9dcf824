/*
 * Loads a square resource into a 48 by 48 ImageView with the circle loader, then checks that a
 * corner pixel is transparent while the centre stays opaque. NATIVE graphics mode gives real pixel
 * data, and the load finishes off the main thread, so the test polls for the result.
 */
package cn.pelvolix.search.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import cn.pelvolix.search.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideImageLoaderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void circleResourceCutsTheCornersOff() throws InterruptedException {
        ImageView avatar = new ImageView(app);
        avatar.setLayoutParams(new ViewGroup.LayoutParams(48, 48));
        // an opaque square picture
        GlideImageLoader.INSTANCE.loadCircleResource(app, R.drawable.icon_video_top_tip_img, avatar);
        Bitmap shown = null;
        // Polls up to 500 times, 10 ms apart, about 5 s in all, idling the main looper each time
        // so Glide's result reaches the view.
        for (int i = 0; i < 500 && shown == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            Drawable drawable = avatar.getDrawable();
            // A cross-fade wraps the result in a TransitionDrawable whose layer 1 is the new
            // image.
            if (drawable instanceof TransitionDrawable) {
                drawable = ((TransitionDrawable) drawable).getDrawable(1);
            }
            if (drawable instanceof BitmapDrawable) {
                shown = ((BitmapDrawable) drawable).getBitmap();
            }
        }
        // Shifting right by 24 leaves the alpha byte: 0 at corner (0,0) and 0xFF at the centre
        // (24,24) of the 48-pixel view.
        assertEquals(0, shown.getPixel(0, 0) >>> 24);
        assertEquals(0xFF, shown.getPixel(24, 24) >>> 24);
    }
}
