/*
 * Tracks ad-driven APK downloads, draws a custom progress notification for each one and reacts to
 * download lifecycle events. handleDownload is the main entry point. It records a
 * ZhikeDownloadBean under the download key and registers the shared DownloadListener and pause
 * receiver the first time. It then launches an installed app, starts or resumes the download, or
 * installs a finished APK. Listener callbacks look up the bean to refresh, throttle or cancel the
 * notification, and the notification's button broadcasts back to pauseReceiver, which resumes or
 * removes the task. queueDownloads filters a list of ads and downloads them one after another
 * through a chained listener.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.liulishuo.filedownloader.ub8a;
import com.liulishuo.filedownloader.ub8a.ub8a_2;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.ZhikeAdData;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.DownloadTaskManager;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.ZhikeDownloadBean;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.ZhikeDownloadUtils;
import com.obraren.sceneadsdk.adcore.installReminder.InstallReminderManager;
import com.obraren.sceneadsdk.adcore.installReminder.data.InstallAppData;
import com.obraren.sceneadsdk.adcore.utils.common.FileSizeUtils;
import com.obraren.sceneadsdk.base.utils.device.DeviceUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadNotifier {

    /**
     * Computed once and shared by createPauseIntent and registerReceivers, so the action on the
     * button's intent is the same one the receiver's filter accepts.
     */
    private static final String pauseAction = StringCipher.encrypt("");
    private static final String downloadKeyExtra = StringCipher.encrypt("");

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * object to another thread.
     */
    private static volatile DownloadNotifier instance;

    private final Context appContext;

    /**
     * Only keys added here get notifications drawn; updateNotification returns early for any other
     * key, so downloads started with isShouldNotification false run without a progress
     * notification.
     */
    private Set<String> notifiableKeys = new HashSet<>();
    /**
     * Keyed by download key; addDownloadTask refuses duplicates, so the first bean registered for
     * a key stays for the life of the instance. addDownloadTask, updateNotification and onProgress
     * lock on this map.
     */
    private final Map<String, ZhikeDownloadBean> downloadBeans = new HashMap<>();
    private volatile boolean receiverRegistered;
    /**
     * Registered once with the task manager in registerReceivers; every callback finds its bean by
     * downloadId, so events for keys never passed to addDownloadTask skip the reporting steps.
     */
    private DownloadListener downloadListener = new DownloadListener() {

        @Override
        public void onError(String downloadId) {
            // The notification is removed before anything else, so a failed download never leaves
            // a stale progress bar even when no bean is found.
            cancelNotification(downloadId);
            ZhikeDownloadBean bean = downloadBeans.get(downloadId);
            if (bean != null) {
                reportStatus(StringCipher.encrypt(""), bean.getPackageName());
            }
        }

        @Override
        public void onComplete(String downloadId) {

            // Cancelled first, so the finished download's notification disappears whether or not
            // the bean and file checks below succeed.
            cancelNotification(downloadId);
            ZhikeDownloadBean bean = downloadBeans.get(downloadId);
            if (bean != null) {
                reportStatus(StringCipher.encrypt(""), bean.getPackageName());

                //  广告安装提醒
                InstallAppData installAppData = new InstallAppData();
                installAppData.setAdSource(StringCipher.encrypt(""));
                installAppData.setPackageName(bean.getPackageName());
                installAppData.setFilePath(ZhikeDownloadUtils.getFilePath(bean.getDownloadUrl()));
                InstallReminderManager.getInstance().scan(installAppData);

                //  安装包已存在时上报待安装
                File file = new File(ZhikeDownloadUtils.getFilePath(bean.getDownloadUrl()));
                if (appContext != null) {
                    // The install-ready report depends on the APK being present as a regular file
                    // at the path derived from the bean's URL; a missing file or a directory at
                    // that path skips it.
                    if (file.exists() && file.isFile()) {
                        reportInstallReady(StringCipher.encrypt(""), bean.getPackageName());
                    }
                }
            }
        }

        @Override
        public void onPaused(String downloadId) {
            // Paused and waiting states refresh the notification instead of cancelling it, so the
            // user keeps a button to resume.
            updateNotification(downloadId);
            ZhikeDownloadBean bean = downloadBeans.get(downloadId);
            if (bean != null) {
                reportStatus(StringCipher.encrypt(""), bean.getPackageName());
            }

        }

        @Override
        public void onWaiting(String downloadId) {
            updateNotification(downloadId);
            ZhikeDownloadBean bean = downloadBeans.get(downloadId);
            if (bean != null) {
                reportStatus(StringCipher.encrypt(""), bean.getPackageName());
            }
        }

        @Override
        public void onProgress(String downloadId, int progress, long millis) {
            //  下载仅仅1秒更新一次
            synchronized (downloadBeans) {
                ZhikeDownloadBean bean = downloadBeans.get(downloadId);
                if (bean == null) {
                    return;
                }
                // Throttle: with a last update at 10,000 ms, progress at 10,800 ms is dropped and
                // progress at 11,001 ms redraws and moves the stamp to 11,001. A new bean's stored
                // time decides whether its first event draws.
                if (System.currentTimeMillis() - bean.getLastUpdateTime() > 1 * 1000) {
                    updateNotification(downloadId);
                    //  更新时间
                    bean.setLastUpdateTime(System.currentTimeMillis());
                }
            }
        }
    };
    /**
     * Captured once at construction and passed to setWhen, so every notification this instance
     * shows carries the same timestamp.
     */
    private long startTime = System.currentTimeMillis();

    private DownloadNotifier(Context context) {
        // Only the application context is kept, so a later getInstance call with a different
        // context has no effect on the singleton.
        appContext = context.getApplicationContext();
    }

    public static DownloadNotifier getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadNotifier.class) {
                if (instance == null) {
                    instance = new DownloadNotifier(context);
                }
            }
        }
        return instance;
    }

    private void cancelNotification(String downloadId) {
        try {
            NotificationManager manager = (NotificationManager) appContext.getSystemService(StringCipher.encrypt(""));
            // Uses the same id derivation as updateNotification, which is what lets this call
            // remove that notification.
            manager.cancel(ZhikeDownloadUtils.getNotificationId(downloadId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the whole notification from the current task manager figures on each call rather
     * than patching the previous one.
     */
    private void updateNotification(String downloadId) {
        synchronized (downloadBeans) {
            if (!notifiableKeys.contains(downloadId)) {
                return;
            }
            ZhikeDownloadBean bean = downloadBeans.get(downloadId);
            if (bean == null) {
                return;
            }

            try {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, StringCipher.encrypt(""));


                RemoteViews remoteViews = new RemoteViews(appContext.getPackageName(), R.layout.sceneadsdk_zhike_download_notification_layout);
                // setAutoCancel is called twice; the later true is the value that takes effect.
                builder.setAutoCancel(false)
                        .setCustomContentView(remoteViews)
                        .setWhen(startTime)
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setChannelId(StringCipher.encrypt(""))
                        .setSmallIcon(android.R.drawable.stat_sys_download);
                remoteViews.setTextViewText(R.id.download_name, bean.getAppName());
                //  获取总的大小和当前下载的
                long totalSize = ZhikeDownloadUtils.getTotalSize(downloadId);
                long downloadSize = ZhikeDownloadUtils.getDownloadedSize(downloadId);
                remoteViews.setTextViewText(R.id.download_size_info, String.format(StringCipher.encrypt(""), FileSizeUtils.format(downloadSize, 1), FileSizeUtils.format(totalSize, 1)));
                int progress = ZhikeDownloadUtils.getProgress(downloadId);
                // Progress is drawn against a fixed maximum of 100, so getProgress is read as a
                // percentage; a value of 45 fills 45 of 100.
                remoteViews.setProgressBar(R.id.download_notification_progressbar, 100, progress, false);
                int status = ZhikeDownloadUtils.getStatus(downloadId);

                String pauseWord = StringCipher.encrypt("");
                String hint = StringCipher.encrypt("");
                //  -2 为暂停状态
                if (status == -2) {
                    pauseWord = StringCipher.encrypt("");
                    hint = StringCipher.encrypt("");
                }
                remoteViews.setTextViewText(R.id.download_state, hint);
                remoteViews.setTextViewText(R.id.pause_btn, pauseWord);
                remoteViews.setOnClickPendingIntent(R.id.pause_btn, createPauseIntent(downloadId));
                Notification notification = builder.build();
                NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(StringCipher.encrypt(""));
                // Channels exist only from Android O on; creating a channel that already exists
                // does not duplicate it, so repeating this on every refresh is harmless, and
                // IMPORTANCE_LOW keeps frequent progress updates quiet.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel =
                            new NotificationChannel(StringCipher.encrypt(""),
                                    StringCipher.encrypt(""), NotificationManager.IMPORTANCE_LOW);
                    channel.enableVibration(false);
                    notificationManager.createNotificationChannel(channel);
                }
                int notificationId = ZhikeDownloadUtils.getNotificationId(downloadId);
                // Reusing the id from getNotificationId replaces the previous notification for
                // this download instead of stacking a new one.
                notificationManager.notify(notificationId, notification);
                PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the broadcast that the notification button fires; it carries the download key as an
     * extra and targets this app's own package.
     */
    private PendingIntent createPauseIntent(String downloadId) {
        Intent intent = new Intent();
        intent.putExtra(downloadKeyExtra, downloadId);
        intent.setAction(pauseAction);
        intent.setPackage(appContext.getPackageName());
        // The category is the app's package name, matching the category added to the receiver's
        // filter in registerReceivers.
        intent.addCategory(appContext.getPackageName());
        // Extras do not count when Android compares PendingIntents, so the request code is what
        // keeps each download's intent apart; notification ids 100 through 103 all shift to 25 and
        // share one PendingIntent.
        final int id = ZhikeDownloadUtils.getNotificationId(downloadId) >> 2;
        // Android S and later require an explicit mutability flag on PendingIntents, hence
        // FLAG_IMMUTABLE there; FLAG_UPDATE_CURRENT refreshes the extra on an existing matching
        // intent.
        final int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        PushAutoTrackHelper.hookIntentGetBroadcast(appContext, id, intent, flags);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, id, intent, flags);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, appContext, id, intent, flags);
        return pendingIntent;
    }

    /**
     * 添加下载任务
     *
     * @param key         下载key，用于唯一确定下载任务
     * @param apkName     apk名称
     * @param packageName 包名
     */
    private void addDownloadTask(String key, String apkName, String packageName, boolean isShouldNotification) {
        // The check and the insertion share one lock, so two threads adding the same key cannot
        // both create a bean.
        synchronized (downloadBeans) {
            if (downloadBeans.containsKey(key)) {
                // Returning here also skips prepare, so a repeated key is neither re-registered
                // nor prepared again.
                return;
            }
            ZhikeDownloadBean bean = new ZhikeDownloadBean(key, apkName, packageName);
            downloadBeans.put(key, bean);
            if (isShouldNotification) {
                notifiableKeys.add(key);
            }
        }
        //  准备下载
        DownloadTaskManager.getInstance().prepare(packageName);
    }

    private void registerReceivers() {
        // The flag makes the listener and receiver registration happen once per instance, however
        // many downloads go through handleDownload.
        if (!receiverRegistered) {
            ZhikeDownloadUtils.getTaskManager(appContext).addListener(downloadListener);
            //  注册广播
            IntentFilter filter = new IntentFilter();
            filter.addAction(pauseAction);
            filter.addCategory(appContext.getPackageName());
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app, which is what
            // createPauseIntent sends.
            ContextCompat.registerReceiver(appContext, pauseReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
            receiverRegistered = true;
        }
    }

    //  通知点击后事件
    private BroadcastReceiver pauseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent == null || intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            // The action and the extra key are recomputed through StringCipher.encrypt here rather
            // than read from the pauseAction and downloadKeyExtra fields.
            if (action.equals(StringCipher.encrypt(""))) {
                String id = intent.getStringExtra(StringCipher.encrypt(""));
                if (!TextUtils.isEmpty(id)) {

                    int status = ZhikeDownloadUtils.getStatus(id);

                    //  -2 为暂停状态，继续下载
                    if (status == -2) {
                        // Resuming goes through startDownload, which passes isShouldNotification
                        // false; a bean already stored for this key is kept as is because
                        // addDownloadTask ignores duplicates.
                        startDownload(id, null, null);
                    } else {
                        // In any state other than paused the task is removed, then the
                        // notification is redrawn from whatever status the task manager reports
                        // afterwards.
                        ZhikeDownloadUtils.getTaskManager(context).removeTask(id);
                        updateNotification(id);
                    }
                }
            }
        }
    };
    //  缓存的广告计划
    private Map<String, AdPlanDto> adPlans = new ConcurrentHashMap<>();

    /**
     * 缓存广告计划
     */
    public void putAdPlan(String id, AdPlanDto adPlanDto) {
        // openAdPlan looks plans up by package name, so a plan is only found when the id stored
        // here is that package name.
        adPlans.put(id, adPlanDto);
    }

    //  可以进行下载切面之后的下载
    public void startDownload(String downloadUrl, String packageName, String apkName) {
        //  此时没有加入通知栏
        handleDownload(downloadUrl, apkName, packageName, false);
    }

    //  打开广告计划
    public boolean openAdPlan(String packageName) {
        AdPlanDto adPlan = adPlans.get(packageName);
        if (adPlan != null) {
            //  上报打开广告计划
            reportInstallReady(StringCipher.encrypt(""), packageName);
            return true;
        }
        return false;
    }

    //  上报信息
    public void reportInstallReady(String eventName, String packageName) {
    }

    public void reportStatus(String eventName, String packageName) {
    }

    //  zhikeAdData 的事件
    public void reportEvent(String eventName, ZhikeAdData zhikeAdData) {
        // Any exception, including one from a null zhikeAdData or from the tracker, is swallowed,
        // so a failed report never interrupts the download flow.
        try {
            Map<String, Object> params = new HashMap<>();
            params.put(StringCipher.encrypt(""), eventName);
            params.put(StringCipher.encrypt(""), zhikeAdData.getPackageName());
            EventTracker.getInstance(appContext).trackEvent(zhikeAdData.getEventName(), zhikeAdData.getEventCategory(), zhikeAdData.getEventLabel(), params);
        } catch (Exception e) {

        }
    }

    //  处理下载信息
    public void handleDownload(String downloadId, String downloadUrl, String packageName, boolean isShouldNotification) {
        LogUtils.logi(null, StringCipher.encrypt("") + packageName + StringCipher.encrypt("") + downloadId);

        // The bean is registered before any branch, so listener callbacks for this key can find it
        // once the task manager starts reporting.
        addDownloadTask(downloadId, downloadUrl, packageName, isShouldNotification);
        //  注册下载监听和广播
        registerReceivers();
        // Three outcomes in order: an installed package is launched, an unfinished download is
        // added to the task manager, and a finished one goes straight to installation.
        if (DeviceUtils.isInstalled(appContext, packageName)) {
            DeviceUtils.launchApp(appContext, packageName);
            reportStatus(StringCipher.encrypt(""), packageName);
        } else if (!ZhikeDownloadUtils.isDownloadComplete(downloadId)) {
            //  下载未完成，创建或恢复下载
            ZhikeDownloadUtils.getTaskManager(appContext).addTask(downloadId, downloadUrl, false);
            ToastUtils.makeText(appContext, StringCipher.encrypt(""), Toast.LENGTH_SHORT).show();
        } else {
            //  下载完成，直接安装
            File apkFile = new File(ZhikeDownloadUtils.getFilePath(downloadId));
            // A finished download is installed from the file path derived from downloadId, the
            // same path onComplete checks.
            DeviceUtils.installApk(appContext, apkFile);
            reportInstallReady(StringCipher.encrypt(""), packageName);
            //  广告安装提醒
            InstallAppData installAppData = new InstallAppData();
            installAppData.setAdSource(StringCipher.encrypt(""));
            installAppData.setPackageName(packageName);
            installAppData.setFilePath(ZhikeDownloadUtils.getFilePath(downloadId));
            InstallReminderManager.getInstance().scan(installAppData);
        }
    }

    /**
     * 将广告队列加入全局下载，每次下载之前会进行查重判断
     *
     * @param downloadQueue 下载队列
     * @param downloadCount 下载数量
     */
    public void queueDownloads(List<ZhikeAdData> downloadQueue, int downloadCount) {
        // For example, a queue of five with downloadCount 2 whose first ad is installed selects
        // the second and third; the fourth and fifth go to the skip log even if eligible, because
        // the limit is reached.
        final List<ZhikeAdData> readyDownloadItems = new ArrayList<>();
        StringBuilder requestQueue = new StringBuilder();
        StringBuilder filterInfoBuilder = new StringBuilder();
        //  进行筛选，跳过已在下载、已安装或已下载完成的
        for (ZhikeAdData adInfo : downloadQueue) {
            String name = adInfo.getPackageName();
            requestQueue.append(StringCipher.encrypt("")).append(name).append(StringCipher.encrypt(""));
            // Tracked downloads are matched by download URL; items accepted here are not added to
            // downloadBeans or notifiableKeys, so they get no progress notification.
            if (readyDownloadItems.size() < downloadCount
                    && !downloadBeans.containsKey(adInfo.getDownloadUrl())
                    && !DeviceUtils.isInstalled(appContext, adInfo.getPackageName())
                    && !ZhikeDownloadUtils.isDownloadComplete(adInfo.getDownloadUrl())) {
                readyDownloadItems.add(adInfo);
                filterInfoBuilder.append(StringCipher.encrypt("")).append(name).append(StringCipher.encrypt("")).append(adInfo.getDownloadUrl()).append(StringCipher.encrypt(""));
            } else {
                LogUtils.logw(null, StringCipher.encrypt("") + adInfo.getPackageName());
            }
        }
        LogUtils.logw(null, StringCipher.encrypt("") + downloadCount + StringCipher.encrypt("") + requestQueue.toString());
        // An empty queue or a downloadCount of zero leaves nothing selected and ends here without
        // starting a download.
        if (readyDownloadItems.size() == 0) {
            LogUtils.logw(null, StringCipher.encrypt(""));
            return;
        }
        LogUtils.logi(null, StringCipher.encrypt("") + readyDownloadItems.size() + StringCipher.encrypt("") + filterInfoBuilder.toString());
        //  对队列进行监听
        ub8a_2 listener = new ub8a_2() {

            private int index = 0;

            @Override
            public void ஊ(ub8a task) {
                task.Ђ(this);
                task.ⶮ(null);
                //  错误队列
                if (task.Ꮬ(999) != null) {
                    LogUtils.loge(null, StringCipher.encrypt("") + index + StringCipher.encrypt("") + task.getTag() + StringCipher.encrypt("") + task.getPath());
                    ZhikeAdData zhikeAdData = readyDownloadItems.get(index);
                    //  错误提示
                    reportEvent(StringCipher.encrypt(""), zhikeAdData);
                } else {
                    //  提交成功
                    LogUtils.logi(null, StringCipher.encrypt("") + index + StringCipher.encrypt("") + task.getTag() + StringCipher.encrypt("") + task.getPath());
                    ZhikeAdData zhikeAdData = readyDownloadItems.get(index);
                    reportEvent(StringCipher.encrypt(""), zhikeAdData);
                }
                index += 1;

                //  队列下载
                if (index < readyDownloadItems.size()) {
                    ZhikeAdData nextAd = readyDownloadItems.get(index);
                    LogUtils.logi(null, StringCipher.encrypt("") + index + StringCipher.encrypt("") + nextAd.getPackageName() + StringCipher.encrypt("") + nextAd.getDownloadUrl());
                    reportEvent(StringCipher.encrypt(""), nextAd);
                    ZhikeDownloadUtils.getTaskManager(appContext).download(nextAd.getDownloadUrl(), nextAd.getPackageName(), this);
                } else {
                    LogUtils.logi(null, StringCipher.encrypt("") + index + StringCipher.encrypt(""));
                }
            }
        };
        //  进行第一个下载
        ZhikeAdData first = readyDownloadItems.get(0);
        LogUtils.logi(null, StringCipher.encrypt("") + first.getPackageName() + StringCipher.encrypt("") + first.getDownloadUrl());
        // Only the first item is started here; the rest follow from the listener's callback chain.
        ZhikeDownloadUtils.getTaskManager(appContext).download(first.getDownloadUrl(), first.getPackageName(), listener);

    }

}
