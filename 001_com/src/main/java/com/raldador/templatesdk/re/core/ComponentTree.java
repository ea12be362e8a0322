package com.raldador.templatesdk.re.core;

import android.content.Context;
import android.view.View;

import com.seldenix.ssp.ad.target.ActionBinding;
import com.raldador.templatesdk.functional.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import action.config.ActionConfig;
import props.ConfigContext;

/**
 * Holds a tree of component nodes, turns it into a view hierarchy and indexes the resulting
 * holders for lookup, timed updates and actions. render checks the depth and builds holders
 * recursively through ComponentNode.build. Each new holder is reported to registerHolder, which
 * fills holdersById, idsByType and the flag lists, and then the child views are attached.
 * dispatchUpdate, bindElement, getElementView and applyData read those indexes, so they see
 * holders only after render has run; dispatchUpdate and bindElement also need actionConfig to be
 * set.
 */
public final class ComponentTree implements Destroyable {

    /**
     * component node to build tree
     */
    public static final class ComponentNode {

        /**
         * Called for each holder as soon as it is created, before its children are built, so
         * registration runs in pre-order.
         */
        public interface HolderCallback {
            void onHolderCreated(ComponentViewHolder holder);
        }

        public final String componentName;

        public final String componentKey;

        public final ComponentConfig config;

        public final List<ComponentNode> children = new ArrayList<ComponentNode>();

        public ComponentNode(String componentKey, String name, ComponentConfig config) {
            this.componentName = name;
            this.componentKey = componentKey;
            this.config = config;
        }

        public void addChild(ComponentNode node) {
            children.add(node);
        }

        public ComponentViewHolder build(Context context, ConfigContext parentContext, List<String> containerIds, HolderCallback holderCallback, HolderDecorator holderFactory) throws RenderException {
            ComponentRenderer renderer;
            // Ids listed in containerIds get a fresh renderer with a "container/" prefix instead
            // of the shared one from the registry.
            if (containerIds.contains(componentKey)) {
                renderer = ComponentRenderers.createContainerRenderer(componentKey);
            } else {
                renderer = ComponentRenderers.getRenderer(componentKey);
            }
            if (renderer == null) {
                throw new RenderException("invalid component with id: " + componentKey);
            }
            final ComponentViewHolder holder = renderer.render(context, parentContext, config);
            holderCallback.onHolderCreated(holder);
            try {
                for (final ComponentNode child : children) {
                    // Each child is laid out in the child context taken from its parent holder's
                    // props.
                    ConfigContext childPC = holder.getConfig().getChildContext();
                    ComponentViewHolder childHolder = child.build(context, childPC, containerIds, holderCallback, holderFactory);
                    holder.addChild(childHolder);

                    // A decorator may add an extra sibling holder after each child; that holder is
                    // registered too but gets no children of its own.
                    if (holderFactory != null) {
                        final ComponentViewHolder h = holderFactory.decorate(childHolder, child.config);
                        if (h != null) {
                            holder.addChild(h);
                            holderCallback.onHolderCreated(h);
                        }
                    }
                }
            } catch (RenderException e) {
                // On failure the partly built subtree is destroyed before the exception is
                // rethrown to the parent, which does the same, up to the root.
                holder.destroy();
                throw e;
            }
            return holder;
        }
    }

    public interface HolderDecorator {
        ComponentViewHolder decorate(ComponentViewHolder holder, ComponentConfig config);
    }

    public ComponentViewHolder videoHolder;

    /**
     * 组件树节点
     */
    public final ComponentNode rootNode;

    public final List<ComponentViewHolder> clickableHolders = new ArrayList<ComponentViewHolder>();

    public List<String> containerIds = new ArrayList<String>();

    public final List<ComponentViewHolder> subActionHolders = new ArrayList<ComponentViewHolder>();

    public final List<ComponentViewHolder> layoutHolders = new ArrayList<ComponentViewHolder>();

    public final List<UpdatableViewHolder> changeableHolders = new ArrayList<UpdatableViewHolder>();

    public HolderDecorator holderFactory;

    public final Map<String, ComponentViewHolder> holdersById = new HashMap<String, ComponentViewHolder>();
    public final Map<String, String> idsByType = new HashMap<String, String>();

    public ActionConfig actionConfig;

    public ComponentViewHolder rootHolder = null;

    public ComponentTree(ComponentNode root) {
        rootNode = root;
    }

    /**
     * Counts the nodes on the longest path from root to leaf: a leaf is 1, and a root with one
     * leaf child is 2.
     */
    public int computeDepth(ComponentNode node) {
        final List<ComponentNode> children = node.children;
        if (children.isEmpty()) {
            return 1;
        }
        int depth = 1;
        for (final ComponentNode child : children) {
            depth = Math.max(computeDepth(child) + 1, depth);

        }
        return depth;
    }

    /**
     * render rejects deeper trees, for example a chain of eleven nested nodes.
     */
    private static final int MAX_DEPTH = 10;

