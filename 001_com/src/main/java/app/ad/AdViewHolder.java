/*
 * Collects the views of one rendered ad and turns its touch, lifecycle and audio events into
 * dispatchAction calls on a BaseActionInterface. One constructor looks each element up by id in a
 * ComponentTree; the other takes a ready root view plus custom views and leaves every element
 * field null. bindWithFlags must run before any event flows: it picks a lifecycle controller,
 * registers gesture listeners in one HandlerGroup according to a bit mask and starts the lifecycle
 * last. Events go out under the "lifecycle" or "click" category, each with a Bundle of parameters.
 * destroy releases the lifecycle and the tree once, and finalize also calls it.
 */
package app.ad;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldenix.ssp.ad.aa.AudioController;
import com.raldador.templatesdk.ad.api.BaseActionInterface;
import com.raldador.templatesdk.ad.impl.FocusVisibilityController;
import com.raldador.templatesdk.ad.impl.LifecycleController;
import com.raldador.templatesdk.ad.impl.PollingLifecycleController;
import com.raldador.templatesdk.re.core.ComponentTree;
import com.raldador.templatesdk.re.core.ComponentViewHolder;
import com.raldador.templatesdk.re.core.Logger;
import com.raldador.templatesdk.re.element.AdLogoView;
import com.raldador.templatesdk.re.element.InteractionSwipeView;
import com.raldador.templatesdk.re.element.InteractionView;
import com.raldador.templatesdk.re.element.SixElementsView;
import com.raldador.templatesdk.re.element.StateButton;
import com.raldador.templatesdk.re.element.VideoView;
import com.raldador.templatesdk.touch.GestureTouchListener;
import com.raldador.templatesdk.touch.HandlerGroup;
import com.raldador.templatesdk.touch.SwipeGestureListener;

import java.util.List;

import display.DensityUtil;
import app.templates.LayoutComponent;

public class AdViewHolder {
    /**
     * Element tree that the fields are read from; null for the root-view constructor, which turns
     * off tree lookups and tree element clicks.
     */
    public final ComponentTree holder;
    public final View rootView;
    public final ViewGroup mediaContainer;
    public final InteractionView interactionView;
    public final ImageView mainImage;
    public final ImageView appIcon;
    public final View skipView;
    public final View closeView;
    public final TextView titleView;
    public final TextView descView;
    public final View ctaView;
    public final View ctaDownloadView;
    public final StateButton muteButton;
    public final SixElementsView sixElementsView;
    public final VideoView videoView;
    public final View blankView;
    public final AdLogoView adLogoView;
    public final View adContainer;
    /**
     * Views that report their clicks as the cta type; set only by the second constructor and null
     * otherwise.
     */
    public final List customViews;

    /**
     * Created by bindWithFlags and null until then, so destroy before any bind releases only the
     * tree.
     */
    public LifecycleController lifecycle;
    /**
     * Makes destroy run once: later calls, including the one from finalize, return at once.
     */
    public boolean destroyed = false;
    /**
     * Target of every dispatched event; replaced on each bind.
     */
    public BaseActionInterface actionInterface;

    public AdViewHolder(ComponentTree holder) {
        this.customViews = null;
        this.holder = holder;
        // root
        ComponentViewHolder rootHolder = holder.rootHolder;
        // rootView stays null when the tree has no root holder.
        rootView = rootHolder != null ? rootHolder.buildView() : null;
        // 媒体容器
        mediaContainer = (ViewGroup) holder.getElementView("mediaContainer", ViewGroup.class);
        // 交互卡片
        interactionView = (InteractionView) holder.getElementView("interaction", InteractionView.class);
        // 主图
        mainImage = (ImageView) holder.getElementView("mainImage", ImageView.class);
        // 图标
        appIcon = (ImageView) holder.getElementView("appIcon", ImageView.class);
        // skip
        skipView = holder.getElementView("skip", View.class);
        // close
        closeView = holder.getElementView("close", View.class);
        // 标题
        titleView = (TextView) holder.getElementView("title", TextView.class);
        // 描述
        descView = (TextView) holder.getElementView("desc", TextView.class);
        // 按钮
        ctaView = holder.getElementView("cta", View.class);
        // 下载类热区
        ctaDownloadView = holder.getElementView("ctaDownload", View.class);
        // 静音按钮
        muteButton = (StateButton) holder.getElementView("mute", StateButton.class);
        // 六要素
        sixElementsView = (SixElementsView) holder.getElementView("sixElements", View.class);
        // 视频
        videoView = (VideoView) holder.getElementView("video", VideoView.class);
        // 空白区域
        blankView = holder.getElementView("", View.class);
        // logo
        adLogoView = (AdLogoView) holder.getElementView("ad_logo", AdLogoView.class);
        // 广告容器
        adContainer = (View) holder.getElementView("adContainer", View.class);
    }

