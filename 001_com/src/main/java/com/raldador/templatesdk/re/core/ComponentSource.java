/*
 * Adapts a node of any data model into input for the component tree. buildNode reads the key, name
 * and config from the wrapped source through the abstract accessors. Iterating wraps each child of
 * the source with createChild and passes the same request down to it.
 */
package com.raldador.templatesdk.re.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * wrap data model as component source
 */
public abstract class ComponentSource<T> implements Iterable<ComponentSource<T>> {

    public final Object source;

    public final RenderRequest request;

    public ComponentSource(Object source, RenderRequest request) {
        this.source = source;
        this.request = request;
    }

    /** create the component node */
    public final ComponentTree.ComponentNode buildNode() throws SourceException {
        // The cast to T is unchecked, so a source of the wrong type fails only when an accessor
        // uses it.
        return new ComponentTree.ComponentNode(
                getComponentKey((T) source),
                getComponentName((T) source),
                getConfig((T) source)
        );
    }

    @Override
    public Iterator<ComponentSource<T>> iterator() {
        // A fresh list is built on every iterator call, so each iteration creates new child
        // wrappers.
        List<ComponentSource<T>> children  = new ArrayList<ComponentSource<T>>();

        for (T child : getChildren((T) source)) {
            children.add(createChild(child, request));
        }
        return children.iterator();
    }

    public abstract String getComponentKey(T node) throws SourceException;

    public abstract String getComponentName(T node) throws SourceException;

    public abstract List<T> getChildren(T node);

    public abstract ComponentConfig getConfig(T node);

    public abstract ComponentSource<T> createChild(T child, RenderRequest request);
}
