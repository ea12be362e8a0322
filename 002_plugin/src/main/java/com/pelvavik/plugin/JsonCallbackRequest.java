/*
 * Request of callback type that carries a JSON body and passes its result to an optional owner
 * callback.
 */
package com.pelvavik.plugin;

import org.json.JSONObject;

public class JsonCallbackRequest extends JsonRequest {
    public final ResultCallback owner;
    public JSONObject json;

    public JsonCallbackRequest(ResultCallback resultCallback, JSONObject json) {
        this.owner = resultCallback;
        this.json = json;
    }

    @Override
    public String getType() {
        return RequestTypes.CALLBACK;
    }

    @Override
    public JSONObject getJson() {
        // The JSON object is created lazily and stored back. Later calls then return the same
        // object, so changes made to it persist.
        JSONObject json = this.json;
        if (json == null) {
            json = new JSONObject();
        }
        this.json = json;
        return this.json;
    }

    @Override
    public void onResult(Object obj) {
        // With no owner, the result is dropped.
        ResultCallback callback = this.owner;
        if (callback != null) {
            callback.onResult(obj);
        }
    }
}
