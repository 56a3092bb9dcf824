/*
 * Single shared store for game data. Each fetch method sends a POST to a URL built from
 * ServerUrls.getBaseUrl() plus StringCipher segments. Its handler parses the reply with fastjson,
 * keeps the result in the in-memory cachedResponse and reports it through CallbackNotifier.
 * loadGames gives any cached result to the callback first and then fetches, so one call can notify
 * the callback twice. A few small values (last update time, a setup flag, a saved string) live in
 * private SharedPreferences, and ratio is held only in memory.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.loader.bqgame.data.BaoQuGameResponse;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.CallbackNotifier;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.RequestCallback;
import com.obraren.sceneadsdk.base.net.ServerUrls;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 包趣游戏数据仓库
 * 负责：SharedPreferences持久化、内存缓存、网络请求
 */
public class BaoQuGameRepository {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference to a
     * half-built object.
     */
    private static volatile BaoQuGameRepository instance;
    private Context context;
    /**
     * Replaced by every response handler after a successful parse and read by loadGames and
     * getCachedResponse; volatile so a write made in a response callback is visible to other
     * threads that read it.
     */
    private volatile BaoQuGameResponse cachedResponse;
    /**
     * Kept only in memory and never saved; it reads 0 until setRatio is called.
     */
    private volatile float ratio;

    private BaoQuGameRepository() {
        // The application context is taken once, when getInstance first runs, and every request
        // and preference call below uses it.
        this.context = SceneAdSdk.getApplication();
    }

