/*
 * Window and touch callbacks for an ad view; because this is an interface, an implementer must
 * supply all five.
 */
package com.my.adpoymer.ad.tailor.listener;

import android.view.MotionEvent;

/**
 * 统一广告 视图挂载监听
 */
public interface TailorViewAttachListener {

    void onWindowFocusChanged(boolean hasFocus);

    void onWindowVisibilityChanged(int visibility);

    void onAttachToWindow();

    void onDetachFromWindow();

    void onDispatchTouchEvent(MotionEvent event);
}
