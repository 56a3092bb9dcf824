/*
 * Appends timestamped lines to a log file under the app's external files directory on a background
 * thread, after first passing the content to ErrorLogger. The file write runs only when
 * SongAdManager reports both an app and an active state. A file larger than MAX_LOG_FILE_SIZE is
 * deleted before the append, so the log starts over instead of growing without bound.
 */
package cn.pelvolix.search.utils;

import cn.pelvolix.search.SongAdManager;

import com.xmbranch.app.StringCipher;

import java.io.File;

public class LogFileUtils {
    /**
     * 256 * 1024 * 1024 = 268,435,456 bytes, small enough to be computed in int arithmetic without
     * overflow before widening to long.
     */
    public static final long MAX_LOG_FILE_SIZE = 256 * 1024 * 1024;// 256M
    public static final String DIR_NAME = StringCipher.encrypt("");

    public static void writeLogAsync(final String content) {
        ErrorLogger.log(content);
        // ErrorLogger has already received the content, so this guard only skips the file write;
        // the background task dereferences getApp() and needs it non-null.
        if (SongAdManager.getApp() == null || !SongAdManager.isActive()) {
            return;
        }
        SongThreadUtils.execute(new SongThreadUtils.Task<Object>() {

            @Override
            public Object doInBackground() {
                File logFile = new File(SongAdManager.getApp().getExternalFilesDir(StringCipher.encrypt("")), StringCipher.encrypt(""));
                // The size check runs before every append, so the file can pass the limit by at
                // most one line before the next write deletes it.
                if (logFile.exists() && FileUtils.getFileSize(logFile) > MAX_LOG_FILE_SIZE) {
                    FileUtils.delete(logFile);
                }
                // Each line joins the current formatted time and the content through a ciphered
                // format string.
                String line = String.format(StringCipher.encrypt(""), SongDateTimeUtils.formatNow(), content);
                // The final true makes the write append to the existing file.
                FileWriteUtils.writeString(logFile, line, true);
                return null;
            }

            // The result and any failure are not reported; these callbacks do nothing.
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFail(Throwable t) {

            }
        });
    }

}
