/*
 * Presenter whose root holds a SlideGuideView. Binding sets the slide offset to 65% of the media
 * height, installs a touch monitor, and starts a back-and-forth guide animation. destroy stops
 * that animation.
 */
package com.pelvavik.plugin;

import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

public class VideoPresenter extends MediaPresenter {

    @NonNull
    @Override
    public ComponentViewHolder createViewHolder() {
        GuideViewHolder holder = new GuideViewHolder();
        holder.root = new FrameLayout(this.context);
        SlideGuideView videoView = new SlideGuideView(this.context, this.listener);

        holder.guideView = videoView;

        ((FrameLayout) holder.root).addView(videoView);

        return holder;
    }

    @Override
    public void onMediaBind(MediaSize config) {
        // 偏移量取尺寸的65%
        int animOffset = (int) (config.height * 0.65f);

        ((GuideViewHolder) viewHolder).guideView.setSlideOffset(animOffset);
        ((GuideViewHolder) viewHolder).guideView.setViewTouchMonitor(new GuideTouchMonitor(this));

        // 启动循环往返的引导动画
        SlideGuideView guideView = ((GuideViewHolder) viewHolder).guideView;
        // The animating flag stops a second bind from starting the animation again.
        if (guideView != null && !guideView.animating) {
            guideView.animating = true;
            // The animator is created once and reused. It moves animOffset from 0 to -25dp over 1
            // s, repeats forever (-1) and reverses on each cycle (mode 2).
            if (guideView.animator == null) {
                (guideView.animator = ObjectAnimator.ofFloat(guideView.animTarget, "animOffset",
                        new float[]{0.0F, -Utils.dp2px(guideView.getContext(), 25.0F)}))
                        .setDuration(1000L);
                guideView.animator.setRepeatCount(-1);
                guideView.animator.setRepeatMode(2);
                guideView.animator.setInterpolator(new LinearInterpolator());
            }
            guideView.animator.start();
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        // Clearing the flag lets a later bind restart the animation; end() jumps the animator to
        // its final value.
        SlideGuideView demandLayout = ((GuideViewHolder) viewHolder).guideView;
        if (demandLayout != null) {
            demandLayout.animating = false;

            if (demandLayout.animator != null) {
                demandLayout.animator.end();
            }
        }
    }
}
