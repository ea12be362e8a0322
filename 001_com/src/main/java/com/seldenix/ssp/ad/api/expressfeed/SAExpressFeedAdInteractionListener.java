/*
 * Render success hands over the view to place; render failure gives a code and a message.
 */
package com.seldenix.ssp.ad.api.expressfeed;

import android.view.View;

/**
 * 模板信息流的渲染结果、展示、点击与关闭。
 */
public interface SAExpressFeedAdInteractionListener {
    void onRenderSuccess(View view);

    void onRenderFail(int code, String message);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
