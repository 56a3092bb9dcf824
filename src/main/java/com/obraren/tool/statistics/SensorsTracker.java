/*
 * Wraps the Sensors Analytics SDK for the app. init picks a debug or release server from the
 * statistics provider, configures and starts the SDK, records once-only profile data and global
 * super properties, and installs a daily-refresh callback and a flush-on-event listener.
 * Collection either starts inside init or waits for a later startCollecting call, which identifies
 * the user and fetches remote properties. Remote properties pass through sanitizeProperties and
 * isValidKey, which both append problems to the shared static invalidProperties list; the fetch
 * callback later reports each problem as an event and clears the list. The public track and
 * register helpers all use the shared SDK instance, so init must run first.
 */
package com.obraren.tool.statistics;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;
import com.xmbranch.app.StringCipher;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.network.NetworkUtils;
import com.obraren.tool.router.BuildConfig;
import com.obraren.tool.router.ProviderManager;
import cn.pelvolix.search.utils.MainThreadUtils;
import com.obraren.tool.utils.AppLogger;
import com.obraren.tool.utils.EnvUtils;
import com.obraren.tool.utils.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeviceUtils;
import unnamed.RemoteConfig;
import unnamed.AccountUtils;
import unnamed.ChannelUtils;

public class SensorsTracker {

    /**
     * Preference flag read with a default of true and set to false after the first profileSetOnce,
     * so the once-only profile block runs on the first init per stored preferences.
     */
    private static final String profileOnceKey = StringCipher.encrypt("");
    private static final String configKey = StringCipher.encrypt("");

    private static final String TAG = SensorsTracker.class.getSimpleName();
    /**
     * Shared across calls and filled by isValidKey and sanitizeProperties; it is emptied only in
     * the delayed task after a successful remote fetch, so issues from several fetches pile up
     * until then.
     */
    private static List<PropertyIssue> invalidProperties = new ArrayList<>();
    /**
     * Keys must match this pattern in full (matches(), not find()), ignoring case.
     */
    private static final Pattern keyPattern =
        Pattern.compile(
            StringCipher.encrypt(""),
            Pattern.CASE_INSENSITIVE);

    /**
     * Holds one rejected or truncated remote property: the key it concerns and a message that is
     * later sent as an event.
     */
    public static class PropertyIssue {

        private String key;
        private String message;

