package com.pelvavik.plugin;

import android.content.Context;

/**
 * A short message to show as a toast.
 */
public class ToastRequest {
    public final Context context;
    public final String text;

    public ToastRequest(Context context, String text) {
        this.context = context;
        this.text = text;
    }
}
