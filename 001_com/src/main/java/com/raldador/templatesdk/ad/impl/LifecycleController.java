/*
 * Abstract base that holds a HandlerGroup of components, plus a status enum and a listener
 * interface for status and progress updates. startComponents attaches each handler in the group's
 * list, destroy hands teardown to the group, and subclasses supply bind to connect a host view and
 * an AudioController.
 */
package com.raldador.templatesdk.ad.impl;

import android.view.View;

import com.seldenix.ssp.ad.aa.AudioController;
import com.raldador.templatesdk.touch.Component;
import com.raldador.templatesdk.touch.HandlerGroup;
import com.raldador.templatesdk.re.core.Destroyable;

import java.util.List;

/**
 * Base controller for the components held by a HandlerGroup.
 */
public abstract class LifecycleController implements Destroyable {

    public enum Status{
        UNKNOWN,
        LOAD_ON_WINDOW, REMOVE_FROM_WINDOW,
        SHOWING,
        CD_SHOWING, CD_PAUSE, CD_FINISH
    }

    public interface LifecycleListener {

        void onStatusChanged(Status oldS, Status newS);

        void onProgress(int currentPos);
    }

    /**
     * Set once in the constructor; startComponents and destroy both act on it.
     */
    public final HandlerGroup container;

    public LifecycleController(HandlerGroup container) {
        this.container = container;
    }

    /**
     * For component start
     */
    public void startComponents() {
        final List<Component> handlerList = this.container.handlers;
        // Components are attached in list order, and an empty list attaches nothing.
        for (Component c : handlerList) {
            c.attach();
        }
    }

    @Override
    public void destroy() {
        this.container.destroy();
    }

    public abstract void bind(View host, AudioController listener);

}
