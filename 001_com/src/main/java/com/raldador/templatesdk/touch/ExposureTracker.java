/*
 * Tracks how much of one view is on screen and reports changes as named exposure transitions.
 * attach registers a scroll listener on the view tree. The first scroll only records the starting
 * band. Each later scroll runs updateState, which uses resolveState to turn the percentage from
 * calculateAreaPercent into an AreaState band, then calls the listener method chosen by the old
 * and new bands. calculateAreaPercent also reports onAreaChanged when the value moves more than
 * five points.
 */
package com.raldador.templatesdk.touch;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import com.raldador.templatesdk.re.core.Logger;

/**
 * 曝光行为追踪器。<br>
 * <br>
 * Exposure behavior tracker.<br>
 */

public final class ExposureTracker implements Component {
    public final View view;
    public final ExposureListener listener;
    public boolean firstScroll = true;  //记录首次滑动事件 | Records the first scroll event
    /**
     * Starts as UNKNOWN and is then replaced by the first scroll's reading and by every
     * updateState call that sees a different band.
     */
    public int currentState = AreaState.UNKNOWN;  //当前曝光状态


    public final ScrollListener scrollListener;
    /**
     * Percentage last passed to onAreaChanged; it starts at 0, so a first reading above 5 is
     * reported.
     */
    public float lastAreaPercent;
    private ViewTreeObserver windowObserver;

    public ExposureTracker(View view, ExposureListener listener) {
        this.view = view;
        this.listener = listener;
        this.scrollListener = new ScrollListener();
    }





    @Override
    public void attach() {
        windowObserver = view.getViewTreeObserver();
        windowObserver.addOnScrollChangedListener(scrollListener);
    }

    /**
     * 计算给定视图的曝光百分比面积
     */
    public final float calculateAreaPercent(View v) {
        int width = v.getWidth();
        int height = v.getHeight();

        Rect viewSize = new Rect();
        // A view with nothing visible returns -1, which resolveState treats the same as 0.
        if (!v.getGlobalVisibleRect(viewSize)) return -1F;

        // 视图在屏幕上的可见区域
        int viewTop = viewSize.top;
        int viewBottom = viewSize.bottom;
        int viewLeft = viewSize.left;
        int viewRight = viewSize.right;

        // 获取窗口的可视显示框架（Rect）与 Context，最后获取屏幕尺寸
        Point displaySize = new Point();
        Rect displayRect = new Rect();
        v.getRootView().getWindowVisibleDisplayFrame(displayRect);
        DisplayMetrics displayMetrics = v.getContext().getResources().getDisplayMetrics();
        displaySize.set(displayMetrics.widthPixels, displayMetrics.heightPixels);

        // 计算屏幕内可见面积占视图面积的百分比
        int visibleWidth = Math.max(0, Math.min(viewRight, displaySize.x) - Math.max(viewLeft, 0));
        int visibleHeight = Math.max(0, Math.min(viewBottom, displaySize.y) - Math.max(viewTop, 0));
        // Example: a 200x100 view whose visible rect runs from y 1870 to 1920 on a 1080x1920
        // display gives 200 x 50 = 10000 visible pixels, and 10000 / 20000 x 100 = 50. A zero
        // width or height makes this float division yield Infinity or NaN, which resolveState maps
        // to UNKNOWN.
        float areaSize = ((float) (visibleWidth * visibleHeight) / (width * height)) * 100;
        // The reference value moves only when a change is reported, so drift is measured from the
        // last report: readings of 50, 53 and 56 report 50 and 56.
        if (Math.abs(lastAreaPercent - areaSize) > 5.0f) {
            lastAreaPercent = areaSize;
            listener.onAreaChanged(v, areaSize);
        }
        return areaSize;
    }

