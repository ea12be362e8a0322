/*
 * Extends the touch listener so that each release is classified as a click or a swipe. A down
 * resets the largest move distance and each move updates it. On up, the parent runs its hit test
 * and then calls the overridden emitClick. That method measures the straight-line distance from
 * the down point to the up point. It either reports touch_click or checks the swipe thresholds,
 * and emitSwipe reports touch_swipe with the settings used.
 */
package com.raldador.templatesdk.touch;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滑动手势触控侦听器。<br>
 * <br>
 * Swipe gesture touch listener.<br>
 */

public final class SwipeGestureListener extends GestureTouchListener {
    public int swipeDistance = 0;                  //滑动限定距离超过该值滑动成功 | If swipe distance excess the value, swiping successes.
    public double swipeLimitAngle = 15;           //滑动限定角度小于该值滑动成功  | If angle of the swipe less than the value, swiping successes.
    public int swipeDirection = 0;                //滑动方向 | Swiping direction
    public boolean allowClick = true;              //允许响应点击事件 | Callback the event when a consequent click occurs or otherwise.
    /**
     * Largest distance from the down point seen during moves since the last down, in whole pixels.
     */
    public int maxMoveDistance = 0;




    public SwipeGestureListener(
            final View view,
            final TouchCallback callback,
            final String targetTag
    ) {
        super(view, callback, targetTag);
    }






    public SwipeGestureListener(
            final View view,
            final TouchCallback callback,
            final String targetTag,
            final int swipeDistance,
            final double swipeLimitAngle,
            final int swipeDirection,
            final boolean allowClick
    ) {
        super(view, callback, targetTag);
        this.swipeDirection = swipeDirection;
        this.swipeLimitAngle = swipeLimitAngle;
        this.swipeDistance = swipeDistance;
        this.allowClick = allowClick;
    }

    @Override
    public final void attach() {
        super.attach();
    }





    @Override
    public final void emitClick(MotionEvent downEvent, MotionEvent upEvent) {

        float x1 = downEvent.getX();
        float y1 = downEvent.getY();
        float x2 = upEvent.getX();
        float y2 = upEvent.getY();
        float coorX = x2 - x1;
        float coorY = y2 - y1;

        // The distance is truncated, so a release less than one pixel from the down point counts
        // as 0.
        int distance = (int) Math.abs(
                (float) Math.sqrt(coorX * coorX + coorY * coorY)
        );

        // Only a zero distance can become a click. When allowClick is false, a zero distance also
        // fails every swipe check unless swipeDistance is negative.
        if (distance == 0 && allowClick) {
            super.emitClick(downEvent, upEvent);
            return;
        }

        // Direction 1 accepts upward swipes only. Any other value accepts a move in any direction
        // farther than swipeDistance, which with the default 0 means any move of one pixel or
        // more.
        switch (swipeDirection) {
            case 1: //向上滑动 | Swiping up

                float upY = upEvent.getY() - downEvent.getY();
                float upX = upEvent.getX() - downEvent.getX();

                // Screen y grows downward, so a negative change means the finger moved up.
                if (upY < 0f) {
                    // The angle is measured from vertical. A change of dx 20, dy -100 gives about
                    // 11.3 degrees and passes the default limit of 15, while dx 30, dy -100 gives
                    // about 16.7 degrees and fails.
                    double angle = Math.atan2(Math.abs(upX), Math.abs(upY));
                    double upAngle = Math.toDegrees(angle);
                    if (distance > swipeDistance && upAngle <= swipeLimitAngle) {
                        emitSwipe(distance, upEvent);
                    }
                }

                break;
            default:

                if (distance > swipeDistance) {
                    emitSwipe(distance, upEvent);
                }

                break;
        }
    }







    @Override
    public final void onTouchDown(View view, MotionEvent event) {
        super.onTouchDown(view, event);
        // Reset after the parent has stored the new down event, which onTouchMove measures from.
        maxMoveDistance = 0;


    }




    @Override
    public final void onTouchMove(View view, MotionEvent event) {
        super.onTouchMove(view, event);
        int moveDistance = (int) Math.sqrt(
                Math.pow(downEvent.getX() - event.getX(), 2) +
                        Math.pow(downEvent.getY() - event.getY(), 2)
        );
        if (moveDistance > maxMoveDistance) {
            maxMoveDistance = moveDistance;
        }
    }

    @Override
    public final void destroy() {
        super.destroy();
    }

    @Override
    public final void onTouchUp(final View view, final MotionEvent event) {
        super.onTouchUp(view, event);
    }

    /**
     * 发出滑动行为。<br>
     * <br>
     * Emits certain swipe behavior.<br>
     *
     * @param distance swiped distance
     * @param upEvent  action up motion event
     */
    public final void emitSwipe(int distance, MotionEvent upEvent) {
        Bundle touchParams = new Bundle();
        touchParams.putString("touchType", "touch_swipe");
        touchParams.putLong("downTime", downTime);
        touchParams.putLong("upTime", System.currentTimeMillis());
        touchParams.putInt("distance", distance);
        touchParams.putInt("swipeDistance", swipeDistance);
        touchParams.putDouble("swipeLimitAngle", swipeLimitAngle);
        touchParams.putInt("swipeDirection", swipeDirection);
        callback.onGesture(downEvent, upEvent, tag, touchParams);
    }
}
