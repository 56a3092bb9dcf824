/*
 * Downloads files through the system DownloadManager and records which package each download
 * belongs to. When a download completes, it starts installing the file and then opens the app once
 * that package is installed. A lazily created singleton registers two broadcast receivers at
 * construction: one for download completion and one for package events. Each receiver removes
 * finished entries from the shared synchronized lists and calls releaseIfIdle. Once nothing is
 * pending, that unregisters both receivers and drops the singleton, so the next getInstance builds
 * a fresh helper.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.common.IConstants;
import com.obraren.sceneadsdk.base.utils.device.DeviceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadHelper {

    /**
     * Only the application context is kept, so the singleton never holds on to a caller's
     * Activity.
     */
    private Context appContext;
    /**
     * 下载的任务列表
     */
    private List<String> pendingNames;
    /**
     * 下载完成需要安装的任务列表
     */
    private List<String> installPendingNames;
    /**
     * 下载 id 与包名的对应关系
     */
    private ConcurrentHashMap<Long, String> idToName;

    /**
     * Created lazily by the first startDownload. A completion broadcast that arrives before then
     * makes the query fail inside the try block, which leaves filePath null.
     */
    private DownloadManager downloadManager;

    private BroadcastReceiver installReceiver;
    private BroadcastReceiver downloadReceiver;

    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully constructed helper to
     * other threads.
     */
    private static volatile DownloadHelper instance;

    private DownloadHelper(Context context) {
        this.appContext = context.getApplicationContext();
        pendingNames = Collections.synchronizedList(new ArrayList<String>());
        installPendingNames = Collections.synchronizedList(new ArrayList<String>());
        idToName = new ConcurrentHashMap<>();
        // Receivers are registered in the constructor, so every new instance listens until
        // release.
        registerReceivers();
    }

    private void registerReceivers() {
        installReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                // Handles only the action keyed by StringCipher. The package name is the
                // scheme-specific part of the intent's data URI.
                if (intent.getAction().equals(StringCipher.encrypt(""))) {
                    String packageName = intent.getData().getSchemeSpecificPart();
                    // Only packages queued with willInstall true are opened; other installs are
                    // ignored.
                    if (installPendingNames.contains(packageName)) {
                        DeviceUtils.openApp(context, packageName);
                        installPendingNames.remove(packageName);
                        releaseIfIdle();
                    }
                }
            }
        };

        IntentFilter installIntentFilter = new IntentFilter();
        installIntentFilter.addAction(StringCipher.encrypt(""));
        installIntentFilter.addDataScheme(StringCipher.encrypt(""));
        appContext.registerReceiver(installReceiver, installIntentFilter);

        downloadReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(StringCipher.encrypt(""))) {
                    // Reads the finished download's id, with -1 if the extra is absent, and
                    // queries its row.
                    long downloadId = intent.getLongExtra(StringCipher.encrypt(""), -1);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    String filePath = null;
                    Cursor c = null;
                    try {
                        c = downloadManager.query(query);
                        if (c.moveToFirst()) {
                            // Above API 23 the location is read as a URI string and converted to a
                            // path. At API 23 and below, a path column is read directly.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                String fileUri = c.getString(c.getColumnIndex(StringCipher.encrypt("")));
                                if (fileUri != null) {
                                    filePath = Uri.parse(fileUri).getPath();
                                }
                            } else {
                                //Android 6.0 及以下
                                filePath = c.getString(c.getColumnIndex(StringCipher.encrypt("")));
                            }
                        }
                    } catch (Exception e) {
                        // A failed query is printed and leaves filePath null, so no install
                        // starts, but the pending entry is still removed below.
                        e.printStackTrace();
                    } finally {
                        if (c != null) {
                            c.close();
                        }
                    }
                    if (filePath != null) {
                        DeviceUtils.installApk(appContext, new File(filePath));
                    }

                    // 下载完成，移除下载列表中的对应任务
                    String packageName = idToName.get(downloadId);
                    // Downloads started without a package name have no mapping, so get returns
                    // null and nothing is removed. Such downloads never keep the helper alive.
                    pendingNames.remove(packageName);
                    releaseIfIdle();
                }
            }
        };
        appContext.registerReceiver(downloadReceiver, new IntentFilter(StringCipher.encrypt("")));

    }

    /**
     * Double-checked locking. The context argument is used only when a new instance has to be
     * built.
     */
    public static DownloadHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadHelper.class) {
                if (instance == null) {
                    instance = new DownloadHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Runs on the worker thread started by startDownloadAsync.
     */
    private void startDownload(final String title, String url, String packageName, boolean willInstall) {
        if (downloadManager == null) {
            downloadManager = (DownloadManager) appContext.getSystemService(StringCipher.encrypt(""));
        }
        try {
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // A null title falls back to the current time in milliseconds. The StringCipher suffix
            // is appended only if the name does not already end with it.
            String name = title == null ? String.valueOf(System.currentTimeMillis()) : title;
            if (!name.endsWith(StringCipher.encrypt(""))) {
                name = name + StringCipher.encrypt("");
            }
            request.setDestinationInExternalPublicDir(IConstants.Path.DOWNLOAD_DIR, name);
            request.setDescription((title != null ? title : "") + StringCipher.encrypt(""));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType(StringCipher.encrypt(""));
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);
            // Tracking happens only after enqueue succeeds and only when a non-empty package name
            // was given.
            long downId = downloadManager.enqueue(request);
            if (!TextUtils.isEmpty(packageName)) {
                idToName.put(downId, packageName);
                pendingNames.add(packageName); 
                if (willInstall) {
                    installPendingNames.add(packageName);
                }
            }
        } catch (Exception e) {
            // The toast is posted to the main looper because this code runs on a background
            // thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.makeText(appContext, title + StringCipher.encrypt(""), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * release nulls the instance, so a second call here does nothing.
     */
    public static void releaseInstance() {
        if (instance != null) {
            instance.release();
        }
    }

    private void release() {
        appContext.unregisterReceiver(installReceiver);
        appContext.unregisterReceiver(downloadReceiver);
        pendingNames.clear();
        installPendingNames.clear();
        idToName.clear();
        // Clearing the static reference lets getInstance build a new helper that registers its
        // receivers again.
        instance = null;
    }

    private void releaseIfIdle() {
        // Both lists must be empty. A package still waiting for installation keeps the receivers
        // registered after its download has finished.
        if (pendingNames.isEmpty() && installPendingNames.isEmpty()) {
            release();
        }
    }

    /**
     * Each call spawns a new thread, so enqueueing and tracking do not block the caller.
     */
    public void startDownloadAsync(final String title, final String url, final String packageName, final boolean willInstall) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                startDownload(title, url, packageName, willInstall);
            }
        }).start();
    }
}
