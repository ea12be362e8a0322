/*
 * Turns a raw HttpUtils.ResultListener success into a typed callback. onSuccess parses the body
 * with Gson into parseClass, then wraps onSucc or onFailure (with the original code) in a Runnable
 * posted through MainHandler. Subclasses implement only onSucc and onFailure.
 */
package com.dalrevex.common.api;

import android.text.TextUtils;

import app.net.HttpUtils;

import com.google.gson.Gson;
import com.dalrevex.common.utils.MainHandler;

public abstract class BaseApiCallback<T> implements HttpUtils.ResultListener {

    /**
     * Gson target type; when null, every success is reported through onFailure without parsing.
     */
    public final Class<T> parseClass;

    public BaseApiCallback(Class<T> parseClass) {
        this.parseClass = parseClass;
    }

    @Override
    public final void onSuccess(int code, final String respBody) {
        Runnable task;
        if (parseClass == null) {
            task = () -> onFailure(code, new Exception("parseClass is empty!"));
        } else if (TextUtils.isEmpty(respBody)) {
            task = () -> onFailure(code, new Exception("respBody is empty!"));
        } else {
            Gson gson = new Gson();
            try {
                T item = gson.fromJson(respBody, parseClass);
                task = () -> onSucc(item);
            } catch (Exception e) {
                task = () -> onFailure(code, e);
            }
        }
        MainHandler.post(task);
    }

    public abstract void onSucc(T t);

    @Override
    public abstract void onFailure(int code, Exception exception);

}
