/*
 * start queues the work on the shared pool, where download streams the HTTP body into the path in
 * 8 KB chunks. The outcome is then posted to the main thread. The listener is read only at that
 * moment, so setting it after start still works if done before the post runs; it then gets
 * onComplete with the id and path, or onError with the exception's message.
 */
package unnamed;

import cn.pelvolix.search.utils.MainThreadUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads one file to a path in the background; the listener hears of the outcome on the main thread. */
public class DownloadTask {
    private final String id;
    private final String url;
    private final String path;
    private DownloadListener listener;

    DownloadTask(String id, String url, String path) {
        this.id = id;
        this.url = url;
        this.path = path;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void start() {
        BackgroundExecutor.execute(() -> {
            try {
                download();
                MainThreadUtils.post(() -> {
                    if (listener != null) {
                        listener.onComplete(id, path);
                    }
                });
            } catch (IOException e) {
                MainThreadUtils.post(() -> {
                    if (listener != null) {
                        // String.valueOf turns a null exception message into the text "null", so
                        // the listener never receives null.
                        listener.onError(String.valueOf(e.getMessage()));
                    }
                });
            }
        });
    }

    private void download() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status outside 200 to 299 becomes an IOException that reaches onError; for
            // example 404 / 100 = 4.
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(path)) {
                byte[] buffer = new byte[8192];
                // Copies until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        } finally {
            // The connection is released whether the copy succeeds or throws.
            connection.disconnect();
        }
    }
}
