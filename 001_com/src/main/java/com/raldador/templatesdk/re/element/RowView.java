/*
 * One row of a list: a title, an end-aligned subtitle and a 16 dp arrow, laid out horizontally.
 * Underneath sits a full-width, one-pixel divider. The row keeps its child views final and exposes
 * them through getters, so callers style the text, the arrow and the divider after construction.
 */
package com.raldador.templatesdk.re.element;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import display.DensityUtil;

public class RowView extends FrameLayout {
    public final YTNELinearLayout linearLayout;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView accessoryView;
    public final FrameLayout lineView;

    public RowView(Context context, int width) {
        super(context);
        // The horizontal layout takes a centre alignment and a spacing argument of 20 for its
        // children.
        this.linearLayout = new YTNELinearLayout(context, YTNELinearLayout.Orientation.Horizontal, YTNELinearLayout.Distribution.EqualSpacing, YTNELinearLayout.Alignment.Center, 20);
        this.titleView = new TextView(context);
        this.subtitleView = new TextView(context);
        // Gravity.END aligns the subtitle text toward the arrow.
        this.subtitleView.setGravity(Gravity.END);
        this.accessoryView = new ImageView(context);
        // 16 dp square, converted to pixels for the current density.
        this.accessoryView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dpToPx(context, 16), DensityUtil.dpToPx(context, 16)));
        // The drawable is looked up by name in the host app's package at runtime, so it must exist
        // under that name there.
        this.accessoryView.setImageResource(context.getResources().getIdentifier("nmadssp_arrow_right", "drawable", context.getPackageName()));
        // Add order sets the left-to-right order: title, subtitle, then arrow. The subtitle gets 2
        // as its second argument, and the others get 0.
        this.linearLayout.addSubview(this.titleView, 0);
        this.linearLayout.addSubview(this.subtitleView, 2);
        this.linearLayout.addSubview(this.accessoryView, 0);
        // width is in pixels and is supplied by the caller. The height fills the row.
        this.linearLayout.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        this.addView(this.linearLayout);
        // The divider has no background here. Callers colour it through getLineView.
        this.lineView = new FrameLayout(context);
        // The line is full width and one pixel tall. Gravity.BOTTOM pins it under the row content.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lp.gravity = Gravity.BOTTOM;
        this.lineView.setLayoutParams(lp);
        this.addView(this.lineView);
    }

    public ImageView getAccessoryView() {
        return this.accessoryView;
    }

    public FrameLayout getLineView() {
        return this.lineView;
    }

    public YTNELinearLayout getLinearLayout() {
        return this.linearLayout;
    }

    public TextView getSubtitleView() {
        return this.subtitleView;
    }

    public TextView getTitleView() {
        return this.titleView;
    }
}
