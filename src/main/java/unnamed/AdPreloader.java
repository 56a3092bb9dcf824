/*
 * Keeps at most one loaded ad per position id in memory, along with the time it was loaded, so
 * callers can take a ready ad instead of waiting for one. A load first skips positions that
 * already hold an unexpired ad or have a request in flight. Once five requests are in flight, it
 * parks the new request in a waiting queue. Otherwise it starts an AdWorker whose listener stores
 * the result, frees the in-flight slot, starts the next waiting request and then sweeps for
 * expired entries. The in-flight set is guarded by a read-write lock, while the cache and time
 * maps are concurrent maps shared through the single instance.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.pelvolix.search.utils.MainThreadUtils;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.config.ConfigController;
import com.obraren.sceneadsdk.adcore.config.data.ConfigBean;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.net.RequestListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * @Description 广告预加载器
 */
public class AdPreloader {
    private static final String TAG = StringCipher.encrypt("");
    private static volatile AdPreloader instance;
    //同时加载的最大请求数
    private static final int MAX_LOADING_REQUESTS = 5;

    //对应广告位id的缓存
    private ConcurrentMap<String, AdLoader> loaders = new ConcurrentHashMap<>();
    //对应广告位id的当前缓存时间
    private ConcurrentMap<String, Long> loadTimes = new ConcurrentHashMap<>();
    //缓存广告过期时间(默认45分钟)
    private static long expireMillis = TimeUnit.MINUTES.toMillis(45);
    //记录最后一次检查时间
    private volatile long lastCheckTime;

    /**
     * 正在加载的请求（包含本地缓存或者网络请求）
     */
    private volatile Set<SceneAdRequest> loadingRequests = new HashSet<>();

    /**
     * The write lock is taken whenever the in-flight set changes and the read lock while isLoading
     * scans it, because the set itself is a plain HashSet.
     */
    private ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Requests turned away because five were already in flight wait here in arrival order; each
     * finished or failed load takes out one of them through loadNextPending.
     */
    private Queue<SceneAdRequest> pendingRequests = new LinkedBlockingQueue<>();

    private void enqueuePending(SceneAdRequest request) {
        pendingRequests.add(request);
    }

    /**
     * Drops every in-flight request whose position id equals codeId, so several request objects
     * for one position are cleared together.
     */
    private void removeLoadingRequests(String codeId) {
        lock.writeLock().lock();
        try {
            // Matches are gathered first and removed after the loop, since removing from the set
            // while iterating it would throw ConcurrentModificationException.
            List<SceneAdRequest> list = new ArrayList<>();
            for (SceneAdRequest request : loadingRequests) {
                if (request.getPositionId().equals(codeId)) {
                    list.add(request);
                }
            }
            loadingRequests.removeAll(list);
        } finally {
            lock.writeLock().unlock();
        }
    }

