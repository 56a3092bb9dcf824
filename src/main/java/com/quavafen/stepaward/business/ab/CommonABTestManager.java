package com.quavafen.stepaward.business.ab;

import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.NetworkUtils;
import com.obraren.tool.network.response.IResponse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The user's A/B test values by test id, as the account server hands them out. */
public class CommonABTestManager {
    public static final String AB_VALUES_PATH = "ab/values";
    private static final Map<Integer, String> VALUES = new ConcurrentHashMap<>();

    /** Asks the account server for the values. */
    public static void load() {
        NetworkClient.request(NetworkUtils.getUrl(AB_VALUES_PATH)).execute(JSONObject.class, new IResponse<JSONObject>() {
            @Override
            public void onSuccess(JSONObject values) {
                for (String id : values.keySet()) {
                    VALUES.put(Integer.valueOf(id), values.getString(id));
                }
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }

    /** The value of test {@code id}; empty while it is not known. */
    public static String getAbValue(int id) {
        String value = VALUES.get(id);
        return value == null ? "" : value;
    }
}
