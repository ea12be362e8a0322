/*
 * Component holder that forwards timed updates to its view when that view itself implements
 * Updatable; other views ignore them.
 */
package com.raldador.templatesdk.re.core;

import android.view.View;

import props.ComponentProps;

public class UpdatableViewHolder extends ComponentViewHolder implements Updatable {

    public View updatableView;

    public UpdatableViewHolder(final View view, String type, String elementId, int flags, ComponentProps config) {
        super(view, type, elementId, flags, config);
        updatableView = view;
    }

    @Override
    public void update(Object stateVariable) {
        // The generic update casts its argument to Integer, so a value of any other type throws
        // ClassCastException.
        update((Integer) stateVariable);
    }

    public void update(Integer stateVariable) {
        if (updatableView instanceof Updatable) {
            //noinspection unchecked
            ((Updatable) updatableView).update(stateVariable);
        }
    }
}
