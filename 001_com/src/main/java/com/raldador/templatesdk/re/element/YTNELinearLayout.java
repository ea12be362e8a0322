/*
 * A LinearLayout subclass that measures and places its children itself, stack-view style. The
 * constructor turns orientation and alignment into a cross-axis gravity. Each added view is stored
 * with an order key in children and in sortedChildren, sorted by that key. onMeasure first
 * rewrites the children's layout params according to the distribution, then measures the visible
 * children in key order, with spacing between them. onLayout then places children one after
 * another along the axis inside the custom padding. The spacing field is shared: applyEqualSpacing
 * and onMeasure may overwrite it, and onLayout reads it.
 */
package com.raldador.templatesdk.re.element;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class YTNELinearLayout extends LinearLayout {
    public Orientation orientation;
    public Distribution distribution;
    public Alignment alignment;
    public int spacing;
    /**
     * A value of 0 or less means no cap. A positive value limits the measured size along the
     * orientation axis only.
     */
    public int maxLength = 0;
    /**
     * This padding is separate from View padding, and only onMeasure and onLayout read it.
     */
    public Padding padding = Padding.ZERO;

    /**
     * Holds the same value passed to setGravity in the constructor.
     */
    public int gravity = 0;
    /**
     * Kept in insertion order, matching the order of addView calls.
     */
    public final List<ChildHolder> children = new ArrayList<>();
    /**
     * A sorted copy of children, ordered by index and rebuilt by sortChildren. Measuring walks
     * this list.
     */
    public List<ChildHolder> sortedChildren = new ArrayList<>();
    public final Rect contentRect = new Rect();
    public final Rect childBounds = new Rect();

    public enum Orientation {
        Horizontal,
        Vertical
    }

    public enum Distribution {
        Fill,
        FillEqually,
        EqualSpacing
    }

    public enum Alignment {
        Fill,
        Leading,
        Center,
        Trailing
    }

    public static final class Padding {
        public static final Padding ZERO = new Padding(0, 0, 0, 0);

        public final int top;
        public final int left;
        public final int bottom;
        public final int right;

        public Padding(int top, int left, int bottom, int right) {
            this.top = top;
            this.left = left;
            this.bottom = bottom;
            this.right = right;
        }

        @Override
        public final String toString() {
            return "Padding{" +
                    "top=" + top +
                    ", left=" + left +
                    ", bottom=" + bottom +
                    ", right=" + right +
                    '}';
        }
    }

    public YTNELinearLayout(Context context, Orientation orientation, Distribution distribution, Alignment alignment, int spacing) {
        super(context);

        this.orientation = orientation;
        this.distribution = distribution;
        this.alignment = alignment;
        this.spacing = spacing;

        // Fill matches no case, so the gravity stays 0. Children are instead stretched across the
        // cross axis by applyMargins.
        int alignmentGravity = 0;
        switch (orientation) {
            case Horizontal:
                setOrientation(HORIZONTAL);
                switch (alignment) {
                    case Leading:
                        alignmentGravity = Gravity.TOP;
                        break;
                    case Center:
                        alignmentGravity = Gravity.CENTER_VERTICAL;
                        break;
                    case Trailing:
                        alignmentGravity = Gravity.BOTTOM;
                        break;
                }
                break;

            case Vertical:
                setOrientation(VERTICAL);
                switch (alignment) {
                    case Leading:
                        alignmentGravity = Gravity.START;
                        break;
                    case Center:
                        alignmentGravity = Gravity.CENTER_HORIZONTAL;
                        break;
                    case Trailing:
                        alignmentGravity = Gravity.END;
                        break;
                }
                break;
        }

        gravity = alignmentGravity;

        setGravity(alignmentGravity);
    }

    public void setMaxLength(int length) {
        this.maxLength = length;
    }

    public void setPadding(Padding padding) {
        this.padding = padding;
    }

    /**
     * Uses order key 0. Because List.sort is stable, views sharing a key keep the order they were
     * added in.
     */
    public void addSubview(View subview) {
        addSubview(subview, 0);
    }

    public void addSubview(View subview, int index) {
        ChildHolder h = new ChildHolder(subview, index);
        // The position passed is the current child count, so the first child gets no leading gap.
        applyMargins(h, children.size());
        children.add(h);
        addView(subview);
        sortChildren();
    }

    /**
     * Views are matched by identity. An unknown view leaves the lists unchanged apart from the
     * re-sort.
     */
    public void removeSubview(View subview) {
        ChildHolder child = null;
        for (ChildHolder item : children) {
            if (item.view == subview) {
                child = item;
                break;
            }
        }

        if (child != null) {
            children.remove(child);
            removeView(subview);
        }

        sortChildren();
    }

    /**
     * Sets the gap to the free space divided by the number of gaps, based on the children's sizes
     * from the last layout. For example, width 400 and two children of 150 each give (400 - 300) /
     * 1 = 100. Before the first layout all sizes are 0, so the computed gap is 0. useSpace is
     * decided from the layout height alone, for either orientation.
     */
    public final void applyEqualSpacing() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        boolean useSpace = lp != null && getLayoutParams().height != ViewGroup.LayoutParams.WRAP_CONTENT;

        int sum_pix = 0;

        for (int i = 0; i < children.size(); i++) {
            View v = children.get(i).view;

            int ps = 0;

            switch (orientation) {
                case Horizontal:
                    ps = v.getWidth();
                    break;
                case Vertical:
                    ps = v.getHeight();
                    break;
            }

            sum_pix += ps;
        }

        int spacing = 0;

        switch (orientation) {
            case Horizontal:
                if (useSpace && getWidth() > sum_pix && children.size() > 1) {
                    spacing = (int) ((getWidth() - sum_pix) / (float) (children.size() - 1));
                }
                break;
            case Vertical:
                if (useSpace && getHeight() > sum_pix && children.size() > 1) {
                    spacing = (int) ((getHeight() - sum_pix) / (float) (children.size() - 1));
                }
                break;
        }

        // With wrap_content or no layout params the current spacing is kept
        if (useSpace) {
            this.spacing = spacing;
        }

        // Margins are reapplied by list position so that every child after the first picks up the
        // new gap.
        for (int i = 0; i < children.size(); i++) {
            ChildHolder h = children.get(i);
            applyMargins(h, i);
        }
    }

    /**
     * Walks children in key order and shrinks any child larger than the space still left, using
     * sizes from the last layout. For example, available 300, spacing 10 and two children give 290
     * remaining. A 200-wide first child keeps its size, leaving 90. A 150-wide second child is set
     * to 90. If the gaps alone exceed the available space, nothing changes.
     */
    public final void applyFill(int availableSpace) {
        int totalSpacing = (children.size() - 1) * spacing;
        int remainingSpace = availableSpace - totalSpacing;

        if (remainingSpace < 0)
            return;

        for (int i = 0; i < sortedChildren.size(); i++) {
            View v = sortedChildren.get(i).view;
            ViewGroup.MarginLayoutParams lp = getMarginParams(v);

            switch (orientation) {
                case Horizontal:
                    if (v.getWidth() > remainingSpace) {
                        lp.width = remainingSpace;
                    }

                    remainingSpace -= v.getWidth();

                    // Clamping at 0 means every later child that has a nonzero size is set to
                    // length 0.
                    if (remainingSpace <= 0) {
                        remainingSpace = 0;
                    }

                    break;
                case Vertical:
                    if (v.getHeight() > remainingSpace) {
                        lp.height = remainingSpace;
                    }

                    remainingSpace -= v.getHeight();

                    if (remainingSpace <= 0) {
                        remainingSpace = 0;
                    }

                    break;
            }

            v.setLayoutParams(lp);
        }

        for (int i = 0; i < children.size(); i++) {
            ChildHolder h = children.get(i);
            applyMargins(h, i);
        }
    }

    /**
     * Gives each child the same length after the gaps are subtracted. For example, available 320,
     * spacing 10 and three children give (320 - 20) / 3 = 100.
     */
    public final void applyFillEqually(int availableSpace) {
        int totalSpacing = (children.size() - 1) * spacing;
        int specificSpace = (int) ((float) (availableSpace - totalSpacing) / children.size());

        for (int i = 0; i < children.size(); i++) {
            View v = children.get(i).view;
            ViewGroup.MarginLayoutParams lp = getMarginParams(v);

            switch (orientation) {
                case Horizontal:
                    lp.width = specificSpace;
                    break;
                case Vertical:
                    lp.height = specificSpace;
                    break;
            }

            v.setLayoutParams(lp);
        }

        for (int i = 0; i < children.size(); i++) {
            ChildHolder h = children.get(i);
            applyMargins(h, i);
        }
    }

    /**
     * Existing MarginLayoutParams are returned as they are, so edits change the view's params in
     * place. Other params are copied, so callers must call setLayoutParams for the change to take
     * effect. A view with no params gets wrap_content in both directions.
     */
    public final ViewGroup.MarginLayoutParams getMarginParams(View v) {
        ViewGroup.MarginLayoutParams lp;
        ViewGroup.LayoutParams tmp = v.getLayoutParams();
        if (tmp == null) {
            lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (tmp instanceof ViewGroup.MarginLayoutParams) {
            lp = (ViewGroup.MarginLayoutParams) tmp;
        } else {
            lp = new ViewGroup.MarginLayoutParams(tmp);
        }
        return lp;
    }

    public final void sortChildren() {
        // Copies before sorting so that children keeps insertion order for margin positions.
        sortedChildren = new ArrayList<>(children);
        sortedChildren.sort(Comparator.comparingInt(a -> a.index));
    }


    /**
     * Along the axis, the gap becomes the start margin (horizontal) or top margin (vertical), and
     * it is 0 at position 0. On the cross axis, Fill clears both margins and matches the parent.
     * Leading clears the leading-side margin, Trailing clears the trailing-side margin, and Center
     * leaves the margins as they are.
     */
    public final void applyMargins(ChildHolder ch, int index) {
        View v = ch.view;
        ViewGroup.MarginLayoutParams lp = getMarginParams(v);
        int s = spacing;
        if (index == 0) {
            s = 0;
        }

        switch (orientation) {
            case Horizontal:
                lp.setMarginStart(s);

                switch (alignment) {
                    case Fill:
                        lp.topMargin = 0;
                        lp.bottomMargin = 0;
                        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        break;
                    case Leading:
                        lp.topMargin = 0;
                        break;
                    case Trailing:
                        lp.bottomMargin = 0;
                        break;
                }

                break;

            case Vertical:
                lp.topMargin = s;

                switch (alignment) {
                    case Fill:
                        lp.setMarginStart(0);
                        lp.setMarginEnd(0);
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        break;
                    case Leading:
                        lp.setMarginStart(0);
                        break;
                    case Trailing:
                        lp.setMarginEnd(0);
                        break;
                }

                break;
        }

        v.setLayoutParams(lp);
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The content rectangle is in local coordinates, inset by the custom padding. It is reset
        // on every call because the loop below shrinks it.
        contentRect.left = padding.left;
        contentRect.top = padding.top;
        contentRect.right = right - left - padding.right;
        contentRect.bottom = bottom - top - padding.bottom;

        for (int i = 0; i < children.size(); i++) {
            // Children are taken in addView order here, not in sortedChildren order.
            View child = getChildAt(i);

            if (child.getVisibility() == GONE) {
                continue;
            }

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Gravity positions the child inside what remains of the content rectangle, which
            // keeps the cross-axis alignment.
            Gravity.apply(getGravity(), childWidth, childHeight, contentRect, childBounds);
            child.layout(childBounds.left, childBounds.top, childBounds.right, childBounds.bottom);

            // The start edge moves by the child's measured size plus spacing. Child margins are
            // not added here.
            switch (orientation) {
                case Horizontal:
                    contentRect.left += (childWidth + spacing);
                    break;
                case Vertical:
                    contentRect.top += (childHeight + spacing);
                    break;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This method expects its own layout params to be set, because lp.width or lp.height is
        // read below.
        List<ChildHolder> childs = sortedChildren;

        int hPadding = padding.left + padding.right;
        int vPadding = padding.top + padding.bottom;

        int specificialLength = 0;
        int availableLength = 0;

        ViewGroup.LayoutParams lp = getLayoutParams();

        switch (orientation) {
            case Horizontal:
                specificialLength = lp.width;
                availableLength = MeasureSpec.getSize(widthMeasureSpec) - hPadding;
                break;
            case Vertical:
                specificialLength = lp.height;
                availableLength = MeasureSpec.getSize(heightMeasureSpec) - vPadding;
                break;
        }

        // The distribution step rewrites the children's params before they are measured, so the
        // new sizes take effect in this same pass.
        if (distribution == Distribution.FillEqually) {
            applyFillEqually(availableLength);
        } else if (distribution == Distribution.EqualSpacing) {
            applyEqualSpacing();
        } else if (distribution == Distribution.Fill) {
            applyFill(availableLength);
        }

        int maxWidth = 0;
        int maxHeight = 0;
        int childState = 0;
        int realLength = 0;
        int count = 0;

        // GONE children are skipped and not counted. count decides whether a gap is added before a
        // child. For example, horizontal with no padding, spacing 10, and children 100 and 80
        // wide: hPadding goes 0 → 100 → 190, so maxWidth is 190 and realLength is 180.
        for (int i = 0; i < childs.size(); ++i) {
            View child = childs.get(i).view;

            if (child.getVisibility() == GONE) {
                continue;
            }
            count++;

            // The padding along the orientation grows with each measured child and is passed as the used space
            measureChildWithMargins(child, widthMeasureSpec, hPadding, heightMeasureSpec, vPadding);

            switch (orientation) {
                case Horizontal:
                    hPadding += child.getMeasuredWidth() + (count == 1 ? 0 : spacing);
                    realLength += child.getMeasuredWidth();
                    maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
                    maxWidth = hPadding;
                    break;
                case Vertical:
                    vPadding += child.getMeasuredHeight() + (count == 1 ? 0 : spacing);
                    realLength += child.getMeasuredHeight();
                    maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
                    maxHeight = vPadding;
                    break;
            }

            childState = combineMeasuredStates(childState, child.getMeasuredState());
        }

        // Only applies with a fixed length along the axis and at least two visible children.
        // Example: (300 - 180) / 2 = 60. The new gap is used by onLayout and the
        // next measure.
        if (specificialLength > 0 && availableLength > realLength && count > 1 && distribution == Distribution.EqualSpacing) {
            spacing = (int) ((availableLength - realLength) / (float) (count - 1));
        }

        // The cap applies after the content length is summed, so children may extend past the
        // layout's measured size.
        if (maxLength > 0) {
            switch (orientation) {
                case Horizontal:
                    maxWidth = Math.min(maxWidth, maxLength);
                    break;
                case Vertical:
                    maxHeight = Math.min(maxHeight, maxLength);
                    break;
            }
        }

        // The height state is shifted into the height bit position, so the too-small flags from
        // children are reported on the right dimension.
        setMeasuredDimension(resolveSizeAndState(maxWidth, widthMeasureSpec, childState),
                resolveSizeAndState(maxHeight, heightMeasureSpec,
                        childState << MEASURED_HEIGHT_STATE_SHIFT));
    }

    /**
     * Pairs a view with its order key. The key is not a list position, and duplicate keys are
     * allowed.
     */
    public static final class ChildHolder {
        public final View view;
        public final int index;

        public ChildHolder(View view, final int idx) {
            this.view = view;
            this.index = idx;
        }
    }
}
