/*
 * Turns the touch stream of one view into gesture callbacks. attach makes the view clickable and
 * installs this object as its touch listener. A down stores a copy of the event and its time and
 * reports touch_down. A move goes to the overridable onTouchMove. An up hit-tests the release
 * point, performs a click when it lands inside the view, then reports touch_click through
 * emitClick. Subclasses read downEvent and downTime.
 */
package com.raldador.templatesdk.touch;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

/**
 * 轻触手势侦听器。<br>
 * <br>
 * Gesture touch listener.<br>
 */

public class GestureTouchListener implements View.OnTouchListener, Component {
    public final View view;
    public final TouchCallback callback;
    public final String tag;
    /**
     * Copy of the latest down event; it is replaced on every down and paired with the up event
     * when the click is reported.
     */
    public MotionEvent downEvent;
    public long downTime;

    public GestureTouchListener(View view, TouchCallback callback, String tag) {
        this.view = view;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void attach() {
        view.setClickable(true);
        view.setOnTouchListener(this);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Down, move and up are consumed. Other actions, such as cancel, return false and leave
        // downEvent as it was.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(v, event);
                return true;
            case MotionEvent.ACTION_UP:
                // A copy is passed on, so later handlers hold an event the framework does not
                // reuse after onTouch returns.
                final MotionEvent upEvent = MotionEvent.obtain(event);
                onTouchUp(v, upEvent);
                return true;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(v, event);
                return true;
            default:
                return false;
        }
    }

    /**
     * 发出点击行为。<br>
     * <br>
     * Emits certain click behavior.<br>
     *
     * @param downEvent action down motion event
     * @param upEvent   action up motion event
     */
    public void emitClick(MotionEvent downEvent, MotionEvent upEvent) {
        if (downEvent == null || upEvent == null) return;
        Bundle touchParams = new Bundle();
        touchParams.putString("touchType", "touch_click");
        touchParams.putLong("downTime", downTime);
        touchParams.putLong("upTime", System.currentTimeMillis());
        callback.onGesture(downEvent, upEvent, tag, touchParams);
    }

    public void onTouchDown(final View view, final MotionEvent event) {
        this.downEvent = MotionEvent.obtain(event);
        this.downTime = System.currentTimeMillis();
        MotionEvent downEvent = this.downEvent;
        if (downEvent == null || event == null) return;
        Bundle touchParams = new Bundle();
        touchParams.putString("touchType", "touch_down");
        touchParams.putLong("downTime", downTime);
        // Both times are the current time here, because no up has happened yet.
        touchParams.putLong("upTime", System.currentTimeMillis());
        callback.onGesture(downEvent, event, tag, touchParams);
    }

    public void onTouchMove(final View view, final MotionEvent event) {
        //空实现，交给继承类去重写
    }

    @Override
    public void destroy() {
        this.view.setOnTouchListener(null);
    }


    public void onTouchUp(final View view, final MotionEvent event) {
        boolean isClick = false;
        // 屏幕坐标，与 getLocationOnScreen 的结果比较
        final float e2x = event.getRawX();
        final float e2y = event.getRawY();

        int[] wLocation = new int[2];
        this.view.getLocationOnScreen(wLocation);

        // The hit test compares raw screen coordinates with the view's screen position, edges
        // included: a view at (100, 200) sized 50x40 accepts a release at (150, 240).
        if ((e2x >= wLocation[0]
                && e2x <= (wLocation[0] + this.view.getWidth()))
                &&
                e2y >= wLocation[1]
                        && e2y <= (wLocation[1] + this.view.getHeight())) {
            // 点击事件在子View范围内
            isClick = true;
        }

        if (isClick) {
            view.performClick();
        }
        // touch_click is reported whether or not the release landed inside the view.
        emitClick(downEvent, event);
    }



    public interface TouchCallback {
        /**
         * 轻触操作回调。<br>
         * <br>
         * Touch callback.<br>
         *
         * @param downEvent action down motion event
         * @param endEvent  the motion event ending the gesture
         * @param targetTag tag of the touched target
         * @param bundle    touch parameters
         */
        void onGesture(
                MotionEvent downEvent,
                MotionEvent endEvent,
                String targetTag,
                Bundle bundle
        );


    }
}
