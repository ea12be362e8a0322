/*
 * Callbacks for an express ad view's render failure or success.
 */
package com.pelvavik.plugin;

import android.view.View;

public interface ExpressRenderCallback {
    void onRenderFail(View view, int code, String message);

    void onRenderSuccess(View view, float width, float height);
}
