/*
 * Base for a loaded ad. From one request context it builds shared state, an event dispatcher, an
 * interaction tracker around the subclass's renderer, and a view controller. Ad attributes are
 * read straight from the context's ad data. The view is created lazily on the first render and
 * then handed to the tracker. destroy releases the controller and the tracker once.
 */
package com.pelvavik.plugin;

import android.support.annotation.NonNull;
import android.view.View;

import java.util.List;

public abstract class BaseAdView implements LoadedAd {
    public long createTime;
    public View adView;
    public AdViewController adController;
    public final AdViewTracker biddingTracker;
    public boolean destroyed;
    public final AdState adState;
    public @NonNull final AdRequestContext adContext;
    public final EventDispatcher eventDispatcher;

    /**
     * Construction order matters: adState comes first because the dispatcher, tracker and
     * controller all take it, the tracker needs the dispatcher, and the controller needs the
     * tracker. createRenderer runs from inside this constructor, before any subclass fields are
     * initialized.
     */
    public BaseAdView(@NonNull AdRequestContext context) {
        this.createTime = System.currentTimeMillis();
        this.destroyed = false;
        this.adContext = context;
        this.adState = new AdState(context);
        this.eventDispatcher = new AdEventDispatcher(context, this.adState);
        this.biddingTracker = new AdInteractionHandler(context, this.createRenderer(), this.eventDispatcher, this.adState);
        this.adController = new AdViewController(context, this.biddingTracker, this.adState);
    }

    public abstract AdRenderer createRenderer();

    @Override
    public AdInfo buildAdInfo() {
        AdInfo adInfo = new AdInfo();
        SlotInfo slotInfo = this.adContext.slotInfo;
        AdData adData = this.adContext.adData;
        AppInfo appInfo = this.adContext.appInfo;

        String title = "";
        List<TitleInfo> titles = slotInfo.titles;
        if (titles != null && !titles.isEmpty()) {
            for (int i = 0; i < titles.size(); i++) {
                if (titles.get(i) != null && titles.get(i).text != null && !titles.get(i).text.isEmpty()) {
                    title = titles.get(i).text;
                    break;
                }
            }
        }
        adInfo.title = title;

        String desc = "";
        DescInfo descInfo = slotInfo.descInfo;
        if (descInfo != null && descInfo.text != null && !descInfo.text.isEmpty()) {
            desc = descInfo.text;
        }
        adInfo.description = desc;
        adInfo.source = slotInfo.source;
        adInfo.appName = adData.appName;
        adInfo.iconUrl = adData.iconUrl;
        adInfo.developer = appInfo.developer;
        adInfo.version = appInfo.version;
        return adInfo;
    }

    @Override
    public String getRequestId() {
        return this.adContext.adData.requestId;
    }

    @Override
    public void destroy() {
        // The destroyed flag makes repeated calls a no-op, and the controller is nulled after
        // release.
        if (!this.destroyed) {
            this.destroyed = true;
            if (this.adController != null) {
                this.adController.release();
                this.adController = null;
            }
            this.biddingTracker.destroy();
        }
    }

    /**
     * Calls render first, so the first call creates the view and later calls return the same one.
     */
    public View getAdView() {
        this.render();
        return this.adView;
    }

    @Override
    public int getEcpm() {
        return this.adContext.adData.ecpm;
    }

    @Override
    public int getInteractionType() {
        return this.adContext.adData.interaction.type;
    }

    @Override
    public boolean isValid() {
        if (this.destroyed) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - this.createTime;
        long expireTime = this.adContext.adData.expireSeconds;
        // An ad is valid while it is not destroyed and its age is under the expiry time. A
        // non-positive expireSeconds falls back to 30 minutes. For example, expireSeconds 600
        // allows 600000 ms, so an ad created 700 s ago is invalid.
        return elapsed < (expireTime > 0L ? expireTime * 1000L : 30L * 60L * 1000L);
    }

    @Override
    public void render() {
        // The view is built only once, with zero width and height passed, and the tracker receives
        // that same instance.
        if (this.adView == null) {
            this.adView = this.adController.createView(SeekOperationToken.appContext, 0, 0);
            this.biddingTracker.track(this.adView);
        }
    }

    @Override
    public void setAdSize(int width, int height) {
        this.eventDispatcher.setAdSize(width, height);
    }

    @Override
    public void setAdSizeWithMode(int width, int height, int mode) {
        this.eventDispatcher.setAdSizeWithMode(width, height, mode);
    }
}
