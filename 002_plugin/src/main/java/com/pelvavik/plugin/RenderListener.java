package com.pelvavik.plugin;

import android.view.View;

public interface RenderListener {
    void onRenderSuccess(View view, float width, float height);
    void onRenderError(View view, int errorCode, String errorMessage);
}
