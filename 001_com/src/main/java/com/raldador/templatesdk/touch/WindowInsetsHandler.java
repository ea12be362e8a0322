/*
 * Grows the margins of tracked views when the decor view's flags let content draw under a visible
 * status or navigation bar. attach applies the current root insets once if the window has them,
 * marks each view as fitting system windows, and installs a listener that re-runs applyInsets on
 * every insets change. destroy removes those listeners. Each TrackedView pairs a view with the
 * edge to check.
 */
package com.raldador.templatesdk.touch;

import android.app.Activity;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import java.util.List;

/**
 * 窗口插入行为处理器。<br>
 * <br>
 * Handles the insets of the window, e.g. the bars of the cell phone.<br>
 */

//这个类的功能是监听系统UI（比如状态栏、导航栏）的顶部和底部区域（insets）的变化，并动态调整界面元素的边距，以避免系统UI遮挡界面内容。
public final class WindowInsetsHandler implements Component {
    public final List<TrackedView> views;
    public final Activity activity;

    public WindowInsetsHandler(List<TrackedView> views, Activity activity) {
        this.views = views;
        this.activity = activity;

    }

    /**
     * Handles the side effects carried by the insets of the window,
     * e.g. the top bar or bottom bar of the cell phone.<br>
     * <br>
     * 处理窗口插入引起的副作用，例如手机的顶部栏或底部栏。<br>
     */
    public final WindowInsets onApplyInsets(TrackedView trackedView, View view, WindowInsets insets) {
        applyInsets(insets, trackedView);
        // The insets are returned unchanged once the margins have been adjusted.
        return insets;
    }

    public final void applyInsets(WindowInsets insets, TrackedView trackedView) {
        final int flag = activity.getWindow().getDecorView().getSystemUiVisibility();
        View contentView = trackedView.view;
        int[] pos = new int[2];
        contentView.getLocationInWindow(pos);
        int top = pos[1];
        // The view's layout params must be FrameLayout.LayoutParams; any other type makes this
        // cast throw ClassCastException.
        FrameLayout.LayoutParams clayoutParams = (FrameLayout.LayoutParams) (contentView.getLayoutParams());
        // MATCH_PARENT and WRAP_CONTENT are negative, so for them the measured height is used.
        int bottom = top + (clayoutParams.height >= 0 ? clayoutParams.height : contentView.getHeight());
        int statusBarHeight = insets.getSystemWindowInsetTop();
        int bottomHeight = insets.getSystemWindowInsetBottom();
        if (top == 0) {
            //y轴方向的位置为0时，以topMargin为准
            //3-1. 适配topMargin
            top += clayoutParams.topMargin;
            //3-2. 底部位置同步偏移
            bottom += clayoutParams.topMargin;
        }
        // Modes are compared for equality, so a combined value such as TOP | BOTTOM matches
        // neither case and the margins stay as they are.
        switch (trackedView.mode) {
            case InsetsMode.TOP:
                //2-1. 不是全屏模式
                boolean isNotFullScreen = (flag & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0;
                //2-2. 是全面屏模式
                boolean isFullScreen = (flag & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
                //2-3. 计算合理的top margin
                if (isNotFullScreen && isFullScreen) {
                    // Example: with a 72-pixel status bar, a view at top 0 with topMargin 10
                    // counts as top 10, which is below 72, so topMargin becomes 82. The inset is
                    // added rather than assigned, so the result depends on the margin present when
                    // this runs.
                    if (top < statusBarHeight) {
                        clayoutParams.topMargin += statusBarHeight;
                    }
                }
                break;
            case InsetsMode.BOTTOM:
                //计算合理的bottom margin
                boolean isNavigationShown = (flag & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
                boolean isLayoutBehindNavigation = (flag & View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) != 0;
                if (isNavigationShown && isLayoutBehindNavigation) {
                    // Example: a 2400-pixel decor view with a 126-pixel bottom inset gives a limit
                    // of 2274, so a view ending at 2400 gets 126 added to its bottomMargin.
                    if (bottom > activity.getWindow().getDecorView().getHeight() - bottomHeight) {
                        clayoutParams.bottomMargin += bottomHeight;
                    }
                }
                break;
        }
        contentView.setLayoutParams(clayoutParams);
    }

    // 移除各视图的 insets 监听器，并清空存储的视图列表
    @Override
    public void destroy() {
        for (TrackedView tView : views) {
            tView.view.setOnApplyWindowInsetsListener(null);
        }
        // The constructor stores the list it is given, so clearing it also empties the caller's
        // list, and a later attach tracks nothing.
        views.clear();
    }



    @Override
    public void attach() {
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        // Before the window has insets only the listeners are registered; they adjust the margins
        // once insets arrive.
        for (TrackedView trackedView : views) {
            if (insets != null) {
                applyInsets(insets, trackedView);
            }
            trackedView.view.setFitsSystemWindows(true);
            // insets 变化时重新调整边距
            trackedView.view.setOnApplyWindowInsetsListener(
                    ((v, panelInsets) -> onApplyInsets(trackedView, v, panelInsets))
            );
        }
    }


    public static final class InsetsMode {
        public static final int TOP = 0x00000001;
        public static final int BOTTOM = 0x00000002;
    }

    public static final class TrackedView {
        public final View view;
        public final int mode;

        public TrackedView(View view, int mode) {
            this.view = view;
            this.mode = mode;
        }
    }
}
