/*
 * Bitmap cache whose entries are weak references, so the garbage collector may reclaim bitmaps
 * nothing else holds, after which their references return null.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * 描述：Bitmap缓存，弱引用
 */
public class WeakBitmapCache extends BitmapCache {

    @Override
    protected Reference<Bitmap> createReference(Bitmap bitmap) {
        return new WeakReference<>(bitmap);
    }

}
