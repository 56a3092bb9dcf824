/*
 * Builds analytics events for an ad SDK's lifecycle and sends them through one lazily created
 * singleton. Events cover config fetch, request, preload, display, impression, close and reward.
 * Each static report method fills a JSONObject from a StatisticsAdBean and passes it to
 * uploadEvent. fillPositionFields supplies the placement fields. fillCommonAdFields calls
 * fillPositionFields and adds source, strategy and creative fields. Each event then adds its own
 * timings and counters. uploadEvent combines the payload with device and app parameters that the
 * constructor computes once, adds a per-call channel, city and timestamp, and forwards everything
 * to AdStatisticsController.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.JsonUtils;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.controller.AdStatisticsController;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdLoaderConfigManager;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsDataBean;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.services.ISdkConfigService;
import com.obraren.sceneadsdk.base.services.ServiceManager;
import com.obraren.sceneadsdk.base.utils.UniqueIdUtils;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.sensorsdata.StatisticsDataAUtils;
import com.obraren.sceneadsdk.statistics.third_party.ThirdPartyStatisticsManager;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All report entry points are static and reach the single instance through getInstance(), so
 * callers never construct this class; the only per-instance state is the log tag and the common
 * parameter map.
 */
public class AdStatisticsReporter {

    /**
     * Read only by uploadEvent's debug logging, as the tag for the pretty-printed event.
     */
    protected String logTag = StringCipher.encrypt("");

    /**
     * Filled once in the constructor and wrapped as unmodifiable, so it never changes after
     * startup; uploadEvent builds a new JSONObject from it on every call, so per-event keys never
     * leak into it.
     */
    private final Map<String, Object> commonParams;

    /**
     * The first call loads SingletonHolder, whose static initializer runs the constructor and
     * therefore buildCommonParams exactly once; JVM class initialization makes this race-free, but
     * SceneAdSdk.getApplication() must already be usable at that moment.
     */
    private static AdStatisticsReporter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private AdStatisticsReporter() {
        // Device values such as model, screen size and app version are captured here only, so
        // changes after the first report (for example an app update without restart) are not
        // reflected.
        commonParams = buildCommonParams();
    }

    /**
     * 记录广告基础上报
     *
     * @param statisticsAdBean 广告配置、展示、请求、关闭等信息
     */
    public static void reportAdBase(StatisticsAdBean statisticsAdBean) {
        // A null bean sends nothing; most report methods share this guard, but reportSessionInfo,
        // reportConfigResult, reportAdCache and reportAdConfig do not and dereference the bean
        // directly.
        if (statisticsAdBean == null) {
            return;
        }

        JSONObject object = new JSONObject();
        // fillCommonAdFields catches its own JSONException, which is why this method needs no try
        // block and always reaches the upload.
        fillCommonAdFields(statisticsAdBean, object);
        getInstance().uploadEvent(StringCipher.encrypt(""), object);
    }

    /**
     * Thin pass-through so callers of this reporter can get the same unique id without depending
     * on UniqueIdUtils.
     */
    public static String getUniqueId() {
        return UniqueIdUtils.getUniqueId();
    }


