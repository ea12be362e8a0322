/*
 * Lays out a full-screen banner inside a frame root. createViewHolder makes a media container and
 * a vertical content column, both filling the root. onRender adds a media component that fills the
 * root, then a content component docked at the bottom, then a close button and a logo. The
 * component kinds for content, close and logo are looked up from the render context's registry,
 * while media uses MediaComp directly.
 */
package com.pelvavik.plugin;

import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class BannerAdPresenter extends ComponentPresenter {
    @Override
    public void onRender(RenderSize renderSize) {
        // MediaComp is used directly, while the other kinds below are resolved through the
        // component registry.
        ComponentId mediaKind = ComponentId.MediaComp;
        LayoutSpec mediaSpec = new LayoutSpec();
        SizeMode matchParent = SizeMode.MATCH_PARENT;
        mediaSpec.widthMode = matchParent;
        mediaSpec.heightMode = matchParent;
        ComponentParams mediaLayout = new ComponentParams(mediaSpec);
        // The media component is added first and content, close and logo follow in that order.
        addComponent(this.viewHolder.root, mediaKind, mediaLayout);
        ComponentId contentKind = this.renderContext.componentRegistry.kindOf(ComponentType.CONTENT);
        LayoutSpec contentSpec = new LayoutSpec();
        contentSpec.widthMode = matchParent;
        contentSpec.heightMode = SizeMode.WRAP_CONTENT;
        // Content is as wide as the root and as tall as it needs. It is given margins of 20, 0, 20
        // and 60 dp in withMargins argument order.
        LayoutSpec contentSpecWithMargins = contentSpec.withMargins(dp(20.0d), 0, dp(20.0d), dp(60.0d));
        // Content sits at the bottom, centered horizontally, leaving the 60 dp margin below it.
        contentSpecWithMargins.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        ComponentParams contentLayout = new ComponentParams(contentSpecWithMargins);
        addComponent(this.viewHolder.root, contentKind, contentLayout);
        addCloseButton();
        addLogoView();
    }

    @Override
    @NonNull
    public ComponentViewHolder createViewHolder() {
        ContentViewHolder holder = new ContentViewHolder();
        holder.root = new FrameLayout(this.context);
        holder.mediaContainer = new FrameLayout(this.context);
        // Both the media container and the content column fill the root.
        holder.mediaContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ((FrameLayout) holder.root).addView(holder.mediaContainer);
        holder.contentLayout = new LinearLayout(this.context);
        holder.contentLayout.setOrientation(LinearLayout.VERTICAL);
        holder.contentLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ((FrameLayout) holder.root).addView(holder.contentLayout);
        return holder;
    }

    @Override
    public void addCloseButton() {
        // The status bar height is added to the second margin so the close button sits below the
        // status bar. For example, with a 72 px status bar and dp(20) giving 60 px, that margin
        // becomes 132 px.
        int statusBarHeight = Utils.getStatusBarHeight(requireContext());
        ComponentId closeKind = this.renderContext.componentRegistry.kindOf(ComponentType.CLOSE);
        // The close button is fixed at 30 by 30 dp, with 20 dp on the other margins.
        ComponentParams closeLayout = new ComponentParams(new LayoutSpec().withWidth(dp(30.0d)).withHeight(dp(30.0d)).withMargins(dp(20.0d), statusBarHeight + dp(20.0d), dp(20.0d), dp(20.0d)));
        addComponent(this.viewHolder.root, closeKind, closeLayout);
    }

    @Override
    public void addLogoView() {
        ComponentId logoKind = this.renderContext.componentRegistry.kindOf(ComponentType.LOGO);
        // The logo is 43 by 15 dp, with margins of 15, 15, 15 and 30 dp in withMargins order.
        ComponentParams logoLayout = new ComponentParams(new LayoutSpec().withWidth(dp(43.0d)).withHeight(dp(15.0d)).withMargins(dp(15.0d), dp(15.0d), dp(15.0d), dp(30.0d)));
        addComponent(this.viewHolder.root, logoKind, logoLayout);
    }
}
