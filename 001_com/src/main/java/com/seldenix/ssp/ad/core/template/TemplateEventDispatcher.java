/*
 * Routes template events to three optional listeners. dispatch first calls parse so the subclass
 * fields are filled, then picks a switch by the event's class and a case by its name. Click events
 * go to the interaction listener, lifecycle events to the show listener and video events to the
 * video listener. A call is skipped when the matching listener is null, and an event of any other
 * class or with an unknown name produces no callback. The listeners are public fields and can be
 * swapped between dispatches.
 */
package com.seldenix.ssp.ad.core.template;

import android.graphics.Point;

public final class TemplateEventDispatcher {
    public TemplateListeners.InteractionListener interactionListener;
    public TemplateListeners.ShowListener showListener;
    public TemplateListeners.VideoListener videoListener;

    /**
     * A null event is ignored; a non-null event must have a non-null name, because each switch is
     * on that String.
     */
    public final void dispatch(TemplateEvent templateEvent) {
        if (templateEvent != null) {
            templateEvent.parse();
            if (templateEvent instanceof ClickEvent) {
                ClickEvent clickEvent = (ClickEvent) templateEvent;
                String name = templateEvent.eventName;
                switch (name) {
                    case "sixElements":
                        // Touch-down reports are dropped, so an element click fires once, on
                        // release: touchType "touch_down" ends here, while any other touchType, or
                        // none, calls onElementClick with the "sub" value.
                        if ("touch_down".equals(clickEvent.data.getString("touchType")) || this.interactionListener == null) {
                            break;
                        } else {
                            this.interactionListener.onElementClick(clickEvent.getSub());
                            break;
                        }
                    // These area names are reported with no touch-type check; the event name, the
                    // down and up points from the parsed coordinates and the raw bundle are passed
                    // on.
                    case "adContainer":
                    case "ctaContainer":
                    case "interaction":
                    case "cta":
                    case "click":
                        if (this.interactionListener != null) {
                            this.interactionListener.onAreaClick(clickEvent.eventName, new Point(clickEvent.downX, clickEvent.downY), new Point(clickEvent.upX, clickEvent.upY), clickEvent.data);
                            break;
                        }
                        break;
                    case "skip":
                        // Skip, close and mute follow the same rule as sixElements, so a
                        // "touch_down" report is dropped.
                        if (!"touch_down".equals(clickEvent.data.getString("touchType")) && this.interactionListener != null) {
                            this.interactionListener.onSkip(clickEvent.data);
                            break;
                        }
                        break;
                    case "close":
                        if (!"touch_down".equals(clickEvent.data.getString("touchType")) && this.interactionListener != null) {
                            this.interactionListener.onClose(clickEvent.data);
                            break;
                        }
                        break;
                    case "mute":
                        if (!"touch_down".equals(clickEvent.data.getString("touchType")) && this.interactionListener != null) {
                            // Muted only when "selected" is 1; 0, a missing key or any other value
                            // means not muted.
                            this.interactionListener.onMute(clickEvent.data.getInt("selected", 0) == 1);
                            break;
                        }
                        break;
                    // Unmatched names fall back to the bundle's "id": "replay" calls onReplay
                    // unless it is a touch-down report, and "ad_click_cover" is forwarded as an
                    // area click named by that id, with no touch-type check.
                    default:
                        if ("replay".equals(clickEvent.getId())) {
                            if (!"touch_down".equals(clickEvent.data.getString("touchType")) && this.interactionListener != null) {
                                this.interactionListener.onReplay();
                                break;
                            }
                            break;
                        } else if ("ad_click_cover".equals(clickEvent.getId()) && this.interactionListener != null) {
                            this.interactionListener.onAreaClick(clickEvent.getId(), new Point(clickEvent.downX, clickEvent.downY), new Point(clickEvent.upX, clickEvent.upY), clickEvent.data);
                            break;
                        }
                        break;
                }
                return;
            }
            if (templateEvent instanceof LifecycleEvent) {
                LifecycleEvent lifecycleEvent = (LifecycleEvent) templateEvent;
                String name = templateEvent.eventName;
                switch (name) {
                    case "showTimeDidChange":
                        if (this.showListener != null) {
                            // The time is the int read by parse, widened to long.
                            this.showListener.onTimeChanged(lifecycleEvent.showTime, templateEvent.data);
                            break;
                        }
                        break;
                    case "showVisibleRatioChange":
                        if (this.showListener != null) {
                            this.showListener.onVisibleRatioChanged(lifecycleEvent.visibleRatio);
                            break;
                        }
                        break;
                    case "showStatusDidChange":
                        if (this.showListener != null) {
                            // The focus flag picks the callback: true calls onShown with the
                            // bundle, false calls onHidden.
                            if (lifecycleEvent.hasFocus) {
                                this.showListener.onShown(lifecycleEvent.data);
                                break;
                            } else {
                                this.showListener.onHidden();
                                break;
                            }
                        }
                        break;
                }
                return;
            }
            if (templateEvent instanceof TemplateVideoEvent) {
                TemplateVideoEvent templateVideoEvent = (TemplateVideoEvent) templateEvent;
                String name = templateEvent.eventName;
                switch (name) {
                    case "videoClick":
                        if (this.videoListener != null) {
                            this.videoListener.onVideoClick();
                            break;
                        }
                        break;
                    case "playTimeDidChange":
                        if (this.videoListener != null) {
                            this.videoListener.onPlayTimeChanged(templateVideoEvent.playTime);
                            break;
                        }
                        break;
                    case "progressDidChange":
                        if (this.videoListener != null) {
                            this.videoListener.onProgressChanged(templateVideoEvent.progress);
                            break;
                        }
                        break;
                    case "statusDidChange":
                        if (this.videoListener != null) {
                            // The status comes from the numeric code decoded in
                            // TemplateVideoEvent.parse; UNKNOWN has no case, so a code of 0 or an
                            // unrecognised code produces no callback.
                            switch (templateVideoEvent.status) {
                                case READY:
                                    this.videoListener.onReady(templateVideoEvent.data);
                                    break;
                                case PLAYING:
                                    this.videoListener.onPlaying();
                                    break;
                                case PAUSE:
                                    this.videoListener.onPause();
                                    break;
                                case FINISH:
                                    this.videoListener.onFinish();
                                    break;
                                case ERROR:
                                    // The error code is set only together with the ERROR status.
                                    this.videoListener.onError(templateVideoEvent.errorCode);
                                    break;
                            }
                            break;
                        }
                        break;
                }
            }
        }
    }
}