    /**
     * 单例获取
     */
    public static BaoQuGameRepository getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each building one.
        if (instance == null) {
            synchronized (BaoQuGameRepository.class) {
                if (instance == null) {
                    instance = new BaoQuGameRepository();
                }
            }
        }
        return instance;
    }

    /**
     * 加载游戏数据（先返回缓存，再从网络刷新）
     */
    public void loadGames(RequestCallback<BaoQuGameResponse> callback) {
        // 如果有内存缓存，先返回
        if (cachedResponse != null && callback != null) {
            // Stale data first: with a cache present the callback fires now and again when
            // fetchGames returns. With a null callback the cache step is skipped, but the fetch
            // still runs with null.
            CallbackNotifier.notifySuccess(callback, cachedResponse);
        }
        // 从网络获取最新数据
        fetchGames(callback);
    }

    /**
     * 从网络获取游戏数据
     */
    public void fetchGames(final RequestCallback<BaoQuGameResponse> callback) {
        // The endpoint is the server base URL followed by two segments produced by
        // StringCipher.encrypt; the other fetch methods build their URLs the same way.
        String apiUrl = ServerUrls.getBaseUrl() + StringCipher.encrypt("") +
                StringCipher.encrypt("");

        // Sent as a POST with no body. On success handleFetchResponse updates the cache; on
        // failure only the Volley error message goes to the callback and cachedResponse stays as
        // it was.
        NetRequest.requestBuilder(context)
                .url(apiUrl)
                .method(Request.Method.POST)
                .success(response -> {
                    handleFetchResponse(callback, response);
                })
                .fail(new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(com.android.volley.VolleyError error) {
                        CallbackNotifier.notifyFailure(callback, error.getMessage());
                    }
                })
                .build()
                .request();
    }

    /**
     * 获取比例
     */
    public float getRatio() {
        return ratio;
    }

    private void handleRecommendResponse(RequestCallback<BaoQuGameResponse> callback, JSONObject response) {
        // The JSONObject is turned back into text and parsed into BaoQuGameResponse. A null result
        // reports failure with an empty message and returns before the cache is touched; the other
        // handle methods follow the same steps.
        BaoQuGameResponse result = JSON.parseObject(response.toString(), BaoQuGameResponse.class);
        if (result == null) {
            CallbackNotifier.notifyFailure(callback, "");
            return;
        }
        cachedResponse = result;
        CallbackNotifier.notifySuccess(callback, result);
    }

    /**
     * Like fetchGames but with its own URL and handler. Every handler overwrites the same
     * cachedResponse, so the reply that arrives last is the one loadGames returns first next time.
     */
    public void fetchGameList(final RequestCallback<BaoQuGameResponse> callback) {
        String apiUrl = ServerUrls.getBaseUrl() + StringCipher.encrypt("") +
                StringCipher.encrypt("");

        NetRequest.requestBuilder(context)
                .url(apiUrl)
                .method(Request.Method.POST)
                .success(response -> {
                    handleListResponse(callback, response);
                })
                .fail(new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(com.android.volley.VolleyError error) {
                        CallbackNotifier.notifyFailure(callback, error.getMessage());
                    }
                })
                .build()
                .request();
    }

    public void fetchGameDetail(final RequestCallback<BaoQuGameResponse> callback) {
        String apiUrl = ServerUrls.getBaseUrl() + StringCipher.encrypt("") +
                StringCipher.encrypt("");

        NetRequest.requestBuilder(context)
                .url(apiUrl)
                .method(Request.Method.POST)
                .success(response -> {
                    handleDetailResponse(callback, response);
                })
                .fail(new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(com.android.volley.VolleyError error) {
                        CallbackNotifier.notifyFailure(callback, error.getMessage());
                    }
                })
                .build()
                .request();
    }

    public void fetchRecommendList(final RequestCallback<BaoQuGameResponse> callback) {
        String apiUrl = ServerUrls.getBaseUrl() + StringCipher.encrypt("") +
                StringCipher.encrypt("");

        NetRequest.requestBuilder(context)
                .url(apiUrl)
                .method(Request.Method.POST)
                .success(response -> {
                    handleRecommendResponse(callback, response);
                })
                .fail(new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(com.android.volley.VolleyError error) {
                        CallbackNotifier.notifyFailure(callback, error.getMessage());
                    }
                })
                .build()
                .request();
    }

    public void fetchRankList(final RequestCallback<BaoQuGameResponse> callback) {
        String apiUrl = ServerUrls.getBaseUrl() + StringCipher.encrypt("") +
                StringCipher.encrypt("");

        NetRequest.requestBuilder(context)
                .url(apiUrl)
                .method(Request.Method.POST)
                .success(response -> {
                    handleRankResponse(callback, response);
                })
                .fail(new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(com.android.volley.VolleyError error) {
                        CallbackNotifier.notifyFailure(callback, error.getMessage());
                    }
                })
                .build()
                .request();
    }

    /**
     * 以JSON请求体提交两个参数
     */
    public void submitGameRequest(String gameId, String score, RequestCallback<BaoQuGameResponse> callback) {
        String apiUrl = ServerUrls.getBaseUrl() + StringCipher.encrypt("") +
                StringCipher.encrypt("");

        // gameId and score go in as string values under two StringCipher keys. This is the only
        // request here that passes a body to the builder, through json(body).
        JSONObject body = new JSONObject();
        try {
            body.put(StringCipher.encrypt(""), gameId);
            body.put(StringCipher.encrypt(""), score);
        } catch (JSONException e) {
        }

        NetRequest.requestBuilder(context)
                .json(body)
                .url(apiUrl)
                .method(Request.Method.POST)
                .success(response -> {
                    handleSubmitResponse(callback, response);
                })
                .fail(new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(com.android.volley.VolleyError error) {
                        CallbackNotifier.notifyFailure(callback, error.getMessage());
                    }
                })
                .build()
                .request();
    }

    // ── SharedPreferences 操作 ──

    /**
     * 保存当前时间
     */
    public void saveLastUpdateTime() {
        // The time is stored as epoch milliseconds. apply updates the in-memory preferences at
        // once and writes to disk in the background, so the method returns before the write is
        // saved.
        context.getSharedPreferences(StringCipher.encrypt(""), Context.MODE_PRIVATE)
                .edit()
                .putLong(StringCipher.encrypt(""), System.currentTimeMillis())
                .apply();
    }

    /**
     * 获取缓存的游戏数据
     */
    public BaoQuGameResponse getCachedResponse() {
        return cachedResponse;
    }

    /**
     * 获取保存的时间
     */
    public long getLastUpdateTime() {
        // Returns 0 when no time has been saved, so callers can read 0 as never updated.
        return context.getSharedPreferences(StringCipher.encrypt(""), Context.MODE_PRIVATE)
                .getLong(StringCipher.encrypt(""), 0);
    }

    /**
     * Same parse, cache and notify steps as handleRecommendResponse; a successful detail reply
     * also replaces the shared cached response.
     */
    private void handleDetailResponse(RequestCallback<BaoQuGameResponse> callback, JSONObject response) {
        BaoQuGameResponse result = JSON.parseObject(response.toString(), BaoQuGameResponse.class);
        if (result == null) {
            CallbackNotifier.notifyFailure(callback, "");
            return;
        }
        cachedResponse = result;
        CallbackNotifier.notifySuccess(callback, result);
    }

    private void handleFetchResponse(RequestCallback<BaoQuGameResponse> callback, JSONObject response) {
        BaoQuGameResponse result = JSON.parseObject(response.toString(), BaoQuGameResponse.class);
        if (result == null) {
            CallbackNotifier.notifyFailure(callback, "");
            return;
        }

        // 更新内存缓存
        cachedResponse = result;
        CallbackNotifier.notifySuccess(callback, result);
    }

    private void handleListResponse(RequestCallback<BaoQuGameResponse> callback, JSONObject response) {
        BaoQuGameResponse result = JSON.parseObject(response.toString(), BaoQuGameResponse.class);
        if (result == null) {
            CallbackNotifier.notifyFailure(callback, "");
            return;
        }
        cachedResponse = result;
        CallbackNotifier.notifySuccess(callback, result);
    }

    private void handleRankResponse(RequestCallback<BaoQuGameResponse> callback, JSONObject response) {
        BaoQuGameResponse result = JSON.parseObject(response.toString(), BaoQuGameResponse.class);
        if (result == null) {
            CallbackNotifier.notifyFailure(callback, "");
            return;
        }
        cachedResponse = result;
        CallbackNotifier.notifySuccess(callback, result);
    }

    private void handleSubmitResponse(RequestCallback<BaoQuGameResponse> callback, JSONObject response) {
        BaoQuGameResponse result = JSON.parseObject(response.toString(), BaoQuGameResponse.class);
        if (result == null) {
            CallbackNotifier.notifyFailure(callback, "");
            return;
        }
        cachedResponse = result;
        CallbackNotifier.notifySuccess(callback, result);
    }

    /**
     * 获取保存的字符串值
     */
    public String getSavedValue() {
        // Returns null when nothing has been stored under the key.
        return context.getSharedPreferences(StringCipher.encrypt(""), Context.MODE_PRIVATE)
                .getString(StringCipher.encrypt(""), null);
    }

    /**
     * 标记设置完成
     */
    public void markSetupDone() {
        // Only ever writes true; no method here sets the flag back to false.
        context.getSharedPreferences(StringCipher.encrypt(""), Context.MODE_PRIVATE)
                .edit()
                .putBoolean(StringCipher.encrypt(""), true)
                .apply();
    }

    /**
     * Stored as given, with no range check; the field is volatile, so readers on other threads see
     * the new value.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    /**
     * 检查是否已设置
     */
    public boolean isSetupDone() {
        // Reads false until markSetupDone has been called.
        return context.getSharedPreferences(StringCipher.encrypt(""), Context.MODE_PRIVATE)
                .getBoolean(StringCipher.encrypt(""), false);
    }

    /**
     * Stored with apply, so the method returns before the value reaches disk; a null value is
     * passed to putString as given.
     */
    public void saveValue(String value) {
        context.getSharedPreferences(StringCipher.encrypt(""), Context.MODE_PRIVATE)
                .edit()
                .putString(StringCipher.encrypt(""), value)
                .apply();
    }
}
