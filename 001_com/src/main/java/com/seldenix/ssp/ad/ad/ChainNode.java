/*
 * A node that turns its source value into a ComponentSource through the subclass's createNode,
 * caches the result, and builds ComponentTree nodes from it. Iterating a ChainNode walks the
 * cached source's children, so it yields nothing until resolve has run once.
 */
package com.seldenix.ssp.ad.ad;

import com.raldador.templatesdk.re.core.ComponentSource;
import com.raldador.templatesdk.re.core.ComponentTree;
import com.raldador.templatesdk.re.core.RenderRequest;
import com.raldador.templatesdk.re.core.SourceException;

import java.util.Collections;
import java.util.Iterator;

public abstract class ChainNode<T , U> implements Iterable<ComponentSource<U>> {

    public final T source;
    public final RenderRequest loader;

    public ComponentSource cached = null;

    public ChainNode(T source, RenderRequest loader){
        this.source = source;
        this.loader = loader;
    }

    /**
     * createNode runs only on the first call; later calls reuse the cached source but still call
     * buildNode each time, which may give a fresh node on every call.
     */
    public final ComponentTree.ComponentNode resolve() throws SourceException {
        if(cached == null){
            cached = createNode(source,loader);
        }
        return cached.buildNode();
    }

    public abstract ComponentSource<U> createNode(T data, RenderRequest loader) throws SourceException;

    // Attaches the child's node to the parent, then does the same for each of the child's own children.
    public final void visit(ComponentTree.ComponentNode parent, ComponentSource child) throws SourceException {
        ComponentTree.ComponentNode node = child.buildNode();
        parent.addChild(node);
        for (ComponentSource component : (Iterable<ComponentSource>) child) {
            this.visit(node, component);
        }
    }

    @Override
    public Iterator iterator(){
        // Before the first resolve, cached is null, so this returns an empty iterator rather than
        // failing.
        return  cached == null ? Collections.<ComponentSource<U>>emptyIterator() : cached.iterator();
    }
}
