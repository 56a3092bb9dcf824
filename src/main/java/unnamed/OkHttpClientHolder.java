/*
 * Lazily creates one shared OkHttpClient for the process and hands out the same instance on every
 * later call. The client has 15-second write, read and connect timeouts and a HeaderInterceptor
 * added to every request.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * OkHttpClient 单例管理类
 */
public final class OkHttpClientHolder {

    private static OkHttpClient client;

    public static OkHttpClient getClient() {
        // Checking once outside the lock and again inside means only the first callers pay for
        // synchronization. A thread that waited on the lock sees the client already built and does
        // not build a second one.
        if (client == null) {
            synchronized (OkHttpClientHolder.class) {
                if (client == null) {
                    // 15 * 1000 milliseconds is 15 seconds for each of the three timeouts.
                    client = new OkHttpClient.Builder()
                            .writeTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                            .readTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                            .connectTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                            .addInterceptor(new HeaderInterceptor())
                            .build();
                }
            }
        }
        return client;
    }

}