    /**
     * 记录广告请求上报
     *
     * @param statisticsAdBean 广告配置、展示、请求、关闭等信息
     */
    public static void reportAdRequest(StatisticsAdBean statisticsAdBean) {
        if (statisticsAdBean == null) {
            return;
        }

        JSONObject object = new JSONObject();
        try {
            // The upload at the end sits inside the same try, so if any put here throws a
            // JSONException the event is dropped entirely rather than sent partially.
            fillCommonAdFields(statisticsAdBean, object);
            object.put(StringCipher.encrypt(""), statisticsAdBean.getUnitRequestNum());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getUnitRequestType());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getStartRequestTime());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getFinishRequestTime());
            // A null pool position id leaves the key out instead of writing null.
            if (statisticsAdBean.getAdpoolAdposId() != null){
                object.put(StringCipher.encrypt(""), statisticsAdBean.getAdpoolAdposId());
            }
            object.put(StringCipher.encrypt(""), statisticsAdBean.getAdClickTake());
            getInstance().uploadEvent(StringCipher.encrypt(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The bean must be non-null, since its getters are called without a guard.
     */
    public static void reportSessionInfo(StatisticsAdBean statisticsAdBean) {

        JSONObject object = new JSONObject();
        try {
            object.put(StringCipher.encrypt(""), statisticsAdBean.getAdPosId());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getSessionId());
            // Group tag and group-package support come from global SDK singletons, not from the
            // bean, so they reflect configuration at send time.
            object.put(StringCipher.encrypt(""), AdLoaderConfigManager.getInstance().getGroupTag());
            object.put(StringCipher.encrypt(""), SceneAdSdk.getParams().isSupportGroupPackages());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The upload is outside the try, so even if a put fails the event is still sent with
        // whatever keys were written before the failure.
        getInstance().uploadEvent(StringCipher.encrypt(""), object);
    }

    /**
     * 广告物料动态加载
     *
     * @param statisticsAdBean 广告配置、展示、请求、关闭等信息
     */
    public static void reportAdDisplay(StatisticsAdBean statisticsAdBean) {
        if (statisticsAdBean == null) {
            return;
        }

        JSONObject object = new JSONObject();
        // Uses only the common fields; the event name passed to uploadEvent is what distinguishes
        // this report from reportAdBase, reportAdPlacement and reportAdEvent.
        fillCommonAdFields(statisticsAdBean, object);
        getInstance().uploadEvent(StringCipher.encrypt(""), object);
    }

    /**
     * 广告关闭
     *
     * @param statisticsAdBean 上报关闭模块广告平台信息
     */
    public static void reportAdClose(StatisticsAdBean statisticsAdBean) {
        if (statisticsAdBean == null) {
            return;
        }

        JSONObject object = new JSONObject();
        try {
            fillCommonAdFields(statisticsAdBean, object);
            object.put(StringCipher.encrypt(""), statisticsAdBean.getUnitRequestNum());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getUnitRequestType());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getStartRequestTime());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getFinishRequestTime());
            // Close duration comes from the bean; this method does not compute it from the start
            // and finish times written just above.
            object.put(StringCipher.encrypt(""), statisticsAdBean.getAdCloseTake());
            getInstance().uploadEvent(StringCipher.encrypt(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportAdImpression(StatisticsAdBean statisticsAdBean) {
        if (statisticsAdBean == null) {
            return;
        }

        JSONObject object = new JSONObject();
        try {
            // Common fields first, then impression order and type, so event-specific keys written
            // later override any common key with the same name.
            fillCommonAdFields(statisticsAdBean, object);
            object.put(StringCipher.encrypt(""), statisticsAdBean.getImpressionType());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getImpressionOrder());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getStartRequestTime());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getFinishRequestTime());
            if (statisticsAdBean.getAdpoolAdposId() != null){
                object.put(StringCipher.encrypt(""), statisticsAdBean.getAdpoolAdposId());
            }
            object.put(StringCipher.encrypt(""), statisticsAdBean.getAdImpressionTake());
            // -1 acts as the "no value" marker: a bean returning -1 leaves the key out, while any
            // other value such as 0 or 35 is written.
            if (statisticsAdBean.getWinAdPoolCachePlacementEcpm() != -1){
                object.put(StringCipher.encrypt(""), statisticsAdBean.getWinAdPoolCachePlacementEcpm());
            }
            getInstance().uploadEvent(StringCipher.encrypt(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告请求失败
     *
     * @param statisticsAdBean    广告实体展示信息
     * @param sdkErrorCode      上报码值
     * @param errorMessage      上报信息
     */
    public static void reportAdRequestError(StatisticsAdBean statisticsAdBean, int sdkErrorCode, String errorMessage) {
        if (statisticsAdBean == null) {
            return;
        }

        JSONObject object = new JSONObject();
        try {
            fillCommonAdFields(statisticsAdBean, object);
            // The SDK error code and message are written exactly as the caller passed them; a null
            // message makes org.json's put drop the key instead of storing null.
            object.put(StringCipher.encrypt(""), sdkErrorCode);
            object.put(StringCipher.encrypt(""), errorMessage);
            object.put(StringCipher.encrypt(""), statisticsAdBean.getStartRequestTime());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getFinishRequestTime());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getAdRequestTake());
            getInstance().uploadEvent(StringCipher.encrypt(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告配置获取结果
     *
     * @param statisticsAdBean 上报配置相关信息
     */
    public static void reportConfigResult(StatisticsAdBean statisticsAdBean) {

        JSONObject object = new JSONObject();
        try {
            object.put(StringCipher.encrypt(""), statisticsAdBean.getStartRequestTime());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getFinishRequestTime());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getAdRequestTake());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getConfigResultCode());
            object.put(StringCipher.encrypt(""), AdLoaderConfigManager.getInstance().getGroupTag());
            object.put(StringCipher.encrypt(""), SceneAdSdk.getParams().isSupportGroupPackages());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent even if a put above failed, carrying the keys written up to that point.
        getInstance().uploadEvent(StringCipher.encrypt(""), object);
    }

    /**
     * Reward reporting mirrors reportAdClose, differing only in the duration getter and the event
     * name.
     */
    public static void reportAdReward(StatisticsAdBean statisticsAdBean) {
        if (statisticsAdBean == null) {
            return;
        }

        JSONObject object = new JSONObject();
        try {
            fillCommonAdFields(statisticsAdBean, object);
            object.put(StringCipher.encrypt(""), statisticsAdBean.getUnitRequestNum());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getUnitRequestType());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getStartRequestTime());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getFinishRequestTime());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getAdRewardTake());
            getInstance().uploadEvent(StringCipher.encrypt(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared body for most ad events: position fields, then source, mediation, strategy and
     * creative details, then price, style and version info; optional values are skipped rather
     * than written as empty.
     */
    private static void fillCommonAdFields(StatisticsAdBean statisticsAdBean, JSONObject object) {
        // Runs first and has its own try, so a failure inside position fields does not stop the
        // fields below from being added.
        fillPositionFields(statisticsAdBean, object);

        try {
            object.put(StringCipher.encrypt(""), statisticsAdBean.getSourceId());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getPlacementId());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getMediation());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getMediationId());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getStgId());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getStgName());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getCrowdId());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getAdModule());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getAdModuleName());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getStgType());

            long stratifyBestWaiting = statisticsAdBean.getStratifyBestWaiting();
            // -1 means the bean holds no waiting time; for example 800 is written as is, while -1
            // omits the key.
            if (stratifyBestWaiting != -1) {
                object.put(StringCipher.encrypt(""), stratifyBestWaiting);
            }

            // TextUtils.isEmpty treats both null and "" as empty, so each of these creative
            // strings is only sent when it has content.
            if (!TextUtils.isEmpty(statisticsAdBean.getAdAppName())) {
                object.put(StringCipher.encrypt(""), statisticsAdBean.getAdAppName());
            }
            if (!TextUtils.isEmpty(statisticsAdBean.getAdAppPackageName())) {
                object.put(StringCipher.encrypt(""), statisticsAdBean.getAdAppPackageName());
            }
            if (!TextUtils.isEmpty(statisticsAdBean.getAdAppDeveloperName())) {
                object.put(StringCipher.encrypt(""), statisticsAdBean.getAdAppDeveloperName());
            }

            if (!TextUtils.isEmpty(statisticsAdBean.getAdReflectionAbnormalClassName())) {
                object.put(StringCipher.encrypt(""), statisticsAdBean.getAdReflectionAbnormalClassName());
            }

            if (!TextUtils.isEmpty(statisticsAdBean.getAdvertiser())) {
                object.put(StringCipher.encrypt(""), statisticsAdBean.getAdvertiser());
            }

            if (!TextUtils.isEmpty(statisticsAdBean.getAdTitle())) {
                object.put(StringCipher.encrypt(""), statisticsAdBean.getAdTitle());
            }

            if (!TextUtils.isEmpty(statisticsAdBean.getAdDesc())) {
                object.put(StringCipher.encrypt(""), statisticsAdBean.getAdDesc());
            }

            if (!TextUtils.isEmpty(statisticsAdBean.getAdIcon())) {
                object.put(StringCipher.encrypt(""), statisticsAdBean.getAdIcon());
            }
            if (!TextUtils.isEmpty(statisticsAdBean.getAdImage())) {
                object.put(StringCipher.encrypt(""), statisticsAdBean.getAdImage());
            }

            // Checked against null rather than -1, so a null return omits the key, while zero or
            // any other value is written.
            if (statisticsAdBean.getPromotionPrdEcpm() != null) {
                object.put(StringCipher.encrypt(""), statisticsAdBean.getPromotionPrdEcpm());
            }

            object.put(StringCipher.encrypt(""), statisticsAdBean.getAdEcpm());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getAdEcpmReveal());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getAdType());
            String adStyleName = statisticsAdBean.getAdStyleName();
            // Style name is optional and skipped when empty, while the numeric style below is
            // always written.
            if (!TextUtils.isEmpty(adStyleName)){
                object.put(StringCipher.encrypt(""),adStyleName);
            }
            object.put(StringCipher.encrypt(""), statisticsAdBean.getAdStyle());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getAdMode());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getPriority());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getWeight());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getSessionId());

            // The version code is written only when the version name is present, so the two keys
            // appear together or not at all.
            if (!TextUtils.isEmpty(statisticsAdBean.getAdSdkVersionName())) {
                object.put(StringCipher.encrypt(""), statisticsAdBean.getAdSdkVersionCode());
                object.put(StringCipher.encrypt(""), statisticsAdBean.getAdSdkVersionName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportAdPlacement(StatisticsAdBean statisticsAdBean) {
        if (statisticsAdBean == null) {
            return;
        }

        JSONObject object = new JSONObject();
        fillCommonAdFields(statisticsAdBean, object);
        getInstance().uploadEvent(StringCipher.encrypt(""), object);
    }

    /**
     * Writes placement identity, limits and group settings; it is used by fillCommonAdFields,
     * reportAdCache and reportAdConfig, and requires SceneAdSdk.getParams() to be non-null.
     */
    private static void fillPositionFields(StatisticsAdBean statisticsAdBean, JSONObject object) {
        try {
            object.put(StringCipher.encrypt(""), statisticsAdBean.getPositionId());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getAdPosId());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getAdPosDbId());

            String vAdPosId = statisticsAdBean.getvAdPosId();
            // Virtual position id falls back to the real one: with an empty vAdPosId and an
            // adPosId of "123", "123" is written under this key.
            if (TextUtils.isEmpty(vAdPosId)){
                object.put(StringCipher.encrypt(""), statisticsAdBean.getAdPosId());
            } else {
                object.put(StringCipher.encrypt(""), vAdPosId);
            }
            object.put(StringCipher.encrypt(""), statisticsAdBean.getAdPosName());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getAdPositionType());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getAdPositionTypeName());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getShowLimit());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getEcpmLimit());
            // Same global group values that reportSessionInfo and reportConfigResult add, so every
            // position-based event carries them.
            object.put(StringCipher.encrypt(""), AdLoaderConfigManager.getInstance().getGroupTag());
            object.put(StringCipher.encrypt(""), SceneAdSdk.getParams().isSupportGroupPackages());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an arbitrary data bean by serializing it with fastjson and reparsing it into org.json,
     * because uploadEvent takes an org.json JSONObject.
     */
    public static void reportBeanJson(StatisticsDataBean dataBean) {
        String statisticsString = JSON.toJSONString(dataBean);
        try {
            // If the fastjson output cannot be parsed, the JSONException is caught and nothing is
            // uploaded.
            JSONObject statisticsDataJson = new JSONObject(statisticsString);
            getInstance().uploadEvent(StringCipher.encrypt(""), statisticsDataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects static device and app properties into one map that every event inherits through
     * uploadEvent; several values are stored under two keys each.
     */
    private Map<String, Object> buildCommonParams() {
        Map<String, Object> result = new HashMap<>();

        result.put(StringCipher.encrypt(""),StringCipher.encrypt(""));
        result.put(StringCipher.encrypt(""),StringCipher.encrypt(""));

        // A null release string is replaced with a fixed placeholder, so this key is always
        // present.
        result.put(StringCipher.encrypt(""), android.os.Build.VERSION.RELEASE == null ? StringCipher.encrypt("") : android.os.Build.VERSION.RELEASE);
        result.put(StringCipher.encrypt(""), android.os.Build.VERSION.RELEASE == null ? StringCipher.encrypt("") : android.os.Build.VERSION.RELEASE);

        result.put(StringCipher.encrypt(""), StatisticsDataAUtils.getDeviceParam());

        result.put(StringCipher.encrypt(""), StatisticsDataAUtils.getDeviceParam());

        result.put(StringCipher.encrypt(""), android.os.Build.BRAND);

        String phoneModel = android.os.Build.MODEL;

        // An empty or null model string stores a placeholder instead; otherwise surrounding
        // whitespace is trimmed before storing.
        if (TextUtils.isEmpty(phoneModel)) {
            result.put(StringCipher.encrypt(""), StringCipher.encrypt(""));
            result.put(StringCipher.encrypt(""), StringCipher.encrypt(""));
        } else {
            String trimmedModel = phoneModel.trim();
            result.put(StringCipher.encrypt(""), trimmedModel);
            result.put(StringCipher.encrypt(""), trimmedModel);
        }

        // Any failure looking up this app's own package info is swallowed, leaving the three
        // version keys absent rather than breaking construction.
        try {
            PackageInfo info = SceneAdSdk.getApplication().getPackageManager().getPackageInfo(SceneAdSdk.getApplication().getPackageName(), 0);
            result.put(StringCipher.encrypt(""), info.versionName);
            result.put(StringCipher.encrypt(""), info.versionCode);
            result.put(StringCipher.encrypt(""), info.versionName);
        } catch (Exception ex) {
        }

        Resources resources = SceneAdSdk.getApplication().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        // Display metrics are the default size, and on older devices they are the final input to
        // the width and height calculations.
        int deviceWidth = displayMetrics.widthPixels;
        int deviceHeight = displayMetrics.heightPixels;

        try {
            WindowManager windowManager = (WindowManager) SceneAdSdk.getApplication().getSystemService(StringCipher.encrypt(""));
            Display defaultDisplay = windowManager.getDefaultDisplay();
            int rotation = defaultDisplay.getRotation();
            // On API 17 and above, getRealSize replaces the metrics with the display's full size,
            // which can be larger than the metrics when system bars are excluded from them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point pt = new Point();
                defaultDisplay.getRealSize(pt);
                deviceWidth = pt.x;
                deviceHeight = pt.y;
            }
            // Width and height are derived from the rotation and raw size by StatisticsDataAUtils,
            // so the values stored here depend on its rotation handling rather than only on the
            // raw numbers.
            result.put(StringCipher.encrypt(""), StatisticsDataAUtils.getScreenWidth(rotation, deviceWidth, deviceHeight));
            result.put(StringCipher.encrypt(""), StatisticsDataAUtils.getScreenHeight(rotation, deviceWidth, deviceHeight));
            result.put(StringCipher.encrypt(""), StatisticsDataAUtils.getScreenWidth(rotation, deviceWidth, deviceHeight));
            result.put(StringCipher.encrypt(""), StatisticsDataAUtils.getScreenHeight(rotation, deviceWidth, deviceHeight));
        } catch (Exception ex) {
            result.put(StringCipher.encrypt(""), deviceWidth);
            result.put(StringCipher.encrypt(""), deviceHeight);
            result.put(StringCipher.encrypt(""), deviceWidth);
            result.put(StringCipher.encrypt(""), deviceHeight);
        }

        String androidId = Machine.getDeviceAndroidId(SceneAdSdk.getApplication());
        // The Android ID is stored only when non-empty, so those two keys can be missing from
        // every event.
        if (!TextUtils.isEmpty(androidId)) {
            result.put(StringCipher.encrypt(""), androidId);
            result.put(StringCipher.encrypt(""), androidId);
        }

        result.put(StringCipher.encrypt(""), SceneAdSdk.getPrdid());
        result.put(StringCipher.encrypt(""), 636);
        result.put(StringCipher.encrypt(""), StringCipher.encrypt(""));
        result.put(StringCipher.encrypt(""), StringCipher.encrypt(""));
        result.put(StringCipher.encrypt(""), StringCipher.encrypt(""));

        // Returned unmodifiable so the shared map cannot change after the singleton is built.
        return Collections.unmodifiableMap(result);
    }

    /**
     * 广告展示结果
     *
     * @param statisticsAdBean        广告配置、展示、请求、关闭等信息
     * @param sdkErrorCode    上报码值
     * @param errorMessage      上报信息
     */
    public static void reportAdImpressionResult(StatisticsAdBean statisticsAdBean, int sdkErrorCode, String errorMessage) {
        if (statisticsAdBean == null) {
            return;
        }

        JSONObject object = new JSONObject();
        try {
            // Shares impression fields with reportAdImpression, but reads the pool-cache price
            // from a different getter and adds today's and total impression counts.
            fillCommonAdFields(statisticsAdBean, object);
            object.put(StringCipher.encrypt(""),sdkErrorCode);
            object.put(StringCipher.encrypt(""), errorMessage);
            object.put(StringCipher.encrypt(""),statisticsAdBean.getImpressionType());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getImpressionOrder());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getStartRequestTime());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getFinishRequestTime());
            if (statisticsAdBean.getAdpoolAdposId() != null){
                object.put(StringCipher.encrypt(""), statisticsAdBean.getAdpoolAdposId());
            }
            object.put(StringCipher.encrypt(""), statisticsAdBean.getAdImpressionTake());
            if (statisticsAdBean.getAdPoolCachePlacementEcpm() != -1){
                object.put(StringCipher.encrypt(""), statisticsAdBean.getAdPoolCachePlacementEcpm());
            }
            object.put(StringCipher.encrypt(""), statisticsAdBean.getTodayImpTimes());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getTotalImpTimes());
            // The event name depends on the result code: 200 takes the first branch and any other
            // code takes the second.
            if (sdkErrorCode == 200){
                getInstance().uploadEvent(StringCipher.encrypt(""), object);
            } else {
                getInstance().uploadEvent(StringCipher.encrypt(""), object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors reportAdReward but reports the reward-close duration under its own event name.
     */
    public static void reportAdRewardClose(StatisticsAdBean statisticsAdBean) {
        if (statisticsAdBean == null) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            fillCommonAdFields(statisticsAdBean, object);
            object.put(StringCipher.encrypt(""), statisticsAdBean.getUnitRequestNum());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getUnitRequestType());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getStartRequestTime());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getFinishRequestTime());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getAdRewardCloseTake());
            getInstance().uploadEvent(StringCipher.encrypt(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告预加载
     *
     * @param statisticsAdBean 广告配置、展示、请求、关闭等信息
     * @param time  预加载耗费时间
     */
    public static void reportAdCache(StatisticsAdBean statisticsAdBean,long time) {

        // No null guard, and it uses only position fields plus a hand-picked subset rather than
        // fillCommonAdFields, so creative and source fields are not sent.
        JSONObject object = new JSONObject();
        try {
            fillPositionFields(statisticsAdBean, object);

            object.put(StringCipher.encrypt(""), statisticsAdBean.getStgId());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getStgName());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getCrowdId());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getAdModule());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getAdModuleName());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getStgType());

            object.put(StringCipher.encrypt(""), statisticsAdBean.getAdEcpm());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getAdEcpmReveal());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getFillCount());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getUnitRequestNum());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getUnitRequestType());

            object.put(StringCipher.encrypt(""), statisticsAdBean.getPriority());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getWeight());
            // Written without the -1 check that fillCommonAdFields applies, so -1 appears in this
            // event as a literal value.
            object.put(StringCipher.encrypt(""), statisticsAdBean.getStratifyBestWaiting());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getStartRequestTime());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getFinishRequestTime());
            // The caller-supplied preload time goes in as its own key, next to the bean's start
            // and finish times.
            object.put(StringCipher.encrypt(""), time);
            object.put(StringCipher.encrypt(""), statisticsAdBean.getSessionId());

            object.put(StringCipher.encrypt(""), statisticsAdBean.getCachePlacementId());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getCacheSourceId());
            // Cached and current placement prices both follow the -1 rule used elsewhere: -1 omits
            // the key.
            if (statisticsAdBean.getCachePlacementEcpm() != -1){
                object.put(StringCipher.encrypt(""), statisticsAdBean.getCachePlacementEcpm());
            }
            object.put(StringCipher.encrypt(""), statisticsAdBean.getCachePlacementPriority());

            object.put(StringCipher.encrypt(""), statisticsAdBean.getCurrentPlacementId());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getCurrentSourceId());
            if (statisticsAdBean.getCurrentPlacementEcpm() != -1){
                object.put(StringCipher.encrypt(""), statisticsAdBean.getCurrentPlacementEcpm());
            }
            object.put(StringCipher.encrypt(""), statisticsAdBean.getCurrentPlacementPriority());

            // Only positive durations are sent, so 0 or a negative value omits the key.
            if (statisticsAdBean.getCacheTake() > 0){
                object.put(StringCipher.encrypt(""), statisticsAdBean.getCacheTake());
            }

            getInstance().uploadEvent(StringCipher.encrypt(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportAdEvent(StatisticsAdBean statisticsAdBean) {
        if (statisticsAdBean == null) {
            return;
        }

        JSONObject object = new JSONObject();
        // Same shape as reportAdDisplay; only the event name differs.
        fillCommonAdFields(statisticsAdBean, object);
        getInstance().uploadEvent(StringCipher.encrypt(""), object);
    }

    /**
     * 广告配置信息上报
     *  @param statisticsAdBean    上报配置相关信息
     */
    public static void reportAdConfig(StatisticsAdBean statisticsAdBean) {
        JSONObject object = new JSONObject();

        try {
            fillPositionFields(statisticsAdBean, object);

            object.put(StringCipher.encrypt(""), statisticsAdBean.getStgType());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getStgId());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getStgName());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getCrowdId());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getAdModule());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getAdModuleName());

            object.put(StringCipher.encrypt(""), statisticsAdBean.getConfigResultCode());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getConfigResultMessage());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getStartRequestTime());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getFinishRequestTime());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getAdRequestTake());
            object.put(StringCipher.encrypt(""), statisticsAdBean.getSessionId());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Outside the try, so a partially filled object is still uploaded after a JSONException.
        getInstance().uploadEvent(StringCipher.encrypt(""), object);
    }

    /**
     * 发送上报
     *
     * @param eventName
     * @param dataObject
     */
    public void uploadEvent(String eventName, JSONObject dataObject) {

        try {
            // A new JSONObject is built from the shared map on each call, so the per-event keys
            // added below never touch commonParams.
            JSONObject eventProperties = new JSONObject(commonParams);
            // The channel is read on every call rather than cached, and it must be non-null
            // because equals is called on it further down.
            String channel = ChannelUtils.getChannel(SceneAdSdk.getApplication());
            eventProperties.put(StringCipher.encrypt(""), channel);
            eventProperties.put(StringCipher.encrypt(""), ServiceManager.getService(ISdkConfigService.class).getCity());
            // java.sql.Timestamp.toString gives a local-time yyyy-mm-dd hh:mm:ss.fffffffff string
            // at send time, not the time the ad event happened.
            eventProperties.put(StringCipher.encrypt(""), new Timestamp(System.currentTimeMillis()).toString());

            // The event payload and the common properties are combined before the last three keys
            // are added, so those keys are set after the merge.
            StatisticsDataAUtils.mergeJSONObject(dataObject, eventProperties);
            // In debug builds only the event-specific payload is logged, wrapped under the event
            // name and pretty-printed, not the full merged properties.
            if (SceneAdSdk.isDebug()){
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(eventName, dataObject);
                LogUtils.logd(logTag, JsonUtils.formatJson(jsonObject.toString()));
            }

            // A boolean flag records whether the channel equals one fixed value, alongside the
            // channel itself.
            eventProperties.put(StringCipher.encrypt(""), channel.equals(StringCipher.encrypt("")));
            eventProperties.put(StringCipher.encrypt(""), channel);
            eventProperties.put(StringCipher.encrypt(""), true);

            // The controller receives eventProperties, the object built from commonParams and
            // extended above.
            AdStatisticsController.getInstance(SceneAdSdk.getApplication()).report(eventName, eventProperties);

            // Only two specific event names are also passed on to third-party statistics; all
            // other events go to the controller alone.
            if (eventName.equals(StringCipher.encrypt("")) || eventName.equals(StringCipher.encrypt(""))){
                ThirdPartyStatisticsManager.getInstance().execUpload(SceneAdSdk.getApplication(),eventName,eventProperties);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holder idiom: INSTANCE is created when this nested class is first touched by getInstance(),
     * not when AdStatisticsReporter itself loads.
     */
    private static class SingletonHolder {
        private static final AdStatisticsReporter INSTANCE = new AdStatisticsReporter();
    }
}
