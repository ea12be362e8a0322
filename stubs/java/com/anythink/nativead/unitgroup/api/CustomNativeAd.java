// Stand-in for the TopOn (Taku) mediation SDK: base of a custom-network native ad (its material and its events).
package com.anythink.nativead.unitgroup.api;

import android.graphics.Bitmap;
import android.view.View;

import com.anythink.core.api.ATAdAppInfo;
import com.anythink.core.api.BaseAd;
import com.anythink.core.api.IATAdvertiserInfoOperate;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativePrepareInfo;

import java.util.List;
import java.util.function.Consumer;

public abstract class CustomNativeAd extends BaseAd implements ATNativeMaterial {
    private volatile Consumer<String> eventSink;

    /** Stand-in hook: NativeAd receives the notify* events here ("impression", "click", "videoStart", "videoEnd", "dislike"). */
    public void setEventSink(Consumer<String> eventSink) {
        this.eventSink = eventSink;
    }

    private void notifyEvent(String event) {
        Consumer<String> sink = eventSink;
        if (sink != null) {
            sink.accept(event);
        }
    }

    public void notifyAdImpression() {
        notifyEvent("impression");
    }

    public void notifyAdClicked() {
        notifyEvent("click");
    }

    public void notifyAdVideoStart() {
        notifyEvent("videoStart");
    }

    public void notifyAdVideoEnd() {
        notifyEvent("videoEnd");
    }

    public void notifyAdVideoVideoPlayFail(String errorCode, String errorMsg) {
        notifyEvent("videoFail");
    }

    public void notifyAdDislikeClick() {
        notifyEvent("dislike");
    }

    public void prepare(View view, ATNativePrepareInfo prepareInfo) {
    }

    public void destroy() {
    }

    public boolean isNativeExpress() {
        return false;
    }

    public boolean isValid() {
        return true;
    }

    public ATAdAppInfo getAdAppInfo() {
        return null;
    }

    /**
     * Each material getter here gives a fixed empty value ("", 0 or null) unless a subclass
     * overrides it, unlike the SDK's own CustomNativeAd, whose getters return what the adapter
     * stored through setters such as setTitle.
     */
    @Override public String getTitle() { return ""; }
    @Override public String getDescriptionText() { return ""; }
    @Override public String getAdFrom() { return ""; }
    @Override public String getAdChoiceIconUrl() { return ""; }
    @Override public int getAdType() { return 0; }
    @Override public String getAdvertiserName() { return ""; }
    @Override public String getMainImageUrl() { return ""; }
    @Override public int getMainImageWidth() { return 0; }
    @Override public int getMainImageHeight() { return 0; }
    @Override public List<String> getImageUrlList() { return null; }
    @Override public int getNativeExpressWidth() { return 0; }
    @Override public int getNativeExpressHeight() { return 0; }
    @Override public String getVideoUrl() { return ""; }
    @Override public int getVideoWidth() { return 0; }
    @Override public int getVideoHeight() { return 0; }
    @Override public double getVideoDuration() { return 0; }
    @Override public String getCallToActionText() { return ""; }
    @Override public View getCallToActionButton() { return null; }
    @Override public String getDomain() { return ""; }
    @Override public String getWarning() { return ""; }
    @Override public double getAppPrice() { return 0; }
    @Override public String getIconImageUrl() { return ""; }
    @Override public View getAdIconView() { return null; }
    @Override public View getAdMediaView(Object... objects) { return null; }
    @Override public View getAdLogoView() { return null; }
    @Override public Bitmap getAdLogo() { return null; }
    @Override public IATAdvertiserInfoOperate getAdvertiserInfoOperate() { return null; }
}