    private void addLoadingRequest(SceneAdRequest request) {
        lock.writeLock().lock();
        try {
            loadingRequests.add(request);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Runs only when a full expiry period has passed since lastCheckTime and nothing is in flight
     * or waiting. With the default 45 minutes, a call 30 minutes after the last check does
     * nothing. It then reloads each cached position whose entry has expired, using the request
     * stored in its loader.
     */
    private void refreshExpiredCaches() {
        long now = System.currentTimeMillis();
        //控制时间间隔，防止短时间内频繁调用
        if ((now - lastCheckTime) >= expireMillis && loadingRequests.size() == 0 && pendingRequests.size() == 0) {
            LogUtils.logi(TAG, StringCipher.encrypt(""));
            // The check time is stamped before the reloads start, so loads that finish during this
            // sweep do not trigger another sweep.
            lastCheckTime = now;
            for (String key : loaders.keySet()) {
                //缓存广告过期，重新加载
                if (loaders.get(key) == null || isExpired(key)) {
                    Activity activity = SceneAdSdk.getTopActivity();
                    if (activity != null) {
                        AdLoader loader = loaders.get(key);
                        // An entry removed after its key was read gives null here and is skipped,
                        // as there is no request left to reload.
                        if (loader != null) {
                            // doLoad sees this entry as expired, so it passes the cache check and
                            // loads again.
                            load(activity, loader.getSceneAdRequest());
                        }
                    }

                }
            }
        }
    }

    /**
     * An id with no recorded load time counts as expired. For example, an ad loaded at t=1000 with
     * the default 2,700,000 ms expiry is expired from t=2,701,000 on.
     */
    private boolean isExpired(String codeId) {
        Long cacheLoadTime = loadTimes.get(codeId);
        return cacheLoadTime == null || System.currentTimeMillis() - cacheLoadTime >= expireMillis;
    }

    /**
     * Takes at most one waiting request per call, and only when a top activity exists; otherwise
     * the request stays queued. A polled request with an empty position id is dropped.
     */
    private void loadNextPending() {
        Activity activity = SceneAdSdk.getTopActivity();
        if (activity != null) {
            SceneAdRequest request = pendingRequests.poll();
            if (request != null && !TextUtils.isEmpty(request.getPositionId())) {
                load(activity, request);
            }
        }
    }

    /**
     * 构造函数私有化
     */
    private AdPreloader() {
    }

    /**
     * 静态方法创建实例
     *
     * @return AdPreloader单例
     */
    public static AdPreloader getInstance() {
        // Double-checked locking on the volatile field creates the instance once, even when
        // several threads call this at the same time.
        if (instance == null) {
            synchronized (AdPreloader.class) {
                if (instance == null) {
                    instance = new AdPreloader();
                }
            }
        }

        return instance;
    }

    /**
     * 广告是否正在加载
     *
     * @param request SceneAdRequest类型
     * @return boolean 正在加载true,否则false
     */
    private boolean isLoading(SceneAdRequest request) {
        // Matches by position id, not by request equality, so a different request object for the
        // same position still counts as loading.
        lock.readLock().lock();
        try {
            for (SceneAdRequest loadingRequest : loadingRequests) {
                if (loadingRequest.getPositionId().equals(request.getPositionId())) {
                    return true;
                }
            }
        } finally {
            lock.readLock().unlock();
        }
        return false;
    }

    /**
     * 外部获取缓存（取出后从缓存中移除）
     *
     * @param codeId 广告位id
     * @return 未过期的缓存广告对象，没有则为null
     */
    public AdLoader pollCache(String codeId) {
        if (codeId == null) {
            return null;
        }
        // Only an unexpired entry is handed out and removed. An expired one stays in the map,
        // where the expiry sweep can reload it.
        if (getCache(codeId) != null) {
            return loaders.remove(codeId);
        }
        return null;
    }

    /**
     * 设置广告过期时间
     *
     * @param minutes 默认45分钟
     */
    public void setExpireMinutes(int minutes) {
        // The static field is read by isExpired and refreshExpiredCaches, so the new value also
        // applies to ads already cached; with 0, every cached ad counts as expired at once.
        expireMillis = TimeUnit.MINUTES.toMillis(minutes);
    }

    /**
     * 添加缓存广告
     *
     * @param activity Activity类型
     * @param request  SceneAdRequest类型
     */
    public void load(Activity activity, SceneAdRequest request) {
        // Uses the non-forced path, so setForceCache receives false.
        doLoad(activity, request, false);
    }

    /**
     * 初始化获取对应放开的缓存广告
     *
     * @param context Context类型
     */
    public void fetchCachePositions(Context context) {
        // Resetting the check time here holds off the first expiry sweep for one full period after
        // the config request.
        lastCheckTime = System.currentTimeMillis();
        ConfigController.getInstance(context).requestConfig(
                new RequestListener<ConfigBean>() {
                    private void loadCachePositions(List<String> cachePositions) {
                        Activity topActivity = SceneAdSdk.getTopActivity();
                        if (topActivity != null) {
                            loadPositions(topActivity, cachePositions);
                        }
                    }

                    @Override
                    public void onSuccess(ConfigBean configBean) {
                        if (configBean != null) {
                            List<String> cachePositions = configBean.getCachePositionList();
                            if (cachePositions != null && !cachePositions.isEmpty()) {
                                // Loading is handed to MainThreadUtils.post, and the top activity
                                // is looked up only when the posted task runs.
                                MainThreadUtils.post(() -> loadCachePositions(cachePositions));
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                    }
                }
        );
    }

    /**
     * 获取广告对象
     *
     * @param codeId 广告位id
     * @return 广告对象
     */
    public AdLoader getCache(String codeId) {
        // Returns the entry only while it is unexpired and leaves it in the map, unlike pollCache.
        AdLoader loader = loaders.get(codeId);
        if (loader != null && !isExpired(codeId)) {
            return loader;
        }
        return null;
    }

    /**
     * 移除对应加载对象（广告过期或者请求失败）
     *
     * @param codeId       广告位id
     * @param currentLoader 广告实现对象
     */
    public void removeCache(String codeId, AdLoader currentLoader) {
        // The reference comparison removes only the given loader; if a newer load has already
        // replaced it, the newer one stays.
        if (loaders.get(codeId) == currentLoader) {
            loaders.remove(codeId);
        }
    }

    /**
     * 加载广告
     *
     * @param activity Activity类型
     * @param positions 广告位数组
     */
    public void loadPositions(Activity activity, List<String> positions) {
        if (positions == null || positions.isEmpty()) {
            return;
        }
        // Each position goes through doLoad separately, so cached, loading or over-limit positions
        // are skipped or queued one by one.
        for (String position : positions) {
            load(activity, new SceneAdRequest(position));
        }
    }

    /**
     * 加载广告
     *
     * @param activity  Activity类型
     * @param request   SceneAdRequest类型
     * @param forceLoad 是否强制加载
     */
    public void doLoad(Activity activity, SceneAdRequest request, final boolean forceLoad) {
        if (activity == null || activity.getApplicationContext() == null) {
            LogUtils.logw(null, StringCipher.encrypt(""));
            return;
        }
        // The position id is the key for the cache, the load times and the in-flight matching.
        final String codeId = request.getPositionId();

        //判断是否已加载, 已加载且未过期不需要再重新加载
        if (loaders.get(codeId) != null && !isExpired(codeId)) {
            LogUtils.logv(TAG, StringCipher.encrypt("")
                    + codeId);
            return;
        }
        //加载中
        if (isLoading(request)) {
            LogUtils.logv(TAG, StringCipher.encrypt("")
                    + codeId);
            return;
        }
        //超出同时加载数量，放入等待队列
        if (loadingRequests.size() >= MAX_LOADING_REQUESTS) {
            // A queued request goes back through every check here when loadNextPending starts it,
            // so one that is cached or loading by then is dropped.
            enqueuePending(request);
            LogUtils.logv(TAG, StringCipher.encrypt("")
                    + codeId);
            return;
        }

        LogUtils.logv(TAG, StringCipher.encrypt("")
                + codeId);
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setUseCache(true);
        // The forceLoad flag is passed on as setForceCache, while the use-cache flag is always
        // true.
        adWorkerParams.setForceCache(forceLoad);

        final AdWorker worker = new AdWorker(activity, request, adWorkerParams);
        worker.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                AdLoader loader = worker.getLoader();
                // Only a non-null loader is stored and followed by the bookkeeping below.
                if (loader != null) {
                    // The copy from toCache is stored, and its time stamp is recorded for
                    // isExpired to measure expiry from.
                    loaders.put(codeId, loader.toCache());
                    loadTimes.put(codeId, System.currentTimeMillis());
                    LogUtils.logv(StringCipher.encrypt(""), StringCipher.encrypt("")
                            + codeId);
                    // The slot must be freed before the next waiting request starts, otherwise the
                    // size check in doLoad could send that request back to the queue.
                    removeLoadingRequests(codeId); //移除
                    loadNextPending(); //开始加载下一个
                    refreshExpiredCaches();
                }
            }

            @Override
            public void onAdFailed(String error) {
                // On failure no cache entry is kept, but the slot is still freed and the queue
                // advanced, so a failed position does not block the others.
                removeLoadingRequests(codeId);
                loadNextPending();
                LogUtils.loge(StringCipher.encrypt(""), StringCipher.encrypt("")
                        + codeId);
                refreshExpiredCaches();
            }
        });
        // The request is registered as in flight before worker.load(), so a repeated call for the
        // same position is turned away while it runs.
        addLoadingRequest(request);
        worker.load();
    }
}
