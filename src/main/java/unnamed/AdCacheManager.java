/*
 * Keeps one process-wide cache of ad loaders, grouped by string key, with each group held in a
 * sorted concurrent set of CacheEntry wrappers. Keys come in two forms: raw keys used as given,
 * and prefixed keys built by putting the StringCipher.encrypt result in front of a position id.
 * The public interface methods only choose the key form and hand off to a few private helpers.
 * Writes go through addLoader, which calls toCache on the loader, stores the result and renumbers
 * impression order; reads go through fetchLoader, which drops expired or already-shown entries and
 * returns the head of the set. The only mutable state is loaderPool, reached through the
 * singleton.
 */
package unnamed;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * 广告缓存管理类
 */


public class AdCacheManager implements AdPool, AdPoolReader {

    private static final String LOG_TAG = StringCipher.encrypt("");

    /**
     * Key modes for addLoaderByMode and findBySession: MODE_PREFIXED adds the cipher prefix to the
     * position id, and any other value uses the id as the whole key.
     */
    public static final int MODE_PLAIN = 0;
    public static final int MODE_PREFIXED = 1;

    /**
     * Maps each full key to its loaders. ConcurrentSkipListSet with no comparator orders by
     * CacheEntry's natural ordering, so membership, removal and duplicate checks go by compareTo,
     * and first() is the entry served next.
     */
    private final Map<String, ConcurrentSkipListSet<CacheEntry>> loaderPool = new ConcurrentHashMap<>();

    /**
     * Only SingletonHolder calls this, so all callers share one pool.
     */
    private AdCacheManager() {
    }

    /**
     * Empties the key's set but leaves the key mapped, so later adds reuse that set; a null key
     * returns at once and an unknown key is only logged.
     */
    private void clearPool(String key) {
        if (key == null) return;

        // Both branches differ only in log text, chosen by whether the key carries the prefix; the
        // same pattern repeats throughout the class.
        if (key.startsWith(StringCipher.encrypt(""))) {
            LogUtils.logi(LOG_TAG, StringCipher.encrypt("") + key + StringCipher.encrypt(""));
        } else {
            LogUtils.logi(LOG_TAG, StringCipher.encrypt("") + key + StringCipher.encrypt(""));
        }
        if (loaderPool.containsKey(key)) {
            ConcurrentSkipListSet<CacheEntry> loaderList = loaderPool.get(key);
            if (loaderList != null) {
                loaderList.clear();
                if (SceneAdSdk.isDebug()) {
                    if (key.startsWith(StringCipher.encrypt(""))) {
                        LogUtils.logi(LOG_TAG, StringCipher.encrypt("") + key + StringCipher.encrypt("") + loaderList.toString());
                    } else {
                        LogUtils.logi(LOG_TAG, StringCipher.encrypt("") + key + StringCipher.encrypt("") + loaderList.toString());
                    }
                }
            }
        }
    }

    /**
     * Removes entries that are expired or whose loader reports isHasTransferShow; the set's
     * iterator is weakly consistent, so removing inside the loop does not throw
     * ConcurrentModificationException.
     */
    private void removeInvalid(ConcurrentSkipListSet<CacheEntry> loaderList) {
        if (loaderList == null) return;

        for (CacheEntry entry : loaderList) {
            if (entry.isExpired()) {
                loaderList.remove(entry);
            } else {
                if (entry.loader.isHasTransferShow()) {
                    loaderList.remove(entry);
                }
            }
        }
    }

    /**
     * Prunes invalid entries as a side effect, then returns true only if at least one entry
     * remains.
     */
    private boolean hasAvailable(String key) {
        if (key == null) return false;

        if (loaderPool.containsKey(key)) {
            ConcurrentSkipListSet<CacheEntry> loaderList = loaderPool.get(key);
            removeInvalid(loaderList);
            return !(loaderList == null || loaderList.isEmpty());
        }
        return false;
    }

