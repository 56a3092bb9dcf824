/*
 * Tracks a list of DownloadItem entries for app packages, derives a state for each from the
 * device's package list, the downloader's completed set and whether a download file exists, and
 * writes those states and download progress through preferences. updateItems must run first: it
 * stores the list that findItemByName searches and registers the receiver whose callbacks,
 * onItemAdded and onItemChanged, write further state. startDownload wires three download callbacks
 * into preferences, and trackEvent sends statistics events built from an item's label and value.
 * release tears everything down and leaves the helper unusable.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.u372;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.common.IConstants;
import com.obraren.sceneadsdk.base.utils.device.DeviceUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsAgent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理指定app的本地下载、状态同步等功能
 */
public class DownloadManagerHelper implements ReceiverHelper.ReceiverCallback {

    /**
     * Held weakly so the helper does not keep the context alive; methods read it afresh, and
     * several return early once it has been collected.
     */
    protected WeakReference<Context> contextRef;
    private FileDownloadManager downloader;
    /**
     * The caller's list as given to updateItems, not a copy; null before that call and after
     * release, when lookups find nothing.
     */
    private List<DownloadItem> items;
    private KeyValueStore preferences;
    /**
     * Registered on the first updateItems call and unregistered in release.
     */
    private BroadcastReceiver receiver;

    public DownloadManagerHelper(Context context, KeyValueStore preferences) {
        this.contextRef = new WeakReference<>(context);
        this.preferences = preferences;

        this.downloader = new FileDownloadManager();
    }



    /**
     * Returns the first item whose name matches ignoring case, so "com.a.B" finds an item named
     * "com.a.b"; returns null when no list is set or nothing matches.
     */
    private DownloadItem findItemByName(String packageName) {
        if (items == null) {
            return null;
        }

        DownloadItem targetItem = null;
        for (DownloadItem item : items) {
            if (item.getName().equalsIgnoreCase(packageName)) {
                targetItem = item;
                break;
            }
        }
        return targetItem;
    }



