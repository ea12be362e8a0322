/*
 * Builds a feed ad card. The constructor inflates the subclass layout, binds the fixed view ids,
 * and sets the title, falling back to the subtitle when the title is empty. It then starts the
 * image load, wires the close button and calls the onViewsBound and adjustLayout hooks. Attaching
 * to a window reports the exposure and onAdShow once per instance; a re-attach after a detach
 * first calls onViewsReset. Clicks on views passed to bindClickView go through ClickProcessor and
 * then onAdClicked. Close reports the close, removes the card from its parent and calls
 * onAdClosed.
 */
package com.ixvovo.openadsdk.template.rendering.feed.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvovo.openadsdk.R;
import com.ixvovo.openadsdk.api.AdSlot;
import com.ixvovo.openadsdk.api.INativeAd;
import com.ixvovo.openadsdk.click.ClickProcessor;
import com.ixvovo.openadsdk.common.AdData;
import com.ixvovo.openadsdk.report.ExposeManager;
import com.ixvovo.openadsdk.template.rendering.feed.FeedAdListener;
import com.ixvovo.openadsdk.util.ImageLoader;

/**
 * Feed template. A subclass gives the layout (which holds the ids fanti_feed_ad_container,
 * fanti_feed_ad_image, fanti_feed_touch_view, fanti_feed_content, fanti_feed_title and
 * fanti_feed_close) and sizes the creative in adjustLayout.
 */
public abstract class FeedAdView extends FrameLayout {

    protected final Context context;
    protected final FeedAdListener listener;
    protected final AdSlot slot;
    protected final INativeAd adData;
    protected ViewGroup adContainer;
    protected ImageView logoView;
    protected View touchView;
    protected View contentView;
    protected boolean touchJumpEnabled;
    /**
     * Guards the exposure so it is reported once per view instance, however many times the view
     * attaches.
     */
    private boolean exposed;
    /**
     * Set on detach and cleared on the next attach, so onViewsReset runs for re-attaches only and
     * never for the first attach.
     */
    private boolean detached;

    public FeedAdView(Context context, FeedAdListener listener, AdSlot slot, INativeAd adData) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.slot = slot;
        this.adData = adData;
        // Runs inside the base constructor, so getLayoutId and the later hooks run before the
        // subclass constructor body has set any of its own fields.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        adContainer = findViewById(R.id.fanti_feed_ad_container);
        logoView = findViewById(R.id.fanti_feed_ad_image);
        touchView = findViewById(R.id.fanti_feed_touch_view);
        contentView = findViewById(R.id.fanti_feed_content);
        // The layout must hold every id bound here; a missing title or close view makes the
        // constructor throw NullPointerException.
        TextView title = findViewById(R.id.fanti_feed_title);
        title.setText(!TextUtils.isEmpty(adData.getTitle()) ? adData.getTitle() : adData.getSubtitle());
        findViewById(R.id.fanti_feed_close).setOnClickListener(v -> close());
        if (adData.getImageInfo() != null) {
            // The callback arrives later on the main thread; a failed download leaves the layout's
            // own image in place.
            ImageLoader.load(adData.getImageInfo().getUrl(), bitmap -> {
                if (bitmap != null) {
                    logoView.setImageBitmap(bitmap);
                }
            });
        }
        // onViewsBound runs before adjustLayout, so a subclass can look up extra views first and
        // then size them.
        onViewsBound();
        adjustLayout();
    }

    public abstract int getLayoutId();

    /**
     * Sizes the creative; the base keeps the layout's sizes.
     */
    public void adjustLayout() {
    }

    /**
     * Whether the image view takes the creative area's size.
     */
    public boolean isLogoViewMatchContent() {
        return true;
    }

    public void onViewsBound() {
    }

    /**
     * The view came back on screen after being detached.
     */
    public void onViewsReset() {
    }

    public void bindClickView(View view) {
        ClickProcessor.bindClickView(view, (v, clickInfo) -> {
            // The cast requires the ad object to be an AdData; any other INativeAd implementation
            // throws ClassCastException on click.
            ClickProcessor.handleClick(context, (AdData) adData, clickInfo);
            if (listener != null) {
                listener.onAdClicked();
            }
        });
    }

    public void unbindClickView(View view) {
        ClickProcessor.unbindClickView(view);
    }

    private void close() {
        // The close is reported before the card leaves its parent and before the listener hears of
        // it.
        ExposeManager.getInstance().reportClose(adData);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (detached) {
            detached = false;
            onViewsReset();
        }
        // exposed is never reset, so re-attaching after a detach does not report a second
        // exposure.
        if (!exposed) {
            exposed = true;
            ExposeManager.getInstance().reportExpose(adData);
            if (listener != null) {
                listener.onAdShow();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
    }
}