    private void removeLoader(String key, AdLoader loader) {
        if (key == null) return;

        if (loaderPool.containsKey(key)) {
            ConcurrentSkipListSet<CacheEntry> loaderList = loaderPool.get(key);
            if (!loaderList.isEmpty()) {
                // Matches by wrapping the loader in a fresh CacheEntry and relying on the set's
                // compareTo; the success log runs only when an entry was actually removed, while
                // the debug dump runs whenever the set was non-empty.
                if (loaderList.remove(CacheEntry.wrap(loader))) {
                    if (key.startsWith(StringCipher.encrypt(""))) {
                        LogUtils.logi(LOG_TAG, StringCipher.encrypt("") + key + StringCipher.encrypt("") + loader.getPositionId());
                    } else {
                        LogUtils.logi(LOG_TAG, StringCipher.encrypt("") + key + StringCipher.encrypt("") + loader.getPositionId());
                    }
                }
                if (SceneAdSdk.isDebug()) {
                    if (key.startsWith(StringCipher.encrypt(""))) {
                        LogUtils.logi(LOG_TAG, StringCipher.encrypt("") + key + StringCipher.encrypt("") + loaderList.toString());
                    } else {
                        LogUtils.logi(LOG_TAG, StringCipher.encrypt("") + key + StringCipher.encrypt("") + loaderList.toString());
                    }
                }
            }
        }
    }

    /**
     * The holder idiom creates the instance on the first getInstance call, and the JVM's class
     * initialisation makes that creation happen once across threads.
     */
    private static class SingletonHolder {
        private static final AdCacheManager instance = new AdCacheManager();
    }

    public static AdCacheManager getInstance() {
        return SingletonHolder.instance;
    }


    @Override
    public boolean isAvailable(String posId) {
        return hasAvailable(posId);
    }

    @Override
    public void cacheLoader(String posId, AdLoader loader) {
        addLoader(StringCipher.encrypt("") + posId, loader);
    }

    /**
     * 按 mode 二选一调用 addLoaderPlain 或 cacheLoader
     */
    public void addLoaderByMode(String adPositionId, int mode, AdLoader loader) {
        // For example, mode 1 stores under prefix plus id through cacheLoader, while mode 0 or 5
        // stores under the id itself through addLoaderPlain.
        if (mode == MODE_PREFIXED) {
            cacheLoader(adPositionId, loader);
        } else {
            addLoaderPlain(adPositionId, loader);
        }
    }

    @Override
    public void clearPrefixed(String rawPosId) {
        clearPool(StringCipher.encrypt("") + rawPosId);
    }

    /**
     * Uses posId unchanged and goes through pollLoader, so the returned loader's quote count is
     * incremented, unlike fetchLoaderNoQuote.
     */
    @Override
    public AdLoader takeLoader(String posId) {
        return pollLoader(posId);
    }

    @Override
    public void removeLoaderPrefixed(String rawPosId, AdLoader loader) {
        removeLoader(StringCipher.encrypt("") + rawPosId, loader);
    }

    @Override
    public void removeLoaderRaw(String fullKey, AdLoader loader) {
        removeLoader(fullKey, loader);
    }

    @Override
    public AdLoader fetchPrefixedLoader(String rawPosId) {
        // Passes true, so the loader is returned without incrementing its quote count.
        return fetchLoader(StringCipher.encrypt("") + rawPosId, true);
    }

    @Override
    public AdLoader pollPrefixedLoader(String rawPosId) {
        return pollLoader(StringCipher.encrypt("") + rawPosId);
    }

    @Override
    public AdLoader fetchLoaderNoQuote(String fullKey) {
        return fetchLoader(fullKey, true);
    }

    @Override
    public void addLoaderPlain(String fullKey, AdLoader loader) {
        addLoader(fullKey, loader);
    }

    @Override
    public boolean hasPrefixedAvailable(String rawPosId) {
        return hasAvailable(StringCipher.encrypt("") + rawPosId);
    }

    @Override
    public void clearPoolPlain(String fullKey) {
        clearPool(fullKey);
    }

    /**
     * 通过 sessionId 查找缓存池中可展示的 loader
     *
     * @param rawPosId 原始 posId
     * @param sessionId 广告 sessionId
     * @param mode 拼 key 模式：MODE_PLAIN(0) / MODE_PREFIXED(1)
     */
    public AdLoader findBySession(String rawPosId, String sessionId, int mode) {
        // Unlike fetchLoader, this skips invalid entries without removing them and changes no
        // quote count or eCPM field; the first match in set order wins.
        if (sessionId == null) return null;
        String key = rawPosId;
        if (mode == MODE_PREFIXED) {
            key = StringCipher.encrypt("") + rawPosId;
        }
        // For example, with rawPosId "123" and mode 0 only the key "123" is searched, and an
        // unmapped key gives null.
        if (!loaderPool.containsKey(key)) return null;
        ConcurrentSkipListSet<CacheEntry> entries = loaderPool.get(key);
        if (entries == null) return null;
        for (CacheEntry entry : entries) {
            if (entry.isExpired()) continue;
            AdLoader loader = entry.loader;
            if (loader == null) continue;
            if (loader.isHasTransferShow()) continue;
            if (sessionId.equals(loader.getSessionId())) {
                return loader;
            }
        }
        return null;
    }