    /**
     * Skips the event when any argument is empty or the context is gone. If putting a field fails,
     * the error is logged and the event is still sent with the fields added so far.
     */
    private void trackEvent(String event, String title, String targetType) {
        if (TextUtils.isEmpty(event) || TextUtils.isEmpty(title) || TextUtils.isEmpty(targetType)) {
            return;
        }
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put(StringCipher.decrypt(""), title);
            data.put(StringCipher.decrypt(""), targetType);
        } catch (JSONException e) {
            LogUtils.loge(StringCipher.decrypt(""), e);
        }
        StatisticsAgent.getInstance(context).trackEvent(event, data);
    }

    /**
     * Looks up the item to supply its label and value; packages not in the list send nothing.
     */
    private void trackItemEvent(String event, String packageName) {
        DownloadItem item = findItemByName(packageName);
        if (item == null) {
            return;
        }
        trackEvent(event, item.getLabel(), item.getValue());
    }

    /**
     * Formats the name into a pattern from StringCipher inside the download directory, so every
     * method that checks or writes a package's file uses the same location.
     */
    private File fileForName(String name) {
        return new File(IConstants.Storage.DOWNLOAD_DIR, String.format(Locale.getDefault(), StringCipher.decrypt(""), name));
    }

    /**
     * Stores the list, sets each item's state and saves all items as one JSON array string. Both
     * device lookups happen before the loop, so they run once per call rather than once per item.
     */
    public void updateItems(List<DownloadItem> items) {
        Context context = contextRef.get();
        Set<String> completedNames = downloader.getCompletedNames(context);
        List<String> packages = DeviceUtils.getPackageNames(context);

        this.items = items;
        JSONArray array = new JSONArray();
        for (int i = 0; i < items.size(); i++) {
            DownloadItem item = items.get(i);
            String name = item.getName();

            // For a package in the device's package list, the state depends on whether the
            // downloader also reports it completed; otherwise it depends only on a regular file
            // existing at the download path, so a directory with that name does not count.
            if (packages != null && packages.contains(name)) {
                boolean installed = completedNames != null && completedNames.contains(name);
                item.setState(installed ? StringCipher.decrypt("") : StringCipher.decrypt(""));
            } else {
                File file = fileForName(name);
                String state = file.exists() && file.isFile() ? StringCipher.decrypt("") : StringCipher.decrypt("");
                item.setState(state);
            }
            try {
                // Putting at index i keeps the array in list order; a failing item is logged and
                // skipped, and later items still go to their own index.
                array.put(i, item.toJson());
            } catch (JSONException e) {
                LogUtils.loge(StringCipher.decrypt(""), e);
            }
        }

        // Guarded so repeated updates do not register a second receiver.
        if (receiver == null) {
            receiver = ReceiverHelper.register(context, this);
        }

        preferences.put(StringCipher.decrypt(""), array.toString());
    }

    /**
     * Receiver callback: ignores packages not in the current list, otherwise records the package
     * name and sends a statistics event for the item.
     */
    @Override public void onItemAdded(String packageName) {
        DownloadItem item = findItemByName(packageName);
        if (item == null) {
            return;
        }

        preferences.put(StringCipher.decrypt(""), packageName);

        trackEvent(StringCipher.decrypt(""), item.getLabel(), item.getValue());
    }

    /**
     * Starts from a default state and replaces it with one of two file-based states only when the
     * context is alive and the checked permission is granted; without the permission the file is
     * not inspected at all.
     */
    @Override public void onItemChanged(String packageName) {
        Context context = contextRef.get();

        String state = StringCipher.decrypt("");

        if (context != null && ContextCompat.checkSelfPermission(context, StringCipher.decrypt(""))
                == PackageManager.PERMISSION_GRANTED) {
            File file = fileForName(packageName);
            state = file.exists() && file.isFile() ? StringCipher.decrypt("") : StringCipher.decrypt("");
        }
        preferences.put(state, packageName);
    }

    /**
     * 执行下载
     */
    public void startDownload(String url, String packageName) {
        File file = fileForName(packageName);

        String path = file.getPath();

        // Each callback below reads the task's tag as the key it stores under; the
        // completion-style callback Ꮅ also uses it as a package name for the statistics event.
        downloader.download(url, path, packageName, new u372() {
            @Override
            protected void 䈽(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Guards the division: with a total of zero or less the stored value would be
                // Infinity or NaN, so nothing is written.
                if (totalBytes <= 0) {
                    return;
                }
                Object key = task.getTag();
                // Multiplying by 100.0f first makes this a float division: 512 of 2048 bytes gives
                // 25.0, stored as "25.0", where integer division would give 0.
                String value = String.valueOf(100.0f * soFarBytes / totalBytes);
                preferences.put(StringCipher.decrypt(""), key, value);
            }

            @Override
            protected void Ꮅ(BaseDownloadTask task) {
                // Cast to String here, unlike the other two callbacks, because trackItemEvent
                // needs a package name string.
                String key = (String) task.getTag();
                preferences.put(StringCipher.decrypt(""), key);

                trackItemEvent(StringCipher.decrypt(""), key);
            }

            @Override
            protected void 㴙(BaseDownloadTask task, Throwable e) {
                Object key = task.getTag();
                preferences.put(StringCipher.decrypt(""), key);
            }
        });

        // Sent once download has been called, independent of whether any callback fires.
        trackItemEvent(StringCipher.decrypt(""), packageName);
    }

    /**
     * 更新指定item的本地状态
     */
    public void updateLocalState(String packageName) {
        Context context = this.contextRef.get();
        if (context == null) {
            return;
        }
        // Nothing is written when DeviceUtils reports the package installed or available; only
        // otherwise is a state derived, defaulting to one string and switching to a file-based one
        // when the permission is granted.
        if (DeviceUtils.isPackageInstalled(context, packageName)) {
            return;
        }

        if (DeviceUtils.isPackageAvailable(context, packageName)) {
            return;
        }
        String state = StringCipher.decrypt("");

        int permission = ContextCompat.checkSelfPermission(context, StringCipher.decrypt(""));
        if (permission == PackageManager.PERMISSION_GRANTED) {
            File file = fileForName(packageName);
            state = file.exists() && file.isFile() ? StringCipher.decrypt("") : StringCipher.decrypt("");
        }

        preferences.put(state, packageName);
    }

    /**
     * Each resource is released once and its field nulled, so a second call does nothing further.
     * After this, methods that use downloader, contextRef or preferences must not be called.
     */
    public void release() {
        if (downloader != null) {
            downloader.shutdown();
            downloader = null;
        }
        if (receiver != null) {
            if (contextRef != null) {
                Context context = contextRef.get();
                if (context != null) {
                    context.unregisterReceiver(receiver);
                }
                contextRef.clear();
                contextRef = null;
            }

            receiver = null;
        }

        if (items != null) {
            // Clears the very list object passed to updateItems, since it was stored without
            // copying.
            items.clear();
            items = null;
        }

        if (preferences != null) {
            preferences = null;
        }
    }

    /**
     * Must not be called after release, which nulls the downloader.
     */
    public void cancelDownload(String packageName) {
        downloader.cancel(packageName);
    }

    /**
     * 同步指定item的本地下载文件状态
     */
    public void syncFileState(String packageName) {
        File file = fileForName(packageName);
        Context context = contextRef.get();

        // A file DeviceUtils reports as in use is left alone; otherwise a state is written only
        // when no regular file exists at the path.
        if (DeviceUtils.isFileInUse(context, file)) {
            return;
        }

        if (!file.exists() || !file.isFile()) {
            preferences.put(StringCipher.decrypt(""), packageName);
        }
    }


    /**
     * 打开应用设置页
     */
    public void openAppSettings() {
        // Builds an intent from a StringCipher action and a URI whose scheme-specific part is this
        // app's package name; a failure to start it is printed and swallowed.
        Context context = contextRef.get();

        Intent intent = new Intent(StringCipher.decrypt(""));
        Uri uri = Uri.fromParts(StringCipher.decrypt(""), context.getPackageName(), null);
        intent.setData(uri);
        try {
            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
