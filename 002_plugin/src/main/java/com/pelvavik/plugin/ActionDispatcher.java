package com.pelvavik.plugin;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes actions to the handlers until one handles them.
 */
public class ActionDispatcher {
    public final List<ActionHandler> handlers = new ArrayList<>();

    public void dispatch(ActionEvent event) {
        for (ActionHandler handler : handlers) {
            if (event.type == ActionType.SKIP && !event.handled) {
                handler.onActionSkip(event);
            }
        }
    }
}
