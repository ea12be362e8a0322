/*
 * Counts elapsed showing time while the host window has focus and pushes it to the template tree,
 * an optional LifecycleListener and the AudioController. bind registers a WindowVisibilityTracker
 * that calls onVisible and onHidden. onVisible sets SHOWING and starts a single-thread scheduled
 * task; each run adds TemplateAdSdk.getInterval() milliseconds to elapsed and posts notifyProgress
 * through MainThreadPoster. onHidden stops the task and sets REMOVE_FROM_WINDOW without resetting
 * elapsed, and destroy tears down the components, the task and the executor.
 */
package com.raldador.templatesdk.ad.impl;

import android.app.Activity;
import android.view.View;

import com.seldenix.ssp.ad.aa.AudioController;
import app.ad.TemplateAdSdk;
import com.raldador.templatesdk.touch.HandlerGroup;
import com.raldador.templatesdk.touch.WindowInsetsHandler;
import com.raldador.templatesdk.touch.WindowVisibilityTracker;
import com.raldador.templatesdk.re.core.ComponentTree;
import com.raldador.templatesdk.re.core.ComponentViewHolder;
import com.raldador.templatesdk.re.core.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Counts the elapsed showing time while the host window has focus.
 */
public class PollingLifecycleController extends LifecycleController implements WindowVisibilityTracker.VisibilityListener {

    /**
     * handlerGroup refers to the same group the parent stores in container.
     */
    public PollingLifecycleController(HandlerGroup group, View host, ComponentTree root) {
        super(group);
        this.handlerGroup = group;
        this.view = host;
        this.template = root;
    }

    public static PollingLifecycleController create(HandlerGroup container, View host, ComponentTree root) {
        return new PollingLifecycleController(container, host, root);
    }

    public View view;

    public HandlerGroup handlerGroup;

    public AudioController callback;

    public HandlerGroup getComponentHost() {
        return handlerGroup;
    }

    public AudioController getCallback() {
        return callback;
    }

    /**
     * Optional; it receives status changes from setStatus and elapsed values from notifyProgress.
     */
    public LifecycleListener listener;

    /**
     * Starts as UNKNOWN and changes only through setStatus.
     */
    public LifecycleController.Status status = Status.UNKNOWN;

    /**
     * Created lazily by startPolling and reused across stop and start; destroy shuts it down and
     * nulls it, so a later start creates a new executor.
     */
    public ScheduledExecutorService executor;

    /**
     * Handle of the most recently scheduled tick task; stopPolling cancels this one.
     */
    public ScheduledFuture scheduledTask;

    /**
     * Accumulated milliseconds of polled showing time; this class never resets it, so counting
     * resumes from the previous total after a hide.
     */
    public int elapsed;

    /**
     * Advances the elapsed time by one interval and posts a progress update.
     */
    private void tick() {
        // Runs on the executor thread. Example: if getInterval returns 100, the first tick fires
        // 100 ms after start and sets elapsed to 100, then 200 and 300, and each new value is
        // posted to notifyProgress.
        elapsed += TemplateAdSdk.getInterval();
        MainThreadPoster.getInstance().post(() -> {
            notifyProgress();
        });
    }

    public void startPolling() {
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }

        Runnable task = () -> tick();

        // The initial delay and the period both equal the interval, measured from the end of one
        // run to the start of the next. Each call schedules a new task and keeps only its handle
        // in scheduledTask.
        scheduledTask = executor.scheduleWithFixedDelay(task,
                TemplateAdSdk.getInterval(), TemplateAdSdk.getInterval(),
                TimeUnit.MILLISECONDS);
    }

    @Override
    public void onHidden() {
        Logger.logInfo("onWindowLostFocus");
        // Polling stops but elapsed is kept, so a later onVisible continues from the same total.
        this.stopPolling();
        this.setStatus(Status.REMOVE_FROM_WINDOW);
        if (callback != null) {
            callback.setMuted(false);
        }
    }

    public void stopPolling() {
        Future task = this.scheduledTask;
        if (task != null) {
            // cancel(true) may interrupt a tick in progress; a null handle means polling never
            // started.
            task.cancel(true);
        }
    }

    public final ComponentTree template;

    @Override
    public void bind(View host, AudioController adController) {
        // The AudioController may be null; every later use of callback checks for null.
        this.callback = adController;
        this.handlerGroup.register(new WindowVisibilityTracker(host, this));
    }

    @Override
    public void destroy() {
        // The parent destroys the registered handlers, then the tick task is cancelled and the
        // executor is shut down with shutdownNow.
        super.destroy();
        this.stopPolling();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    @Override
    public void onVisible() {
        Logger.logInfo("onWindowHasFocus");
        // setStatus notifies only on an actual change, so repeated focus gains report SHOWING
        // once.
        this.setStatus(Status.SHOWING);
        this.startPolling();
        if (callback != null) {
            callback.setMuted(true);
        }
    }

    public void reportComponents(Activity listener) {
        // With no template tree there are no holders to track, so no insets handler is registered.
        if (template == null) return;

        final List<ComponentViewHolder> viewHolders = this.template.layoutHolders;

        List<WindowInsetsHandler.TrackedView> trackedViews = new ArrayList<>();
        for (ComponentViewHolder holder : viewHolders) {
            String tag = holder.getTag();
            // Only holders tagged "top" or "bottom" are tracked, each with the matching
            // InsetsMode; other tags and null tags are skipped.
            if ("top".equals(tag)) {
                // add to tracker
                WindowInsetsHandler.TrackedView topView =  new WindowInsetsHandler.TrackedView(holder.getView(),
                        WindowInsetsHandler.InsetsMode.TOP);
                trackedViews.add(topView);
            } else if ("bottom".equals(tag)) {
                // add to tracker
                WindowInsetsHandler.TrackedView bottomView =  new WindowInsetsHandler.TrackedView(holder.getView(),
                        WindowInsetsHandler.InsetsMode.BOTTOM);
                trackedViews.add(bottomView);
            }
        }

        // Registered even when no holder matched, in which case the tracked list is empty.
        WindowInsetsHandler windowInsetsHandler =
                new WindowInsetsHandler(trackedViews, listener);

        this.handlerGroup.register(windowInsetsHandler);
    }

    public void setStatus(Status newS) {
        // Duplicate statuses are ignored. The listener gets both values, for example UNKNOWN then
        // SHOWING on the first focus gain.
        if (this.status != newS) {
            Status oldS = this.status;
            this.status = newS;
            if (this.listener != null) {
                this.listener.onStatusChanged(oldS, newS);
            }
        }
    }

    /**
     * Pushes the same elapsed value to the template tree, the listener and the AudioController's
     * setVolume, in that order, and skips any that is null.
     */
    public final void notifyProgress() {
        if (template != null) {
            template.dispatchUpdate(elapsed);
        }
        if (listener != null) {
            listener.onProgress(elapsed);
        }
        if (callback != null) {
            callback.setVolume(elapsed);
        }
    }

}
