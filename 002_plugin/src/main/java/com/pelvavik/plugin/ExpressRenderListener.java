package com.pelvavik.plugin;

import android.view.View;

/**
 * The host's listener of an express ad's render.
 */
public interface ExpressRenderListener {
    void onRenderFail(View view, int code, String message);

    void onRenderSuccess(View view, float width, float height);
}