        public PropertyIssue(String key, String message) {
            this.key = key;
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

        public String getKey() {
            return key;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }

    /**
     * Any exception from the SDK calls is printed and swallowed, so init carries on even if
     * auto-tracking cannot be enabled.
     */
    private static void enableAutoTrack() {
        try {
            /**
             * 开启需要自动采集的事件类型
             */
            List<SensorsDataAPI.AutoTrackEventType> list = new ArrayList<>();
            list.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            list.add(SensorsDataAPI.AutoTrackEventType.APP_END);
            list.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);

            SensorsDataAPI.sharedInstance().enableAutoTrack(list);

            // Adds fragment page views on top of the activity-level APP_VIEW_SCREEN tracking
            // enabled above.
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化神策数据上报
     *
     * @param context     Application
     * @param autoCollect 是否立即开启数据采集
     * @param debug       是否打开日志
     */
    public static void init(Application context, boolean autoCollect, boolean debug) {

        String serverUrl;
        // The choice follows EnvUtils.isDebug(), not the debug argument, which only controls
        // logging.
        if (EnvUtils.isDebug()) {
            serverUrl = ProviderManager.getInstance().getStatisticsProvider().getDebugServerUrl();
        } else {
            serverUrl = ProviderManager.getInstance().getStatisticsProvider().getReleaseServerUrl();
        }
        final SAConfigOptions saConfigOptions = new SAConfigOptions(serverUrl);

        // 开启点击图
        saConfigOptions.enableHeatMap(true);

        saConfigOptions.enableLog(debug);
        // With autoCollect false the SDK starts with collection off; nothing is gathered until
        // startCollecting is called later.
        if (!autoCollect) {
            saConfigOptions.disableDataCollect();
        }
        //初始化
        SensorsDataAPI.sharedInstance(context, saConfigOptions);
        if (autoCollect) {
            startCollecting(context);
        }


        // One channel value is reused for several profile and super property entries below.
        String channel = ChannelUtils.getChannelCode(context);
        try {
            JSONObject onceJSON = new JSONObject();
            onceJSON.put(StringCipher.encrypt(""),
                    ProviderManager.getInstance().getStatisticsProvider().getChannel());
            onceJSON.put(StringCipher.encrypt(""), channel);
            onceJSON.put(StringCipher.encrypt(""), AppUtils.getAppName());

            // Sends the profile fields only while the flag still holds its default true, then
            // stores false so later launches skip profileSetOnce.
            if (SharedPrefsUtils.getBoolean(profileOnceKey, true)) {
                SensorsDataAPI.sharedInstance().profileSetOnce(onceJSON);
                SharedPrefsUtils.putBoolean(profileOnceKey, false);
            }

            //设置事件的公共属性(注册全局属性)
            JSONObject properties = new JSONObject();
            properties.put(StringCipher.encrypt(""),
                    ProviderManager.getInstance().getStatisticsProvider().getChannel());
            properties.put(StringCipher.encrypt(""), channel);
            properties.put(
                    StringCipher.encrypt(""),
                    !TextUtils.isEmpty(NetworkUtils.getToken())
            );
            properties.put(StringCipher.encrypt(""), ProviderManager.getInstance()
                    .getAdProvider().getPrdId());
            properties.put(StringCipher.encrypt(""), DeviceUtils.getDeviceId());
            properties.put(StringCipher.encrypt(""),
                    String.valueOf(AppUtils.getAppVersionCode()));
            properties.put(StringCipher.encrypt(""), channel);
            properties.put(StringCipher.encrypt(""), AppUtils.getAppVersionCode());
            properties.put(StringCipher.encrypt(""), BuildConfig.VERSION_CODE);
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (Exception e) {
        }

        SensorsDataAPI.sharedInstance().setTrackEventCallBack(new SensorsDataTrackEventCallBack() {
            @Override
            public boolean onTrackEvent(String eventName, JSONObject jsonObject) {

                // 每天首次触发指定事件时更新远程配置并上传数据
                if (eventName.equals(StringCipher.encrypt(""))
                        || eventName.equals(StringCipher.encrypt(""))) {
                    // Reads the stored day-of-year with a default of 0; since day-of-year runs
                    // from 1, the first matching event on a fresh install always takes the refresh
                    // branch.
                    int day = SharedPrefsUtils.getInt(StringCipher.encrypt(""), 0);
                    // Only the day-of-year number is compared, so the date change is detected by
                    // that number alone; for example stored 45 and today 46 resets the remote
                    // config, flushes and stores 46.
                    if (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) != day) {
                        RemoteConfig.getInstance(context).reset();
                        // Flushes 300 ms later on the main thread, after the current event has
                        // been handed to the SDK.
                        MainThreadUtils.postDelayed(() -> SensorsDataAPI.sharedInstance().flush(), 300);
                        SharedPrefsUtils.putInt(StringCipher.encrypt(""),
                                Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
                    }
                }
                // Returning true keeps every event, matching or not, so the callback only adds
                // side effects.
                return true;
            }
        });

        SensorsDataAPI.sharedInstance()
                .addEventListener(new SAEventListener() {
                    @Override
                    public void trackEvent(JSONObject jsonObject) {
                        // getString throws JSONException when the event object lacks the name
                        // field; that case is printed and the event is not flushed early.
                        try {
                            //命中指定事件时延迟上传
                            if (jsonObject.getString(StringCipher.encrypt(""))
                                    .equals(StringCipher.encrypt(""))) {
                                // Queues a flush one second later so the matching event is
                                // uploaded without waiting for the SDK's normal batch.
                                MainThreadUtils.postDelayed(() -> SensorsDataAPI.sharedInstance().flush(),
                                        1000);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void login() {

                    }

                    @Override
                    public void logout() {

                    }

                    @Override
                    public void identify() {

                    }

                    @Override
                    public void resetAnonymousId() {

                    }
                });

        //打开debug模式,用于数据调试
        SensorsDataAPI.sharedInstance().enableLog(debug);

        //开启AutoTrack
        enableAutoTrack();

        // Install tracking runs on every init; the SDK call is given a ciphered event name.
        trackInstallation();

        SensorsDataAPI.sharedInstance().enableReactNativeAutoTrack();
        SensorsDataAPI.sharedInstance().enableHeatMap();

    }


    /**
     * 自定义用户行为属性
     *
     * @param eventName  相应的事件名称
     * @param properties 具体的事件上报的属性
     */
    public static void trackEvent(String eventName, JSONObject properties) {
        // Null or empty event names are dropped without tracking anything.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        // A null properties argument is replaced with an empty object, so callers may pass null.
        if (properties == null) {
            properties = new JSONObject();
        }
        SensorsDataAPI.sharedInstance().track(eventName, properties);
    }

    /**
     * 为 X5 WebView 开启 H5 打通
     */
    public static void showUpX5WebView(WebView webView) {
        // A null WebView is ignored instead of being passed to the SDK.
        if (webView != null) {
            SensorsDataAPI.sharedInstance()
                    .showUpX5WebView(webView, true);
        }

    }

    /**
     * Sends an error event with the message, the Android SDK level as a string and the stack trace
     * only when it is non-empty; a JSONException is printed and no event is sent.
     */
    public static void trackException(String message, String stackTrace) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCipher.encrypt(""), message);
            if (!StringUtils.isEmpty(stackTrace)) {
                jsonObject.put(StringCipher.encrypt(""), stackTrace);
            }
            jsonObject.put(StringCipher.encrypt(""),
                    String.valueOf(android.os.Build.VERSION.SDK_INT));
            SensorsDataAPI.sharedInstance().track(StringCipher.encrypt(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Registers one boolean as a super property; calling again replaces the earlier value under
     * the same key for later events.
     */
    public static void registerBooleanProperty(boolean sign) {
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringCipher.encrypt(""), sign);
            //设置事件的公共属性(注册全局属性)
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 验证远程配置属性（检查属性类型，长度，特殊字符等）
     *
     * @return 安全的远程属性
     */

    private static JSONObject sanitizeProperties(
            com.alibaba.fastjson.JSONObject remoteProperties) {

        JSONObject sanitizedObject = new JSONObject();
        if (remoteProperties == null) {
            return sanitizedObject;
        }

        Set<String> keys = remoteProperties.keySet();
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (isValidKey(key)) {

                try {
                    Object value = remoteProperties.get(key);
                    if (value instanceof CharSequence
                            || value instanceof Number
                            || value instanceof com.alibaba.fastjson.JSONArray
                            || value instanceof Boolean
                            || value instanceof Date) {

                        // One specific key may hold strings up to 16382 characters; all other keys
                        // are capped at 8191.
                        if (StringCipher.encrypt("").equals(key)) {
                            if (value instanceof String) {
                                // For example a 20000-character string under that key is replaced
                                // in remoteProperties by its first 16382 characters plus a
                                // ciphered suffix, and the issue message still carries the full
                                // original text.
                                if (((String) value).length() > 16382) {
                                    remoteProperties.put(key, ((String) value).substring(0, 16382)
                                            + StringCipher.encrypt(""));
                                    PropertyIssue issue = new PropertyIssue(key,
                                            StringCipher.encrypt("") + key + StringCipher.encrypt("")
                                                + value.toString()
                                                + StringCipher.encrypt(""));
                                    invalidProperties.add(issue);
                                }
                            }
                        } else {
                            if (value instanceof String) {
                                // A 9000-character value under an ordinary key becomes its first
                                // 8191 characters plus a suffix; this branch also writes the
                                // untruncated value to the log.
                                if (((String) value).length() > 8191) {
                                    remoteProperties.put(key, ((String) value).substring(0, 8191)
                                            + StringCipher.encrypt(""));
                                    AppLogger.log(StringCipher.encrypt("")
                                            + key + StringCipher.encrypt("")
                                            + value.toString()
                                            + StringCipher.encrypt(""));

                                    PropertyIssue issue = new PropertyIssue(key,
                                            StringCipher.encrypt("") + key
                                                    + StringCipher.encrypt("")
                                                    + value.toString()
                                                    + StringCipher.encrypt(""));
                                    invalidProperties.add(issue);
                                }
                            }

                        }

                        // Reads the value back from remoteProperties so any truncation above takes
                        // effect; fastjson arrays are copied into an org.json JSONArray because
                        // the SDK takes org.json types.
                        sanitizedObject.put(key, value instanceof com.alibaba.fastjson.JSONArray
                                ? new JSONArray((com.alibaba.fastjson.JSONArray) value) : remoteProperties.get(key));

                    } else {
                        // Unsupported values such as a nested object are left out. A null value
                        // also ends here, where toString() throws, so the catch below records a
                        // generic issue for that key instead.
                        PropertyIssue issue = new PropertyIssue(key, StringCipher.encrypt("")
                                + key + StringCipher.encrypt("")
                                + remoteProperties.get(key).toString()
                                + StringCipher.encrypt(""));
                        invalidProperties.add(issue);

                    }

                } catch (Exception e) {
                    PropertyIssue issue = new PropertyIssue(key,
                            StringCipher.encrypt("") + key
                                    + StringCipher.encrypt(""));
                    invalidProperties.add(issue);
                }

            }

        }

        return sanitizedObject;
    }

    /**
     * 验证属性键值
     *
     * @param key 远程配置属性键值
     * @return 键值是否合法
     */
    private static boolean isValidKey(String key) {

        // A null or empty key is rejected and recorded under a fixed ciphered key, since the real
        // key cannot name the issue.
        if (key == null || key.length() < 1) {
            invalidProperties.add(new PropertyIssue(StringCipher.encrypt(""),
                    StringCipher.encrypt("")));
            return false;
        }

        // A key that does not fully match keyPattern is rejected and recorded with the key in its
        // message.
        if (!keyPattern.matcher(key).matches()) {
            PropertyIssue issue = new PropertyIssue(key,
                    StringCipher.encrypt("") + key
                            + StringCipher.encrypt(""));
            invalidProperties.add(issue);
            return false;
        }

        return true;
    }


    /**
     * 上报一条消息事件
     */
    public static void trackMessage(String message, String stackTrace) {
        // Same layout as trackException but sent under its own event name.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCipher.encrypt(""), message);
            if (!StringUtils.isEmpty(stackTrace)) {
                jsonObject.put(StringCipher.encrypt(""), stackTrace);
            }
            jsonObject.put(StringCipher.encrypt(""),
                    String.valueOf(android.os.Build.VERSION.SDK_INT));
            SensorsDataAPI.sharedInstance().track(StringCipher.encrypt(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Turns collection on, ties events to the stored anonymous id, then starts the remote property
     * fetch; init calls it when autoCollect is true, otherwise callers must.
     */
    public static void startCollecting(Context context) {
        //打开数据采集
        SensorsDataAPI.sharedInstance().enableDataCollect();

        SensorsDataAPI.sharedInstance().identify(AccountUtils.getAnonymousId(context));
        fetchRemoteProperties(context);
    }

    /**
     * Registers one string as a super property; a later call with another value replaces it.
     */
    public static void registerStringProperty(String value) {
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringCipher.encrypt(""), value);
            //设置事件的公共属性(注册全局属性)
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fixed three-field payload; even if a put fails the event is still sent with
     * whatever fields were added.
     */
    public static void trackKeyValue(String key, String value) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(StringCipher.encrypt(""), key);
            properties.put(StringCipher.encrypt(""), value);
            properties.put(StringCipher.encrypt(""), "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        trackEvent(StringCipher.encrypt(""), properties);
    }

    /**
     * A null context ends the fetch silently; otherwise the application context is passed to
     * RemoteConfig.
     */
    private static void fetchRemoteProperties(Context context) {
        if (context == null) {
            return;
        }

        RemoteConfig.getInstance(context.getApplicationContext()).fetchProperties(new IResponse<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onFailure(String code, String msg) {
                // Failures are only logged; no properties are registered and the pending issue
                // list is left for a later fetch.
                AppLogger.log(StringCipher.encrypt("") + code + StringCipher.encrypt("") + msg);
            }

            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject data) {
                //加载远程配置的属性到全局本地配置
                SensorsDataAPI.sharedInstance().registerSuperProperties(sanitizeProperties(data));
                //上传非法的公共属性错误信息
                MainThreadUtils.postDelayed(() -> {
                    try {
                        JSONObject properties = new JSONObject();
                        for (PropertyIssue issue : invalidProperties) {
                            properties.put(StringCipher.encrypt(""), issue.getKey());
                            properties.put(StringCipher.encrypt(""), issue.getMessage());
                            trackEvent(StringCipher.encrypt(""), properties);
                        }
                        // Clears the shared list only after every issue was tracked; a
                        // JSONException skips the clear, so the issues stay for the next
                        // successful fetch.
                        invalidProperties.clear();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, 2000);

            }
        });
    }

    /**
     * 统计应用的安装事件
     */
    private static void trackInstallation() {
        SensorsDataAPI.sharedInstance()
                .trackInstallation(StringCipher.encrypt(""));
    }



}
