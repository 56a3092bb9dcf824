/*
 * Downloads one plugin file with the liulishuo FileDownloader library and adds a stall timer on
 * top of it. Start and progress callbacks re-arm a three-second timer on RetryHandler; completion
 * goes to onFinish, while a failure or a timer expiry goes to onError, which stops the task and
 * timer and then either retries through the base class or reports the failure and passes it up.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;

class PluginDownloader extends BaseDownloadTask {

    private static final int MSG_RETRY = 1;

    private static final long RETRY_DELAY_MS = 3 * 1000;

    private com.liulishuo.filedownloader.ub8a downloadTask;

    /**
     * Handler() binds to the Looper of the constructing thread, so this object must be created on
     * a thread with a Looper, and timeouts run there.
     */
    private RetryHandler retryHandler = new RetryHandler();

    PluginDownloader(Context context, PluginListBean module, String moduleName) {
        super(context, module, moduleName);
    }

    /**
     * Dereferences downloadTask, so onError and onFinish must only run after startDownload has
     * created it; pausing the task and dropping the pending message keeps a stopped download from
     * later firing a timeout.
     */
    private void cancelRetry() {
        downloadTask.pause();
        downloadTask.ⶮ(null);
        retryHandler.cancelRetry();
    }

    @Override
    void startDownload(String url, String filePath) {
        File file = new File(filePath);
        final String fileName = file.getName();
        downloadTask = com.liulishuo.filedownloader.u3b26.จ().㴙(url)
                .ӊ(filePath)
                .ᗰ(file.getName())
                .㞶(1000)
                .ᘨ(true)
                .㔀(3)
                .ⶮ(new com.liulishuo.filedownloader.u372() {
                    @Override
                    protected void Ꮅ(com.liulishuo.filedownloader.ub8a task) {
                        super.Ꮅ(task);
                        // 完成整个下载过程
                        LogUtils.logi(StringCipher.encrypt(""), fileName + StringCipher.encrypt(""));
                        PluginDownloader.this.onFinish();
                    }

                    @Override
                    protected void Ⳝ(com.liulishuo.filedownloader.ub8a task) {
                        super.Ⳝ(task);
                        // 重试定时器开始
                        PluginDownloader.this.retryHandler.scheduleRetry();
                    }

                    @Override
                    protected void 㴙(com.liulishuo.filedownloader.ub8a task, Throwable e) {
                        super.㴙(task, e);
                        // task下载失败
                        PluginDownloader.this.onError(e.getMessage());
                    }

                    @Override
                    protected void 㷉(com.liulishuo.filedownloader.ub8a task, Throwable e, int soFarBytes, int totalBytes) {
                        super.㷉(task, e, soFarBytes, totalBytes);
                        // 错误重试
                    }

                    @Override
                    protected void 䈽(com.liulishuo.filedownloader.ub8a task, int soFarBytes, int totalBytes) {
                        super.䈽(task, soFarBytes, totalBytes);
                        // 显示下载进度
                        int sofarKB = soFarBytes / 1000;
                        int totalKB = totalBytes / 1000;
                        LogUtils.logi(StringCipher.encrypt(""), fileName + StringCipher.encrypt("") + sofarKB + StringCipher.encrypt("") + totalKB + StringCipher.encrypt(""));
                        // 定时器续期
                        PluginDownloader.this.retryHandler.scheduleRetry();
                    }
                });

        downloadTask.start();
    }

    @Override
    void onError(String error) {
        // Stopping the task and timer first means a retry starts with no stale timeout pending.
        cancelRetry();
        if (canRetry()) {
            LogUtils.logw(StringCipher.encrypt(""), StringCipher.encrypt("") + getTaskInfo());
            retry();
        } else {
            LogUtils.loge(StringCipher.encrypt(""), StringCipher.encrypt("") + getTaskInfo());
            StatisticsReporter.reportMessage(context, getErrorMessage());
            super.onError(error);
        }
    }

    @Override
    void onFinish() {
        cancelRetry();
        super.onFinish();
    }

    private final class RetryHandler extends Handler {

        private void scheduleRetry() {
            // Removing the earlier message keeps at most one pending timeout, measured from the
            // latest call.
            removeMessages(MSG_RETRY);

            sendEmptyMessageDelayed(MSG_RETRY, RETRY_DELAY_MS);
        }

        private void cancelRetry() {
            removeMessages(MSG_RETRY);
        }

        @Override
        public void handleMessage(Message msg) {
            // Reached after three seconds with no start or progress callback; the timeout is
            // reported, then handled through the same onError path as a real failure.
            if (msg.what == MSG_RETRY) {
                // 显示错误信息
                onTimeout(StringCipher.encrypt(""));
                onError(StringCipher.encrypt(""));
            }
        }
    }
}
