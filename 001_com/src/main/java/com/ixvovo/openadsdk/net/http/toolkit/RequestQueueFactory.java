package com.ixvovo.openadsdk.net.http.toolkit;

import android.content.Context;

import com.ixvovo.openadsdk.net.http.HttpRequestQueue;

/**
 * The request queue the SDK's HTTP requests run on.
 */
public class RequestQueueFactory {

    public static HttpRequestQueue newRequestQueue(Context context) {
        return new HttpRequestQueue();
    }
}