    public View render(final Context cxt, final ConfigContext pc) throws RenderException {
        // A second render reuses the holders built earlier; buildView attaches children only once,
        // so it just returns the root view.
        if (rootHolder != null) {
            return rootHolder.buildView();
        }
        int depth = computeDepth(rootNode);
        if (depth > MAX_DEPTH) {
            throw new RenderException("maximum rendering depth exceeded");
        }
        Logger.logError("enderer.render, p.w = " + pc.width + ", p.h = " + pc.height);
        ComponentNode.HolderCallback holderFactory;
        // Adapts registerHolder to the node callback so every built holder, decorations included,
        // gets indexed.
        holderFactory = holder -> registerHolder(holder);

        rootHolder = rootNode.build(cxt, pc, containerIds, holderFactory, this.holderFactory);
        // The root is added as clickable whatever its flags; a root that has the ClickAction flag
        // ends up in the list twice.
        clickableHolders.add(rootHolder);
        Logger.logInfo("start to prepare event listener");
        return rootHolder.buildView();
    }

    public View getElementView(String typeId, Class cls) {
        // Container holders are indexed under their prefixed type, so the same prefix is applied
        // before the lookup.
        typeId = containerIds.contains(typeId) ? "container/" + typeId : typeId;
        String elementId = idsByType.get(typeId);
        try {
            ComponentViewHolder holder = holdersById.get(elementId);
            // An unknown type gives a null holder and a NullPointerException here, which the catch
            // logs before null is returned.
            View view = holder.getView();

            return view != null && cls.isInstance(view) ? view : null;
        } catch (Exception e) {
            Logger.logError("getElementView : " + typeId + ", error:" + e + ", typeIdMap: " + idsByType
                    + ", holderMap: " + holdersById);
        }
        return null;
    }

    @Override
    public void destroy() {
        // Only valid after render; clearing rootHolder makes a later render build the tree again.
        rootHolder.destroy();
        rootHolder = null;
    }

    @SuppressWarnings("unchecked")
    public void dispatchUpdate(int mtime) {
        // mtime goes unchanged to every changeable holder and to the timed action lookup; actions
        // are applied to the views of their target holders, and unknown targets are skipped.
        if (!changeableHolders.isEmpty()) {
            for (UpdatableViewHolder uh : changeableHolders) {
                uh.update(mtime);
            }
        }
        List<ActionBinding> actions = actionConfig.getTimeActions(mtime);
        if (null != actions && !actions.isEmpty()) {

            for (ActionBinding action : actions) {
                String actionId = action.getTarget();
                ComponentViewHolder holder = holdersById.get(actionId);
                if (holder != null) {
                    action.apply(holder.getView());
                }
            }
        }
    }

    public void applyData(Pair data) {
        // Only holders flagged SubAction receive the data.
        for (ComponentViewHolder holder : subActionHolders) {
            holder.setData(data);
        }
    }

    public void registerHolder(ComponentViewHolder holder) {
        // A later holder with the same element id or type replaces the earlier one, so idsByType
        // keeps the last holder of each type.
        holdersById.put(holder.getElementId(), holder);
        idsByType.put(holder.getType(), holder.getElementId());

        // Flags are independent bits, so one holder can join several lists.
        if (ComponentViewHolder.Flag.ClickAction.matches(holder.getFlags())) {
            clickableHolders.add(holder);
        }
        if (ComponentViewHolder.Flag.Changeable.matches(holder.getFlags())) {
            Logger.logError("Changeable: " + holder.getFlags());
            // A Changeable holder that is not an UpdatableViewHolder is logged but not tracked.
            if (holder instanceof UpdatableViewHolder)
                changeableHolders.add((UpdatableViewHolder) holder);
        }
        if (ComponentViewHolder.Flag.SubAction.matches(holder.getFlags())) {
            Logger.logError("SubAction: " + holder.getFlags());
            subActionHolders.add(holder);
        }
        if (ComponentViewHolder.Flag.Video.matches(holder.getFlags())) {
            Logger.logError("Video: " + holder.getFlags());
            // Only the last Video holder registered is kept.
            videoHolder = holder;
        }
        if (holder.getTag() != null) {
            layoutHolders.add(holder);
        }
    }

    @SuppressWarnings("unchecked")
    public void bindElement(String elementId) {
        // Applies every click action configured for elementId to its target holder's view; targets
        // with no registered holder are skipped.
        List<ActionBinding> actions = actionConfig.getClickActions(elementId);
        if (null != actions && !actions.isEmpty()) {
            for (ActionBinding action : actions) {
                String actionId = action.getTarget();
                ComponentViewHolder holder = holdersById.get(actionId);
                if (holder != null) {
                    action.apply(holder.getView());
                }
            }
        }

    }

    public ComponentViewHolder getHolder(String elementId) {
        return holdersById.get(elementId);
    }
}