    /**
     * Builds a text dump of every prefixed key as key, separator, the set's toString and a blank
     * line; dumpOtherPools lists the remaining keys.
     */
    public String dumpPrefixedPools() {
        StringBuffer buffer = new StringBuffer(StringCipher.encrypt(""));
        for (String key : loaderPool.keySet()) {
            if (key.startsWith(StringCipher.encrypt(""))) {
                ConcurrentSkipListSet<CacheEntry> loaderList = loaderPool.get(key);
                if (loaderList != null) {
                    buffer.append(key);
                    buffer.append(StringCipher.encrypt(""));
                    buffer.append(loaderList.toString());
                    buffer.append("\n");
                    buffer.append("\n");
                }
            }
        }
        return buffer.toString();
    }

    public String dumpOtherPools() {
        StringBuffer buffer = new StringBuffer(StringCipher.encrypt(""));
        for (String key : loaderPool.keySet()) {
            if (key.startsWith(StringCipher.encrypt(""))) {
                continue;
            }
            ConcurrentSkipListSet<CacheEntry> loaderList = loaderPool.get(key);
            if (loaderList != null) {
                buffer.append(key);
                buffer.append(StringCipher.encrypt(""));
                buffer.append(loaderList.toString());
                buffer.append("\n");
                buffer.append("\n");
            }
        }
        return buffer.toString();
    }

    private AdLoader pollLoader(String key) {
        return fetchLoader(key, false);
    }

    /**
     * isFetchLoader true fetches without counting a quote, and false increments the quote count.
     * In neither case is the returned entry removed, so the loader stays cached for later calls.
     */
    private AdLoader fetchLoader(String key, boolean isFetchLoader) {
        if (!loaderPool.containsKey(key)) {
            return null;
        }
        ConcurrentSkipListSet<CacheEntry> loaderList = loaderPool.get(key);
        if (loaderList == null || loaderList.isEmpty()) {
            return null;
        }
        removeInvalid(loaderList);
        if (loaderList.isEmpty()) {
            return null;
        }
        // Other threads share the set, so the head is checked again after pruning; an invalid head
        // is removed and the method recurses until a valid head is found or the set is empty.
        CacheEntry first = loaderList.first();
        AdLoader loader = first.loader;
        if (first.isExpired()) {
            if (SceneAdSdk.isDebug()) {
                if (key.startsWith(StringCipher.encrypt(""))) {
                    LogUtils.logi(LOG_TAG, StringCipher.encrypt("") + key + StringCipher.encrypt("") + loader.getPositionId());
                } else {
                    LogUtils.logi(LOG_TAG, StringCipher.encrypt("") + key + StringCipher.encrypt("") + loader.getPositionId());
                }
            }
            loaderList.remove(first);
            return fetchLoader(key, isFetchLoader);
        }
        if (loader.isHasTransferShow()) {
            if (SceneAdSdk.isDebug()) {
                if (key.startsWith(StringCipher.encrypt(""))) {
                    LogUtils.logi(LOG_TAG, StringCipher.encrypt("") + key + StringCipher.encrypt("") + loader.getPositionId());
                } else {
                    LogUtils.logi(LOG_TAG, StringCipher.encrypt("") + key + StringCipher.encrypt("") + loader.getPositionId());
                }
            }
            loaderList.remove(first);
            return fetchLoader(key, isFetchLoader);
        }
        if (SceneAdSdk.isDebug()) {
            if (key.startsWith(StringCipher.encrypt(""))) {
                LogUtils.logi(LOG_TAG, StringCipher.encrypt("") + key + StringCipher.encrypt("") + loader.getPositionId());
            } else {
                LogUtils.logi(LOG_TAG, StringCipher.encrypt("") + key + StringCipher.encrypt("") + loader.getPositionId());
            }
        }
        if (SceneAdSdk.isDebug()) {
            if (key.startsWith(StringCipher.encrypt(""))) {
                LogUtils.logi(LOG_TAG, StringCipher.encrypt("") + key + StringCipher.encrypt("") + loaderList.toString());
            } else {
                LogUtils.logi(LOG_TAG, StringCipher.encrypt("") + key + StringCipher.encrypt("") + loaderList.toString());
            }
        }
        // 引用计数加一
        if (!isFetchLoader) {
            loader.addCacheQuoteCount();
        }
        // Every handout, in both modes, sets the pool-cache placement eCPM on the loader's
        // statistics bean to -1.0.
        loader.getStatisticsAdBean().setAdPoolCachePlacementEcpm(-1.0);
        return loader;
    }

