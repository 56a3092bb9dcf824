/*
 * Keeps per-day eCPM totals for shown ads and resolves ad prices, serving as a singleton
 * AdSourceLoader. A price is either the loader's own eCPM or, when that is zero, a value from a
 * remotely fetched config. That config is held in two maps: source type plus position id is
 * checked first, then position type. fetchConfig fills those maps, persists the response on
 * success, and reapplies a stored copy on failure. A price resolved through fetchPrice goes to
 * recordEcpm. Under the write lock, recordEcpm resets the counters on a new day, adds the price,
 * recomputes ARPU, notifies the callback when ARPU changed, and stores a JSON snapshot that the
 * constructor restores.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.controller.EcpmConfigController;
import com.obraren.sceneadsdk.adcore.ad.data.EcpmConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.RequestCallback;
import com.obraren.sceneadsdk.base.utils.DateTimeUtils;
import com.obraren.sceneadsdk.base.utils.MmkvUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class EcpmCache implements AdSourceLoader {

    private static final String TAG = StringCipher.encrypt("");
    private static final String CONFIG_KEY = StringCipher.encrypt("");
    private static final String DATE_KEY = StringCipher.encrypt("");
    private static final String SNAPSHOT_KEY = StringCipher.encrypt("");
    private static final String RECORD_KEY = StringCipher.encrypt("");

    /**
     * Maps source type to position id to price string; applyConfig fills it and getCachedPrice
     * checks it first.
     */
    private final Map<String, Map<String, String>> pricesBySource = new HashMap<>();
    /**
     * Maps position type to price string; it is consulted only when no source-and-position entry
     * yields a price.
     */
    private final Map<Integer, String> pricesByPositionType = new HashMap<>();
    /**
     * Only recordEcpm takes this lock, on the write side, so the counters it updates change one
     * record at a time.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Today's running sum of recorded prices. recordEcpm resets it when lastShowDate isn't today,
     * and it is never null once the constructor finishes.
     */
    private BigDecimal accumulatedEcpm;
    private BigDecimal arpu;
    /**
     * Set with dateFormat on each record; isToday compares it against the current date to detect a
     * new day.
     */
    private String lastShowDate;
    private int showCount = 0;

    /**
     * Stays -1 until a config fetch succeeds, then holds 0 or the sync time; getCachedPrice uses
     * it to decide on a daily refresh.
     */
    private long lastSyncTime = -1;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat(StringCipher.encrypt(""), Locale.getDefault());
    private final MMKV storage = MmkvUtils.getMmkv(StringCipher.encrypt(""));

    private static class CacheSnapshot {

        @JSONField(name = "currentAdShowCount")
        public int showCount;

        @JSONField(name = "accumulativeEcpm")
        public String accumulatedEcpm;

        @JSONField(name = "accumulativeARPU")
        public String accumulatedArpu;

        @JSONField(name = "cacheDayARPU")
        public String lastShowDate;

        public static String toJson(int showCount, String accumulatedEcpm, String accumulatedArpu, String date) {
            CacheSnapshot dto = new CacheSnapshot();
            dto.showCount = showCount;
            dto.accumulatedEcpm = accumulatedEcpm;
            dto.accumulatedArpu = accumulatedArpu;
            dto.lastShowDate = date;
            return com.alibaba.fastjson.JSON.toJSONString(dto);
        }
    }

    /**
     * Adds one shown ad's price to today's total and recomputes ARPU as total × 100 / 1000, kept
     * to three decimals rounded up. For example, a total of 12.34567 gives 1234.567 / 1000 =
     * 1.234567, which is stored as 1.235.
     */
    private void recordEcpm(String positionId, EcpmCallback cb, BigDecimal currentEcpm) {
        lock.writeLock().lock();

        try {
            LogUtils.logd(TAG, StringCipher.encrypt("") + positionId);
            LogUtils.logd(TAG, StringCipher.encrypt("") + currentEcpm);

            // When there is no stored date, or the date is from an earlier day, the counters start
            // over before this price is added.
            if (!isToday(lastShowDate)) {
                showCount = 0;
                accumulatedEcpm = new BigDecimal(0);
                arpu = new BigDecimal(0);
            }

            LogUtils.logd(TAG, StringCipher.encrypt("") + showCount);
            LogUtils.logd(TAG, StringCipher.encrypt("") + accumulatedEcpm.toString());
            LogUtils.logd(TAG, StringCipher.encrypt("") + arpu.toString());

            showCount++;
            accumulatedEcpm = accumulatedEcpm.add(currentEcpm);
            LogUtils.logd(TAG, StringCipher.encrypt("") + showCount);
            LogUtils.logd(TAG, StringCipher.encrypt("") + accumulatedEcpm.toString());

            BigDecimal newArpu = accumulatedEcpm.multiply(BigDecimal.valueOf(100))
                    .divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);
            LogUtils.logd(TAG, StringCipher.encrypt("") + newArpu.toString());

            // The callback fires only when isCurrentDay holds and the rounded ARPU differs from
            // the previous value. It runs while the write lock is still held.
            if (isCurrentDay()) {
                LogUtils.logd(TAG, StringCipher.encrypt(""));
                if (newArpu.compareTo(arpu) != 0) {
                    LogUtils.logd(TAG, StringCipher.encrypt(""));
                    if (cb != null) {
                        cb.onEcpmUpdated(newArpu.toString());
                    }
                }
            } else {
                LogUtils.logd(TAG, StringCipher.encrypt(""));
            }

            LogUtils.logd(TAG, StringCipher.encrypt(""));

            // ARPU and the date are updated whether or not the callback fired, and then the whole
            // snapshot is rewritten.
            arpu = newArpu;
            lastShowDate = dateFormat.format(System.currentTimeMillis());

            storage.putString(SNAPSHOT_KEY, CacheSnapshot.toJson(showCount, accumulatedEcpm.toString(), arpu.toString(), lastShowDate));
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Requests the config asynchronously. A given callback gets onSuccess(200) after a config is
     * applied, or onFail when none is available.
     */
    private void fetchConfig(RequestCallback<Integer> callback) {
        EcpmConfigController.getInstance(SceneAdSdk.getApplication())
                .fetchEcpmConfig(new RequestCallback<EcpmConfigBean>() {

                    private void applyConfig(EcpmConfigBean response) {
                        if (response == null) {
                            if (callback != null) {
                                callback.onFail(StringCipher.encrypt(""));
                            }
                            return;
                        }

                        if (response.sourcePrices != null) {
                            // Iterating a ConcurrentSkipListSet copy visits elements in their
                            // natural order and skips any that compare equal to one already added.
                            for (EcpmConfigBean.SourceEcpm elem : new ConcurrentSkipListSet<>(response.sourcePrices)) {
                                if (elem != null && elem.sourceType != null) {
                                    Map<String, String> positionPrices;
                                    if (!pricesBySource.containsKey(elem.sourceType)) {
                                        positionPrices = new HashMap<>();
                                        pricesBySource.put(elem.sourceType, positionPrices);
                                    } else {
                                        positionPrices = pricesBySource.get(elem.sourceType);
                                        if (positionPrices == null) {
                                            positionPrices = new HashMap<>();
                                            pricesBySource.put(elem.sourceType, positionPrices);
                                        }

                                        if (!positionPrices.containsKey(elem.positionId)) {
                                            positionPrices.put(elem.positionId, elem.ecpm);
                                        }
                                    }
                                    // Whichever branch ran, the latest price for this position
                                    // replaces the stored one.
                                    positionPrices.put(elem.positionId, elem.ecpm);
                                }
                            }
                        }

                        if (response.typePrices != null) {
                            for (EcpmConfigBean.TypeEcpm elem : new ConcurrentSkipListSet<>(response.typePrices)) {
                                // Position-type prices are only added, never replaced, so the
                                // first value seen for a type stays across refreshes.
                                if (!pricesByPositionType.containsKey(elem.positionType)) {
                                    pricesByPositionType.put(elem.positionType, elem.ecpm);
                                }
                            }
                        }

                        if (callback != null) {
                            callback.onSuccess(200);
                        }
                    }

                    @Override
                    public void onSuccess(EcpmConfigBean response) {
                        applyConfig(response);
                        storage.putString(StringCipher.encrypt(""), JSON.toJSONString(response));
                        // only a sync after 12:12 marks the config as fresh for the day
                        lastSyncTime = 0;
                        // 12 * 60 + 12 is 732 minutes after midnight. At 12:30 the sum is 750, so
                        // the sync time is recorded; at 09:00 the sum is 540, so lastSyncTime
                        // stays 0.
                        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60
                                + Calendar.getInstance().get(Calendar.MINUTE) >= 12 * 60 + 12) {
                            lastSyncTime = System.currentTimeMillis();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // fall back to the last config stored locally
                        String cachedConfig = storage.getString(StringCipher.encrypt(""), null);
                        // A missing or empty stored config counts as none and ends in
                        // applyConfig(null), which calls the callback's onFail. A stored config
                        // goes through applyConfig and so reports success.
                        EcpmConfigBean cache = TextUtils.isEmpty(cachedConfig) ? null : JSON.parseObject(cachedConfig, EcpmConfigBean.class);
                        if (cache != null) {
                            applyConfig(cache);
                            return;
                        }

                        applyConfig(null);
                    }
                });
    }

    /**
     * Returns the configured price for an ad, or null when none is known. With forceRefresh and
     * both maps empty, it only starts a fetch and returns null, because the fetch completes later.
     */
    private BigDecimal getCachedPrice(int positionType, String source, String positionId, boolean forceRefresh) {
        if (forceRefresh && pricesBySource.isEmpty() && pricesByPositionType.isEmpty()) {
            refreshConfig();
            return null;
        }

        // Once a sync has been recorded, a call on a later day at or after 12:12 starts a
        // background refresh. This lookup still answers from the current maps.
        if (lastSyncTime != -1 && !DateTimeUtils.isSameDay(lastSyncTime, System.currentTimeMillis())
                && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60
                + Calendar.getInstance().get(Calendar.MINUTE) >= 12 * 60 + 12) {
            refreshConfig();
        }

        // A source-and-position price takes precedence over the position-type price.
        if (!pricesBySource.isEmpty() && pricesBySource.containsKey(source)) {
            Map<String, String> positionPrices = pricesBySource.get(source);
            if (positionPrices != null) {
                String price = positionPrices.get(positionId);
                if (price != null) {
                    return new BigDecimal(price);
                }
            }
        }

        if (!pricesByPositionType.isEmpty() && pricesByPositionType.containsKey(positionType)) {
            String price = pricesByPositionType.get(positionType);
            if (price != null) {
                return new BigDecimal(price);
            }
        }

        return null;
    }

    private void requestPrice(int positionType, String source, String positionId, double cpm, EcpmCallback callback) {
        // Every price that resolvePrice delivers is recorded for this position, including the 0
        // fallback.
        resolvePrice(positionType, source, positionId, cpm, resolved -> recordEcpm(positionId, callback, resolved));
    }

    /**
     * Holder idiom: the JVM initializes INSTANCE once, on the first call to getInstance.
     */
    private static class InstanceHolder {
        private static final EcpmCache INSTANCE = new EcpmCache();
    }

    public static EcpmCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Restores the counters from the stored snapshot when one parses. Totals still missing
     * afterwards fall back to zero, so later arithmetic never sees null.
     */
    private EcpmCache() {
        String cached = storage.getString(StringCipher.encrypt(""), null);
        if (!TextUtils.isEmpty(cached)) {
            CacheSnapshot snapshot = JSON.parseObject(cached, CacheSnapshot.class);
            if (snapshot != null) {
                showCount = snapshot.showCount;
                accumulatedEcpm = new BigDecimal(snapshot.accumulatedEcpm);
                arpu = new BigDecimal(snapshot.accumulatedArpu);
                lastShowDate = snapshot.lastShowDate;
            }
        }

        if (accumulatedEcpm == null) {
            accumulatedEcpm = new BigDecimal(0);
        }
        if (arpu == null) {
            arpu = new BigDecimal(0);
        }
    }

    /**
     * Starts a config fetch with no result callback.
     */
    public void refreshConfig() {
        fetchConfig(null);
    }

    @Override
    public void fetchPrice(AdLoader loader, EcpmCallback callback) {
        // A null loader is ignored, so nothing is priced or recorded.
        if (loader == null) {
            return;
        }
        requestPrice(loader.getPositionType(), loader.getSource().getSourceType(), loader.getPositionId(), loader.getEcpm(), callback);
    }

    @Override
    public void onRefresh(EcpmCallback callback) {
    }

    @Override
    public int getPriority() {
        return 10;
    }

    /**
     * Compares today's formatted date with the one stored under DATE_KEY. When nothing is stored
     * yet, it saves today's date and returns true; the stored date is not rewritten here
     * otherwise.
     */
    private boolean isCurrentDay() {
        String date = storage.getString(DATE_KEY, null);
        if (TextUtils.isEmpty(date)) {
            storage.putString(DATE_KEY, dateFormat.format(System.currentTimeMillis()));
            return true;
        }
        return date.equals(dateFormat.format(System.currentTimeMillis()));
    }

    /**
     * A null or empty date is treated as not today.
     */
    private boolean isToday(String date) {
        if (TextUtils.isEmpty(date)) {
            return false;
        }
        return date.equals(dateFormat.format(System.currentTimeMillis()));
    }

    /**
     * Forced lookup: with an empty config it starts a fetch and returns null rather than waiting.
     */
    public BigDecimal lookupPrice(int positionType, String source, String positionId) {
        return getCachedPrice(positionType, source, positionId, true);
    }

    /**
     * A nonzero cpm is delivered directly as the price. For 0, the cached config is tried first,
     * then a fetch followed by a second lookup, and 0 is delivered when that still finds nothing
     * or the fetch fails.
     */
    public void resolvePrice(int positionType, String source, String positionId, double cpm, PriceResolver listener) {
        if (cpm == 0) {
            BigDecimal cachedPrice = getCachedPrice(positionType, source, positionId, false);
            if (cachedPrice != null) {
                listener.onPriceResolved(cachedPrice);
                return;
            }
            fetchConfig(new RequestCallback<Integer>() {
                @Override
                public void onSuccess(Integer integer) {
                    BigDecimal cachedPrice = getCachedPrice(positionType, source, positionId, false);
                    if (cachedPrice != null) {
                        listener.onPriceResolved(cachedPrice);
                    } else {
                        listener.onPriceResolved(BigDecimal.valueOf(0));
                    }
                }

                @Override
                public void onFail(String msg) {
                    listener.onPriceResolved(BigDecimal.valueOf(0));
                }
            });
        } else {
            listener.onPriceResolved(BigDecimal.valueOf(cpm));
        }
    }

    /**
     * Returns the ARPU last computed by recordEcpm, or the value restored at construction.
     */
    public BigDecimal getArpu() {
        return arpu;
    }

    /**
     * Receives the price chosen by resolvePrice.
     */
    public interface PriceResolver {
        void onPriceResolved(BigDecimal price);
    }
}
