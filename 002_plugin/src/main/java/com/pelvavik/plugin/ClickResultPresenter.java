/*
 * Full-screen presenter with a reward on click. The media fills the root and the content sits near
 * the bottom. The logo and close button sit below the status bar, and the close button carries
 * text and callbacks that drive the flags. resume grants the reward and closes only when an ad
 * click was followed by a pause, that is, the user left and came back.
 */
package com.pelvavik.plugin;

import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.FrameLayout;

public class ClickResultPresenter extends BaseCloseLogoPresenter {

    /**
     * State flags, written through the static setters by the callbacks this presenter hands out.
     */
    public boolean finished = false;
    public boolean adClicked = false;
    public boolean paused = false;
    public boolean skipped = false;

    public OverlayButton muteButton;
    public OverlayButton skipButton;

    /**
     * Wrap-content close button whose top margin adds the status bar height. Its extras carry the
     * label text and three callbacks that each hold this presenter.
     */
    @Override
    public void addCloseButton() {
        int statusBarHeight = Utils.getStatusBarHeight(requireContext());
        ComponentId closeComponentType = renderContext.componentRegistry.kindOf(ComponentType.CLOSE);
        LayoutSpec closeButtonBuilder = new LayoutSpec();
        closeButtonBuilder.heightMode = closeButtonBuilder.widthMode = SizeMode.WRAP_CONTENT;
        LayoutSpec closeButtonSpec = closeButtonBuilder
                .withExtra("changeText", "点广告，可获得奖励｜跳过")
                .withMargins(dp(15.0), statusBarHeight + dp(15.0), dp(15.0), dp(15.0))
                .withExtra("closeOnFinishCallback", new CloseFinishCallback(this))
                .withExtra("closeOnClickCallback", new CloseClickCallback(this))
                .withExtra("proxyCallback", new CloseProxyCallback(this));
        ComponentParams closeButtonParams = new ComponentParams(closeButtonSpec);
        addComponent(viewHolder.root, closeComponentType, closeButtonParams);
    }

    // 辅助方法：显示结果弹窗
    public static void showResultPopup(ClickResultPresenter parent, ActionEvent result) {
        ComponentId popViewComponentType = ComponentId.ClickResultPopView;
        LayoutSpec popViewBuilder = new LayoutSpec();
        popViewBuilder.widthMode = SizeMode.MATCH_PARENT;
        popViewBuilder.heightMode = SizeMode.WRAP_CONTENT;
        LayoutSpec popViewMargins = popViewBuilder.withMargins(parent.dp(60.0), 0, parent.dp(60.0), 0);
        popViewMargins.gravity = Gravity.CENTER;
        LayoutSpec popViewSpec = popViewMargins
                .withExtra("resultListener_PresetCustom", new ResultPopListener(parent, result));
        ComponentParams popViewParams = new ComponentParams(popViewSpec);
        parent.addComponent(parent.viewHolder.root, popViewComponentType, popViewParams);
    }

    /**
     * The static setters return the stored value so callers can set and test in one expression.
     */
    public static boolean setFinished(ClickResultPresenter presenter, boolean finished) {
        presenter.finished = finished;
        return finished;
    }

    public static boolean setAdClicked(ClickResultPresenter presenter, boolean adClicked) {
        presenter.adClicked = adClicked;
        return adClicked;
    }

    public static boolean setSkipped(ClickResultPresenter presenter, boolean skipped) {
        presenter.skipped = skipped;
        return skipped;
    }

    @Override
    public void addLogoView() {
        // Unlike the base version, the logo is offset below the status bar and given margins.
        int statusBarHeight = Utils.getStatusBarHeight(requireContext());
        ComponentId logoViewComponentType = renderContext.componentRegistry.kindOf(ComponentType.LOGO);
        LayoutSpec logoViewBuilder = new LayoutSpec()
                .withWidth(dp(43.0))
                .withHeight(dp(15.0))
                .withMargins(dp(15.0), statusBarHeight + dp(15.0), dp(15.0), dp(30.0));
        ComponentParams logoViewParams = new ComponentParams(logoViewBuilder);
        addComponent(viewHolder.root, logoViewComponentType, logoViewParams);
    }

    @Override
    @NonNull
    public ComponentViewHolder createViewHolder() {
        ComponentViewHolder baseViewHolder = new ComponentViewHolder();
        baseViewHolder.root = new FrameLayout(this.context);
        return baseViewHolder;
    }

    @Override
    public void resume() {
        // A reward needs a click followed by a pause before this resume. For example, click, then
        // pause, then resume fires onReward("") and then onAdClose, while a resume with no prior
        // pause fires nothing. Both flags are cleared on every resume, so the next return needs a
        // fresh click.
        if (adClicked && paused) {
            listener.onReward("");
            listener.onAdClose();
        }
        adClicked = false;
        paused = false;
    }

    @Override
    public void onPause() {
        paused = true;
    }

    @Override
    public void onBindView(@NonNull ComponentViewHolder viewHolder, @NonNull RenderContext bindContext) {
        super.onBindView(viewHolder, bindContext);
        // BindCallback is registered after the base binding has run.
        listener.addListener(new BindCallback(this));
    }

    @Override
    public void onMediaBind(MediaSize config) {
        // Components are added in the order media, content, logo, close. The media matches the
        // parent and is asked to show a mute control and to route through a proxy callback.
        ComponentId mediaCompType = ComponentId.MediaComp;
        LayoutSpec mediaPresentation = new LayoutSpec();
        SizeMode matchParent = SizeMode.MATCH_PARENT;
        mediaPresentation.widthMode = matchParent;
        mediaPresentation.heightMode = matchParent;
        LayoutSpec mediaSpec = mediaPresentation
                .withExtra("showMute_MaterialCustom", true)
                .withExtra("proxyCallback_MaterialCustom", new MediaProxyCallback(this));
        ComponentParams mediaParams = new ComponentParams(mediaSpec);
        addComponent(viewHolder.root, mediaCompType, mediaParams);

        ComponentId contentCompType = renderContext.componentRegistry.kindOf(ComponentType.CONTENT);
        // Content spans the width with 20dp side margins and sits at the bottom centre, 60dp above
        // the edge.
        LayoutSpec contentPresentation = new LayoutSpec().withMargins(dp(20.0), 0, dp(20.0), dp(60.0));
        contentPresentation.widthMode = matchParent;
        contentPresentation.heightMode = SizeMode.WRAP_CONTENT;
        contentPresentation.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        ComponentParams contentParams = new ComponentParams(contentPresentation);
        addComponent(viewHolder.root, contentCompType, contentParams);

        addLogoView();
        addCloseButton();
    }
}
