/*
 * A builder-style request: request() fixes the URL, param() fills one JSON body, and execute()
 * runs post() on a pooled thread, then parses the envelope and converts its data. Each outcome
 * reaches the callback through MainThreadUtils.post, as onSuccess or as onFailure with a code
 * string. A null callback gets neither.
 */
package com.obraren.tool.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.response.IResponse;
import cn.pelvolix.search.utils.MainThreadUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's client for the account server: one request is a POST of a JSON body to a URL, answered by
 * {@code {"code": 0, "msg": "...", "data": ...}}; code 0 is success. Requests run on a background thread and
 * the answer comes back on the main thread.
 */
public class NetworkClient {
    /**
     * A cached pool starts a thread per concurrent request and reuses idle ones, so requests don't
     * wait behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final int TIMEOUT_MS = 10000;

    private final String url;
    /**
     * The body belongs to this instance, so every execute on it sends whatever params have been
     * added by then.
     */
    private final JSONObject body = new JSONObject();

    private NetworkClient(String url) {
        this.url = url;
    }

    public static NetworkClient request(String url) {
        return new NetworkClient(url);
    }

    /** Adds one field to the request's JSON body. */
    public NetworkClient param(String key, Object value) {
        body.put(key, value);
        return this;
    }

    /** Sends the request; {@code onSuccess} gets the answer's data as parsed JSON. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void execute(IResponse response) {
        // A null type means the data is passed on as fastjson parsed it: a JSONObject, a JSONArray
        // or a plain value.
        execute(null, response);
    }

    /** Sends the request; {@code onSuccess} gets the answer's data as an object of {@code type}. */
    @SuppressWarnings("unchecked")
    public <T> void execute(Class<T> type, IResponse<T> response) {
        EXECUTOR.execute(() -> {
            JSONObject answer;
            try {
                answer = JSON.parseObject(post());
            } catch (IOException | RuntimeException e) {
                // Transport errors, non-2xx statuses and unparseable bodies all report code -1
                // with the exception message.
                deliverFailure(response, "-1", String.valueOf(e.getMessage()));
                return;
            }
            // getIntValue reads a missing code as 0, so an envelope without a code counts as
            // success. An empty body parses to null and is reported as -1.
            if (answer == null || answer.getIntValue("code") != 0) {
                deliverFailure(response, answer == null ? "-1" : answer.getString("code"),
                        answer == null ? "empty answer" : answer.getString("msg"));
                return;
            }
            Object data = answer.get("data");
            T result;
            try {
                // A typed result is made by writing the data back to text and parsing it as the
                // type. A mismatch reports code -2.
                result = type == null ? (T) data : JSON.parseObject(JSON.toJSONString(data), type);
            } catch (RuntimeException e) {
                deliverFailure(response, "-2", String.valueOf(e.getMessage()));
                return;
            }
            if (response != null) {
                MainThreadUtils.post(() -> response.onSuccess(result));
            }
        });
    }

    private static void deliverFailure(IResponse<?> response, String code, String msg) {
        if (response != null) {
            MainThreadUtils.post(() -> response.onFailure(code, msg));
        }
    }

    private String post() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("token", NetworkUtils.getToken());
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // Integer division keeps only the status class: 204 / 100 is 2 and passes, while 404 /
            // 100 is 4 and fails.
            if (status / 100 != 2) {
                throw new IOException("HTTP " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                // Copies the answer in 4096-byte chunks until read reports the end of the stream.
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buffer.write(chunk, 0, n);
                }
                return buffer.toString("UTF-8");
            }
        } finally {
            // Releases the connection whether the body came back or an exception was thrown.
            connection.disconnect();
        }
    }
}