    /**
     * Fires at most one listener method per call, and does nothing while the band is unchanged.
     */
    public final void updateState() {
        int newState = resolveState(view);
        if (newState == currentState) return;


        // Only these pairs fire a callback. NONE from LOW calls onHide. LOW from NONE calls
        // onAppear, and LOW from MID calls onPartialHide. MID from LOW or UNKNOWN calls
        // onPartialShow, and MID from HIGH calls onFullShow. HIGH from FULL calls onFullHide, and
        // HIGH from MID or UNKNOWN calls onMostShow. FULL from HIGH or UNKNOWN calls onHalfShow.
        // Other jumps, such as NONE to FULL, are only logged, and a new UNKNOWN band matches no
        // case.
        switch (newState) {
            case AreaState.NONE:
                if (currentState == AreaState.LOW) {
                    listener.onHide(view);
                } else {
                    Logger.logError("001-skip n state");
                }
                break;
            case AreaState.LOW:
                if (currentState == AreaState.NONE) {
                    listener.onAppear(view);
                } else if (currentState == AreaState.MID) {
                    listener.onPartialHide(view);
                } else {
                    Logger.logError("002-skip n state");
                }
                break;
            case AreaState.MID:
                if (currentState == AreaState.LOW || currentState == AreaState.UNKNOWN) {
                    listener.onPartialShow(view);
                } else if (currentState == AreaState.HIGH) {
                    listener.onFullShow(view);
                } else {
                    Logger.logError("003-skip n state");
                }
                break;
            case AreaState.HIGH:
                if (currentState == AreaState.FULL) {
                    listener.onFullHide(view);
                } else if (currentState == AreaState.MID || currentState == AreaState.UNKNOWN) {
                    listener.onMostShow(view);
                } else {
                    Logger.logError("004-skip n state");
                }
                break;
            case AreaState.FULL:
                if (currentState == AreaState.HIGH || currentState == AreaState.UNKNOWN) {
                    listener.onHalfShow(view);
                } else {
                    Logger.logError("005-skip n state");
                }
                break;
        }
        // The state advances even when the jump was only logged, so the next comparison starts
        // from the new band.
        currentState = newState;
    }

    @Override
    public void destroy() {
        // Calls on a ViewTreeObserver that is no longer alive throw, so the view's current
        // observer is used in that case.
        ViewTreeObserver observer = windowObserver != null && windowObserver.isAlive()
                ? windowObserver : view.getViewTreeObserver();
        observer.removeOnScrollChangedListener(scrollListener);
    }

    /**
     * -1 or 0 is NONE, above 0 up to 50 is LOW, above 50 up to 75 is MID, above 75 and below 100
     * is HIGH, and exactly 100 is FULL. Anything else, such as NaN, is UNKNOWN. This call also
     * runs calculateAreaPercent, so it can fire onAreaChanged.
     */
    public final int resolveState(View view) {
        int state;
        float areaSize = calculateAreaPercent(view);
        if (areaSize == -1 || areaSize == 0) {
            //7-1. hide
            state = AreaState.NONE;
        } else if (0 < areaSize && areaSize <= 50) {
            //7-2. 少量展示
            state = AreaState.LOW;
        } else if (50 < areaSize && areaSize <= 75) {
            //7-3. 最少展示一半
            state = AreaState.MID;
        } else if (75 < areaSize && areaSize < 100) {
            //7-4. 展示大部分组件
            state = AreaState.HIGH;
        } else if (areaSize == 100) {
            //7-5. 完全展示 全
            state = AreaState.FULL;
        } else {
            //7-6. unknown
            Logger.logInfo("unknown areaSize, areaSize = " + areaSize);
            state = AreaState.UNKNOWN;
        }
        return state;
    }


    // --- 内部类与内部枚举---




    public final class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {

        @Override
        public void onScrollChanged() {
            // 首次滚动时初始化状态
            if (firstScroll) {
                // The first scroll only records the starting band and fires no callback, so later
                // transitions are measured from where the view stood when scrolling began.
                currentState = resolveState(view);
                firstScroll = false;
                return;
            }
            // 非首次滚动时处理状态切换
            updateState(); // 核心状态转换逻辑
        }
    }

    public interface ExposureListener {
        void onAppear(View view);
        void onPartialShow(View view);
        void onHalfShow(View view);
        void onMostShow(View view);
        void onFullShow(View view);
        void onFullHide(View view);
        void onHide(View view);
        void onPartialHide(View view);
        void onAreaChanged(View view, float areaSize);
    }

    public static final class AreaState {
        public static final int NONE = 1,
        LOW = 2,
        MID = 3,
        HIGH = 4,
        FULL = 5,
        UNKNOWN = 6;
    }

}
