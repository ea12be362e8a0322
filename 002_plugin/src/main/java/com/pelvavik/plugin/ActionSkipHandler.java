/*
 * Marks an incoming action event as a handled SKIP and forwards it to the controller's dispatcher.
 */
package com.pelvavik.plugin;

import android.support.annotation.NonNull;

public class ActionSkipHandler extends ActionHandler {
    public final ActionController controller;

    public ActionSkipHandler(ActionController controller) {
        this.controller = controller;
    }

    @Override
    public void onActionSkip(@NonNull ActionEvent event) {
        ActionType eventType = ActionType.SKIP;
        // The type and the handled flag are each written under the event's own lock, in separate
        // blocks, and both are set before dispatch sees the event.
        synchronized (event) {
            event.type = eventType;
        }
        synchronized (event) {
            event.handled = true;
        }
        this.controller.dispatcher.dispatch(event);
    }
}