    /**
     * For layouts built outside the template tree: only the root view and custom views are known,
     * so getViewById returns null and click binding covers only customViews.
     */
    public AdViewHolder(View rootView, List customViews) {
        this.rootView = rootView;
        this.customViews = customViews;
        this.holder = null;
        this.mediaContainer = null;
        this.interactionView = null;
        this.mainImage = null;
        this.appIcon = null;
        this.skipView = null;
        this.closeView = null;
        this.titleView = null;
        this.descView = null;
        this.ctaView = null;
        this.muteButton = null;
        this.sixElementsView = null;
        this.videoView = null;
        this.blankView = null;
        this.adLogoView = null;
        this.ctaDownloadView = null;
        this.adContainer = null;
    }

    /**
     * The lifecycle is torn down before the tree, and the flag is set last, so if either destroy
     * throws the flag stays false and a later call runs the teardown again.
     */
    public void destroy() {
        if (destroyed) {
            return;
        }
        if (videoView != null) {
            videoView.getVideoController();
        }
        if (lifecycle != null) lifecycle.destroy();
        if (holder != null) holder.destroy();
        destroyed = true;
    }

    public View getAdContainer() {
        return this.adContainer;
    }

    /**
     * Runs destroy when the object is collected, so a holder that was never destroyed still
     * releases its tree; the flag stops a second teardown.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        destroy();
    }

    public ImageView getAppIcon() {
        return this.appIcon;
    }

    public View getCtaView() {
        return this.ctaView;
    }

    public View getCloseView() {
        return this.closeView;
    }

    public TextView getDescView() {
        return this.descView;
    }

    public InteractionView getInteractionView() {
        return this.interactionView;
    }

    public ImageView getMainImage() {
        return this.mainImage;
    }

    public View getRootView() {
        return this.rootView;
    }

    public SixElementsView getSixElementsView() {
        return this.sixElementsView;
    }

    public View getSkipView() {
        return this.skipView;
    }

    public StateButton getMuteButton() {
        return this.muteButton;
    }

    public TextView getTitleView() {
        return this.titleView;
    }

    public VideoView getVideoView() {
        return this.videoView;
    }

    /**
     * Queries the tree at call time instead of the cached fields, so any element id works; returns
     * null without a tree or when the id has no holder.
     */
    public View getViewById(String elementId) {
        if (this.holder == null) {
            return null;
        } else {
            ComponentViewHolder holder = this.holder.getHolder(elementId);
            return holder != null ? holder.getView() : null;
        }
    }