    /**
     * A null loader is ignored; a loader that does not support caching is logged and not stored.
     */
    private void addLoader(String key, AdLoader loader) {
        if (loader == null) return;

        if (!loader.isSupportCache()) {
            if (SceneAdSdk.isDebug()) {
                if (key.startsWith(StringCipher.encrypt(""))) {
                    LogUtils.logi(LOG_TAG, StringCipher.encrypt("") + key + StringCipher.encrypt("") + loader.getPositionId());
                } else {
                    LogUtils.logi(LOG_TAG, StringCipher.encrypt("") + key + StringCipher.encrypt("") + loader.getPositionId());
                }
            }
            return;
        }

        AdWorker targetWorker = loader.getTargetWorker();
        // Flags are set on the incoming loader before toCache. VAD takes precedence, so a worker
        // that is both VAD and high-eCPM only gets setVADPosIdRequest.
        if (targetWorker != null) {
            if (targetWorker.isVadPosId() || targetWorker.isVadRequest()) {
                loader.setVADPosIdRequest();
            } else {
                if (targetWorker.isHighEcpm()) {
                    loader.setHighEcpmPoolCache();
                }
            }
        }
        AdLoader cacheLoader = loader.toCache();

        ConcurrentSkipListSet<CacheEntry> loaderList;
        // A key mapped to null gets a new set here, which the put below installs.
        if (loaderPool.containsKey(key)) {
            loaderList = loaderPool.get(key);
            if (loaderList == null) {
                loaderList = new ConcurrentSkipListSet<>();
            }
        } else {
            loaderList = new ConcurrentSkipListSet<>();
            // If two threads add under a new key at once, putIfAbsent lets one set win, and the
            // losing thread adopts it so neither add is lost.
            ConcurrentSkipListSet<CacheEntry> existing = loaderPool.putIfAbsent(key, loaderList);
            if (existing != null) {
                loaderList = existing;
            }
        }
        // A set ignores an entry that compares equal to one already present, so such a loader is
        // not added twice.
        loaderList.add(CacheEntry.wrap(cacheLoader));
        // Numbering starts at 1 when the worker supports impression order and the loader has a
        // succeed loader, otherwise at 0.
        boolean fromSucceedLoader = targetWorker != null
                && targetWorker.supportsImpressionOrder()
                && loader.getSucceedLoader() != null;
        updateImpressionOrder(loaderList, fromSucceedLoader ? 1 : 0);
        if (SceneAdSdk.isDebug()) {
            if (key.startsWith(StringCipher.encrypt(""))) {
                LogUtils.logi(LOG_TAG, StringCipher.encrypt("") + key + StringCipher.encrypt("") + cacheLoader.getPositionId());
            } else {
                LogUtils.logi(LOG_TAG, StringCipher.encrypt("") + key + StringCipher.encrypt("") + cacheLoader.getPositionId());
            }
        }

        loaderPool.put(key, loaderList);
        if (SceneAdSdk.isDebug()) {
            if (key.startsWith(StringCipher.encrypt(""))) {
                LogUtils.logi(LOG_TAG, StringCipher.encrypt("") + key + StringCipher.encrypt("") + loaderList.toString());
            } else {
                LogUtils.logi(LOG_TAG, StringCipher.encrypt("") + key + StringCipher.encrypt("") + loaderList.toString());
            }
        }
    }

    /**
     * Numbers loaders one after another in set order: three entries starting at 1 get 1, 2, 3, and
     * starting at 0 get 0, 1, 2.
     */
    private void updateImpressionOrder(ConcurrentSkipListSet<CacheEntry> loaders, int order) {
        if (loaders == null) {
            return;
        }
        for (CacheEntry entry : loaders) {
            AdLoader loader = entry.loader;
            loader.setImpressionOrder(order);
            order++;
        }
    }

}
