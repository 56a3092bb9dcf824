/*
 * Wraps another bitmap cache so that put first evicts any stored entry whose key the given
 * comparator treats as equal to the new key. Every other operation passes straight through to the
 * wrapped cache.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Collection;
import java.util.Comparator;

/**
 * 通过自定义比较器确定key是否相同的Cache包装类
 */
public class ComparatorBitmapCache implements BitmapMemoryCache {

    private final BitmapMemoryCache delegate;

    private final Comparator<String> keyComparator;


    public ComparatorBitmapCache(BitmapMemoryCache delegate, Comparator<String> keyComparator) {
        this.delegate = delegate;
        this.keyComparator = keyComparator;
    }

    @Override
    public void clear() {
        delegate.clear();
    }

    @Override
    public Bitmap get(String key) {
        // Lookup uses the exact key string, not the comparator, so a key that only compares equal
        // finds nothing.
        return delegate.get(key);
    }

    @Override
    public Collection<String> keys() {
        return delegate.keys();
    }

    @Override
    public Bitmap remove(String key) {
        return delegate.remove(key);
    }

    @Override
    public boolean put(String key, Bitmap value) {
        // 因为使用比较器比较key是否相等，直接调用底层的put方法可能会遇到key不同，但key所代表的图片又相同的问题
        // 所以这里用遍历整个缓存的方式判断是否已经存在相应的图片，如果存在，删除已存在的缓存
        // 有遍历缓存和删除缓存的操作，加锁
        synchronized (delegate) {
            // A compare result of zero counts as a match, and only the first matching stored key
            // is removed.
            String originalKey = null;
            for (String otherKey : delegate.keys()) {
                if (keyComparator.compare(key, otherKey) == 0) { //比对
                    originalKey = otherKey;
                    break;
                }
            }

            if (originalKey != null) { //如果存在需要先删除
                delegate.remove(originalKey);
            }
        }
        return delegate.put(key, value);
    }
}
