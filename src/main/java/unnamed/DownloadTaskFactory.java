package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;

public final class DownloadTaskFactory {
    private DownloadTaskFactory() {
    }

    /** A task that downloads the plugin's file to the path. */
    public static DownloadTask create(Context context, PluginListBean bean, String path) {
        return new DownloadTask(bean.getId(), bean.getUrl(), path);
    }
}
