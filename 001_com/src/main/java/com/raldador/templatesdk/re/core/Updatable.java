package com.raldador.templatesdk.re.core;

/**
 * updatable data model
 */
public interface Updatable<T> {

    /**
     * Receives the new state; UpdatableViewHolder passes an Integer time value.
     */
    void update(T data);
}