    /**
     * mask bits: 1 registers click listeners and passes the action interface to the tree, 2 binds
     * an audio controller to the lifecycle, 4 fetches the video controller when a video view
     * exists; bind passes 7 for all three. For example mask 3 gives clicks and audio events but
     * skips the video step.
     */
    public void bindWithFlags(boolean autoReportAppList, Activity activity, int mask, BaseActionInterface actionInterface) {
        this.actionInterface = actionInterface;
        // One group collects every gesture listener registered below and is given to whichever
        // lifecycle controller is created.
        HandlerGroup handlerGroup = new HandlerGroup();
        // true selects the polling controller, which reports components only when an activity is
        // given; false selects the focus/visibility controller, which forwards each visible-ratio
        // change as showVisibleRatioChange with the ratio as a float.
        if (autoReportAppList) {
            lifecycle = PollingLifecycleController.create(handlerGroup, rootView, holder);
            if (activity != null) {
                ((PollingLifecycleController) lifecycle).reportComponents(activity);
            }
        } else {
            lifecycle = FocusVisibilityController.create2(handlerGroup, rootView, holder);
            ((FocusVisibilityController) lifecycle).setRatioConsumer(ratio -> {
                Bundle params = new Bundle();
                params.putFloat("ratio", (Float) ratio);
                actionInterface.dispatchAction("lifecycle", "showVisibleRatioChange", params);
            });
        }
        // Relies on lifecycle being assigned above. setVolume sends its value as time in
        // showTimeDidChange; setMuted sends hasFocus in showStatusDidChange.
        if ((mask & 2) != 0) {
            lifecycle.bind(rootView, new AudioController() {
                @Override
                public void setVolume(int time) {
                    Bundle params = new Bundle();
                    params.putInt("time", time);
                    actionInterface.dispatchAction("lifecycle", "showTimeDidChange", params);
                }

                @Override
                public void setMuted(boolean hasLockFocus) {
                    Bundle params = new Bundle();
                    params.putBoolean("hasFocus", hasLockFocus);
                    // The corners come from DensityUtil.locate applied to the root view's (0,0)
                    // and (width,height); they are computed on every call but added to the bundle
                    // only while focus is held.
                    int[] topLeft = DensityUtil.locate(rootViewOf(AdViewHolder.this), new int[]{0, 0}, null);
                    int[] bottomRight = DensityUtil.locate(rootViewOf(AdViewHolder.this),
                            new int[]{rootViewOf(AdViewHolder.this).getWidth(), rootViewOf(AdViewHolder.this).getHeight()}, null);
                    if (hasLockFocus) {
                        params.putInt("leftTopX", topLeft[0]);
                        params.putInt("leftTopY", topLeft[1]);
                        params.putInt("rightBottomX", bottomRight[0]);
                        params.putInt("rightBottomY", bottomRight[1]);
                        params.putInt("width", rootViewOf(AdViewHolder.this).getWidth());
                        params.putInt("height", rootViewOf(AdViewHolder.this).getHeight());
                    }
                    actionInterface.dispatchAction("lifecycle", "showStatusDidChange", params);
                }
            });
        }

        if (this.holder != null) {
            if ((mask & 1) != 0) {
                // Each clickable element gets its own callback; all share one dispatch path and
                // look up types in this.holder.
                List<ComponentViewHolder> holders = this.holder.clickableHolders;
                for (ComponentViewHolder holder : holders) {
                    GestureTouchListener.TouchCallback callback = (downEvent, upEvent, elementId, clickBundle) -> {
                        // The type is read from the tree on each click and becomes the action name
                        // of the dispatched click, while the element id goes into the bundle.
                        String type = this.holder.getHolder(elementId).getType();
                        this.holder.bindElement(elementId);
                        Logger.logDebug("holder view click target type: " + type + ", id: " + elementId);
                        Bundle params = new Bundle();
                        // Coordinates are truncated to int: a down at x=12.7 reports downX=12.
                        params.putInt("downX", (int) downEvent.getX());
                        params.putInt("downY", (int) downEvent.getY());
                        params.putInt("upX", (int) upEvent.getX());
                        params.putInt("upY", (int) upEvent.getY());
                        // clickBundle is merged before id is set, so the element id replaces any
                        // id the listener put there.
                        params.putAll(clickBundle);
                        params.putString("id", elementId);
                        // When a mute button exists, the touch_down phase is dropped without
                        // dispatching and only the later event toggles, so one tap flips the
                        // selection once; selected is 1 after switching on and 0 after switching
                        // off.
                        if (type.equals("mute") && muteButton != null) {
                            if ("touch_down".equals(clickBundle.getString("touchType"))) {
                                return;
                            }
                            muteButton.setSelected(!muteButton.isSelected());
                            params.putInt("selected", muteButton.isSelected() ? 1 : 0);
                            if (videoView != null) {
                                videoView.getVideoController();
                            }
                        }
                        actionInterface.dispatchAction("click", type, params);
                    };
                    // A swipe view without swipe config gets a default swipe listener on itself;
                    // with config and a nonzero click area, a configured swipe listener on its CTA
                    // view; with config and click area 0, no listener is registered.
                    if (holder.buildView() instanceof InteractionSwipeView) {
                        InteractionSwipeView interactionSwipeView = (InteractionSwipeView) holder.buildView();
                        LayoutComponent.SwipeConfig swipe = interactionSwipeView.getSwipe();
                        if (swipe == null) {
                            handlerGroup.register(new SwipeGestureListener(
                                    holder.buildView(), callback, holder.getElementId()
                            ));
                        } else if (interactionSwipeView.getSwipe().getClickArea() != 0) {
                            handlerGroup.register(new SwipeGestureListener(
                                    interactionSwipeView.getCtaView(), callback, holder.getElementId(), swipe.getSwipeLengthDefault(), swipe.getLimitAngle(), swipe.getDirection(), true
                            ));
                        }
                    } else if (holder.getLayout() == null) {
                        handlerGroup.register(new GestureTouchListener(holder.buildView(), callback, holder.getElementId()));
                    } else {
                        // For elements with a layout: click area 0 gives a swipe listener with the
                        // last flag true, direction 1 gives one with false, any other direction a
                        // tap listener.
                        LayoutComponent.SwipeConfig swipe = holder.getLayout().getSwipe();
                        if (swipe.getClickArea() == 0) {
                            handlerGroup.register(new SwipeGestureListener(holder.buildView(), callback, holder.getElementId(), swipe.getSwipeLengthDefault(), swipe.getLimitAngle(), swipe.getDirection(), true));
                        } else if (swipe.getDirection() == 1) {
                            handlerGroup.register(new SwipeGestureListener(holder.buildView(), callback, holder.getElementId(), swipe.getSwipeLengthDefault(), swipe.getLimitAngle(), swipe.getDirection(), false));
                        } else {
                            handlerGroup.register(new GestureTouchListener(holder.buildView(), callback, holder.getElementId()));
                        }
                    }
                }
                // Here holder names the ComponentTree field again, since the loop variable is out
                // of scope; it gets the action interface wrapped in an ActionHolder once per bind.
                holder.applyData(new ActionHolder(actionInterface));
            }
        }
        // Each custom view reports its clicks as type cta with element id cta, whichever view was
        // tapped.
        if (customViews != null && (mask & 1) != 0) {
            for (View customView : (List<View>) customViews) {
                GestureTouchListener.TouchCallback callback = (downEvent, upEvent, elementId, clickBundle) -> {
                    Logger.logDebug("holder view click target type: custom, id: " + elementId);
                    Bundle params = new Bundle();
                    params.putInt("downX", (int) downEvent.getX());
                    params.putInt("downY", (int) downEvent.getY());
                    params.putInt("upX", (int) upEvent.getX());
                    params.putInt("upY", (int) upEvent.getY());
                    params.putAll(clickBundle);
                    params.putString("id", elementId);
                    actionInterface.dispatchAction("click", "cta", params);
                };
                handlerGroup.register(new GestureTouchListener(customView, callback, "cta"));
            }
        }

        if ((mask & 4) != 0 && videoView != null) {
            videoView.getVideoController();
        }
        // Started last, after every listener is in the handler group and the audio controller is
        // bound.
        lifecycle.startComponents();
    }

    /**
     * Binds with all three mask bits set.
     */
    public void bind(boolean autoReportAppList, Activity activity, BaseActionInterface actionInterface) {
        bindWithFlags(autoReportAppList, activity, 7, actionInterface);
    }

    /**
     * Changes only the button state; unlike a tapped mute, no click event is dispatched.
     */
    public void setMuted(boolean muted) {
        if (muteButton != null) {
            muteButton.setSelected(muted);
            if (videoView != null) {
                videoView.getVideoController();
            }
        }
    }

    /**
     * Static accessor used by the anonymous AudioController to reach this holder's root view.
     */
    public static View rootViewOf(AdViewHolder viewHolder) {
        return viewHolder.rootView;
    }
}
