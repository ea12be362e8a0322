/*
 * Pairs a view with its component props, flags and child holders, forming the holder tree that
 * ComponentTree builds. addChild only collects child holders. buildView attaches their views once,
 * recursively. Flags are bit masks tested with Flag.matches, and getLayout exposes the layout only
 * when it has a usable swipe.
 */
package com.raldador.templatesdk.re.core;

import android.view.View;
import android.view.ViewGroup;

import com.raldador.templatesdk.functional.Pair;
import com.raldador.templatesdk.re.element.YTNELinearLayout;

import java.util.ArrayList;
import java.util.List;

import props.ComponentProps;
import app.templates.LayoutComponent;

/**
 * 组件绘制控制器
 */
public class ComponentViewHolder implements Destroyable {

    /**
     * Each constant is one distinct bit, so several flags combine by bitwise OR into the int flags
     * field.
     */
    public enum Flag {

        /**
         * only shown
         */
        OnlyShow(1 << 0),

        /**
         * clickable
         */
        ClickAction(1 << 1),

        /**
         * the video component
         */
        Video(1 << 2),

        /**
         * receives data through setData
         */
        SubAction(1 << 3),

        /**
         * changeable
         */
        Changeable(1 << 4),

        ;

        public int value;

        Flag(int flag) {
            this.value = flag;
        }

        public final boolean matches(int flags) {
            // True only when every bit of value is set; for example, flags 0b0110 matches
            // ClickAction (2) and Video (4) but not OnlyShow (1).
            return (flags & value) == value;
        }
    }

    public final ComponentProps config;

    /**
     * bind view
     */
    public final View view;

    public final int flags;

    public String elementId;

    public ComponentViewHolder parent;

    public final List<ComponentViewHolder> children = new ArrayList<ComponentViewHolder>();

    /**
     * Guards buildView so children are added to the view at most once.
     */
    public boolean attached = false;

    /**
     * position passed to YTNELinearLayout.addSubview
     */
    public int index;

    public Pair data;

    public String type;

    public String tag;

    public LayoutComponent layout;

    public ComponentViewHolder(View view, String type, String elementId, int flags, ComponentProps config) {
        this.view = view;
        this.type = type;
        this.elementId = elementId;
        this.flags = flags;
        this.config = config;
    }

    public void addChild(ComponentViewHolder holder) {
        holder.parent = this;
        children.add(holder);
    }

    public View buildView() {
        if (!attached) {
            attached = true;
            // Children are attached only when the view is a ViewGroup; otherwise the holders stay
            // in the list but no views are added.
            if ((getView() instanceof ViewGroup) && !children.isEmpty()) {
                for (ComponentViewHolder child : children) {
                    // YTNELinearLayout receives each child with its index; other groups append the
                    // children in list order.
                    if (getView() instanceof YTNELinearLayout) {
                        ((YTNELinearLayout) getView()).addSubview(child.buildView(), child.index);
                    } else {
                        ((ViewGroup) getView()).addView(child.buildView());
                    }
                }
            }
        }
        return getView();
    }

    public View getView() {
        return view;
    }

    public int getFlags() {
        return flags;
    }

    public String getElementId() {
        return elementId;
    }

    @Override
    public void destroy() {
        // Destroys the subtree depth first and empties the child list; this holder's own view is
        // left as it is.
        for (ComponentViewHolder child : children) {
            child.destroy();
        }
        children.clear();
    }

    public ComponentProps getConfig() {
        return config;
    }

    public void setData(Pair data) {
        this.data = data;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public LayoutComponent getLayout() {
        if (layout == null) {
            return null;
        }
        // Returns null unless layout is set, has a swipe, and that swipe's direction is not -1.
        if (layout.getSwipe() == null) {
            return null;
        }
        if (layout.getSwipe().getDirection() == -1) {
            return null;
        }
        return layout;
    }

    public String getType() {
        return type;
    }
}
