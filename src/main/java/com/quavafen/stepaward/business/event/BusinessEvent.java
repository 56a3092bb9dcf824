package com.quavafen.stepaward.business.event;

import org.json.JSONObject;

/** An EventBus event of the app: what happened ({@code action}) and its details. */
public class BusinessEvent {
    private String action;
    private JSONObject params;

    public void setAction(String action) {
        this.action = action;
    }

    public JSONObject getParams() {
        return params;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }
}
