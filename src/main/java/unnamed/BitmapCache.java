/*
 * Base for memory caches that hold bitmaps through references, which may be cleared. put wraps
 * each bitmap in the Reference from createReference, and get and remove unwrap it, returning null
 * both for an absent key and for a cleared reference. All access goes through one synchronized
 * map.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A bitmap memory cache that holds each bitmap through the reference its subclass makes. */
public abstract class BitmapCache implements BitmapMemoryCache {
    private final Map<String, Reference<Bitmap>> cache = Collections.synchronizedMap(new HashMap<>());

    @Override
    public boolean put(String key, Bitmap value) {
        cache.put(key, createReference(value));
        return true;
    }

    @Override
    public Bitmap get(String key) {
        Reference<Bitmap> reference = cache.get(key);
        return reference == null ? null : reference.get();
    }

    @Override
    public Bitmap remove(String key) {
        Reference<Bitmap> reference = cache.remove(key);
        return reference == null ? null : reference.get();
    }

    @Override
    public Collection<String> keys() {
        synchronized (cache) {
            // Iterating a synchronized map's key set needs the map's own lock. The copy lets
            // callers iterate afterwards without holding it.
            return new ArrayList<>(cache.keySet());
        }
    }

    @Override
    public void clear() {
        cache.clear();
    }

    protected abstract Reference<Bitmap> createReference(Bitmap bitmap);
}
