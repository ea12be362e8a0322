/*
 * Runs the progress poller only while two conditions hold together: the host window has focus and
 * the exposure tracker has marked the view visible. Window focus arrives through the inherited
 * onVisible and onHidden callbacks. The ExposureTracker registered in bind drives isVisible
 * through visibilityListener. Both paths end in updateStatusIfNeed, which combines the two flags
 * and acts only when the combined state flips, starting or stopping polling and passing the new
 * state to the AudioController's setMuted. Visibility ratios are also forwarded to an optional
 * Consumer.
 */
package com.raldador.templatesdk.ad.impl;

import android.view.View;

import com.seldenix.ssp.ad.aa.AudioController;
import com.raldador.templatesdk.touch.ExposureTracker;
import com.raldador.templatesdk.touch.HandlerGroup;
import com.raldador.templatesdk.functional.Consumer;
import com.raldador.templatesdk.re.core.ComponentTree;
import com.raldador.templatesdk.re.core.Logger;

/**
 * Control the Objects that visibility depends the focus of the Activity, not only the visual area of the View where the Object is located
 */
public class FocusVisibilityController extends PollingLifecycleController {

    public FocusVisibilityController(HandlerGroup container, View host, ComponentTree root) {
        super(container, host, root);
    }

    /**
     * Overrides the parent's focus handler without calling it, so status is not set to SHOWING
     * here and polling starts only through updateStatusIfNeed. It requires bind to have run first,
     * because visibilityObserver is created there.
     */
    @Override
    public void onVisible() {
        hasFocus = true;
        // Only on the first focus gain, this clears the tracker's firstScroll flag and calls
        // updateState once; later focus gains skip it.
        if (visibilityObserver.firstScroll) {
            visibilityObserver.firstScroll = false;
            visibilityObserver.updateState();
        }
        updateStatusIfNeed();
    }

    /**
     * Unlike the parent, this leaves status unchanged; polling stops and setMuted(false) is called
     * only if the combined state was true before.
     */
    @Override
    public void onHidden() {
        hasFocus = false;
        updateStatusIfNeed();
    }

    public static FocusVisibilityController create2(HandlerGroup container, View host, ComponentTree root) {
        return new FocusVisibilityController(container, host, root);
    }

    /**
     * Window focus flag, set by onVisible and cleared by onHidden.
     */
    public boolean hasFocus = false;

    /**
     * Exposure flag set by the partial, half and most show callbacks and cleared by onPartialHide.
     */
    public boolean isVisible = false;

    /**
     * Last combined state acted on; each recomputation is compared against it, so repeated calls
     * with unchanged inputs do nothing.
     */
    public boolean visibleState = false;

    /**
     * The combined state is hasFocus AND isVisible. Acting only on a transition keeps startPolling
     * from scheduling a second task during one visible period.
     */
    public final void updateStatusIfNeed() {
        boolean visibleState = hasFocus && isVisible;
        Logger.logInfo("updateStatusIfNeed: hasFocus: " + hasFocus + ", isVisible: " + isVisible + ", old: " + this.visibleState + ", new :" + visibleState);
        // Example: with focus true and visible false the new state is false; if the stored state
        // was true, polling stops and setMuted(false) is called. A second call with the same flags
        // finds no change and only logs.
        if (this.visibleState != visibleState) {
            this.visibleState = visibleState;
            if (visibleState) {
                this.startPolling();
            } else {
                this.stopPolling();
            }
            // The callback stays null until bind stores an AudioController; a state change before
            // that still starts or stops polling.
            if (this.getCallback() != null) {
                this.getCallback().setMuted(visibleState);
            }
        }
    }

    /**
     * Registers a callback for real-time visibility ratio changes.
     */
    public void setRatioConsumer(Consumer ratioConsumer) {
        this.ratioConsumer = ratioConsumer;
    }

    /**
     * Optional; it receives each ratio passed to onAreaChanged, and while it is null the ratios
     * are only logged.
     */
    public Consumer ratioConsumer;

    /**
     * Created in bind and null until then.
     */
    public ExposureTracker visibilityObserver;

    /**
     * Only onPartialShow and onPartialHide both change isVisible and re-evaluate. onHalfShow and
     * onMostShow set isVisible without re-evaluating, and the remaining callbacks only log.
     */
    public ExposureTracker.ExposureListener visibilityListener = new ExposureTracker.ExposureListener() {

        @Override
        public void onAreaChanged(View view, float i) {
            Logger.logInfo("slide-onVisibleRatioChange：可见度变化, " + i);
            if (ratioConsumer != null) {
                ratioConsumer.accept(i);
            }
        }

        @Override
        public void onAppear(View view) {
            Logger.logInfo("slide-onInvisible2Visible: 不可见变为可见");
        }

        // Marks the view visible and re-evaluates, which starts polling if the window already has
        // focus.
        @Override
        public void onPartialShow(View view) {
            Logger.logInfo("slide-onVisible2HalfVisible：可见区域扩大到2/1以上");
            isVisible = true;
            FocusVisibilityController.this.updateStatusIfNeed();
        }

        @Override
        public void onHalfShow(View view) {
            Logger.logInfo("slide-onThreeFourthVisible2AllVisible：扩大到全部可见");
            isVisible = true;
        }

        @Override
        public void onMostShow(View view) {
            Logger.logInfo("slide-onHalfVisible2ThreeFourthVisible：可见区域扩大到3/4以上");
            isVisible = true;
        }

        @Override
        public void onFullShow(View view) {
            Logger.logInfo("slide-onThreeFourthVisible2HalfVisible：可见区域缩小至3/4以内");
        }

        @Override
        public void onFullHide(View view) {
            Logger.logInfo("slide-onAllVisible2ThreeFourthVisible：可见区域缩小，并非全部可见");
        }

        @Override
        public void onHide(View view) {
            Logger.logInfo("slide-onVisible2Invisible：可见变为不可见");
        }

        // Marks the view not visible and re-evaluates, which stops polling if it was running.
        @Override
        public void onPartialHide(View view) {
            Logger.logInfo("slide-onHalfVisible2Visible：可见区域缩小至1/2以内");
            isVisible = false;
            FocusVisibilityController.this.updateStatusIfNeed();
        }
    };

    /**
     * super.bind stores the AudioController and registers the window-focus tracker first. The
     * exposure tracker is then added to the same HandlerGroup, so both trackers feed this
     * controller.
     */
    @Override
    public void bind(View host, AudioController adController) {
        super.bind(host, adController);

        //加入 可见度 监测组件
        visibilityObserver = new ExposureTracker(host, this.visibilityListener);
        this.getComponentHost().register(visibilityObserver);
    }

}
