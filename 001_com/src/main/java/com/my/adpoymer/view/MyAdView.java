/*
 * Builds, in render, a vertical white card from TailorUnifiedAdData: a banner image loaded
 * asynchronously, then the title and description. render runs once per card. It wires clicks to a
 * statistics push and the listener, tells the listener the card is displayed, and sends a status
 * report when the constructor flag asks for it. resume only makes the card visible, and destroy
 * empties it and detaches it from its parent.
 */
package com.my.adpoymer.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.interfaces.INativeListener;
import com.my.adpoymer.model.ClientParam;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.AsyncImageLoader;
import com.my.adpoymer.util.ProjectUtil;

/**
 * Native card the aggregator draws for a self-rendered network ad: image, title and
 * description. render puts the ad on screen and reports it.
 */
public class MyAdView extends LinearLayout {

    private final ConfigResponseModel.Config config;
    private final Object adData;
    private final INativeListener listener;
    /**
     * When true, render sends the status report itself; RollBackView passes false.
     */
    private final boolean defaultReport;
    /**
     * Guards render so the child views, listener calls and reports happen once per card.
     */
    private boolean rendered;

    public MyAdView(boolean defaultReport, Context context, ConfigResponseModel.Config config, String suffix,
                    Object adData, INativeListener listener) {
        // The constructor only stores its arguments and sets orientation and colour; no child view
        // exists until render.
        super(context);
        this.defaultReport = defaultReport;
        this.config = config;
        this.adData = adData;
        this.listener = listener;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * The network's ad data shown in this card.
     */
    public Object getObject() {
        return adData;
    }

    public void render() {
        // A second render returns here without adding views or reporting again.
        if (rendered) {
            return;
        }
        rendered = true;
        Context context = getContext();
        int padding = ProjectUtil.dip2px(context, 8);
        setPadding(padding, padding, padding, padding);
        String title = "";
        String desc = "";
        String imageUrl = null;
        // For any other data type the card keeps an empty title and description and no image, yet
        // it is still reported as displayed.
        if (adData instanceof TailorUnifiedAdData) {
            TailorUnifiedAdData data = (TailorUnifiedAdData) adData;
            title = data.getTitle();
            desc = data.getDescription();
            // The image URL is preferred; the icon URL is used when the image URL is empty.
            imageUrl = !TextUtils.isEmpty(data.getImageUrl()) ? data.getImageUrl() : data.getIconUrl();
        }
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Full width at a fixed 160 dp height, which stays blank when no URL is found or loading
        // fails.
        addView(image, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ProjectUtil.dip2px(context, 160)));
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.BLACK);
        addView(titleView);
        TextView descView = new TextView(context);
        descView.setText(desc);
        descView.setTextColor(Color.GRAY);
        addView(descView);
        if (!TextUtils.isEmpty(imageUrl)) {
            AsyncImageLoader.getInstance().loadDrawable(imageUrl, new AsyncImageLoader.ImageCallback() {
                @Override
                public void onLoaded(Drawable drawable) {
                    image.setImageDrawable(drawable);
                }

                @Override
                public void onError(Exception e) {
                }
            });
        }
        setOnClickListener(v -> {
            // The click statistic is pushed before the listener hears of the click.
            ViewUtils.pushStatistics(context, ClientParam.StatisticsType.ck, config, "0", this);
            listener.onAdClick();
        });
        // Display is reported on render, before the image loads and whether or not the card is on
        // screen yet.
        listener.onAdDisplay(this);
        if (defaultReport) {
            // Status 2 goes out only when the constructor flag asked for it.
            ViewUtils.ReportStatus(context, config, 2, "0");
        }
    }

    public void resume() {
        setVisibility(VISIBLE);
    }

    public void destroy() {
        // The rendered flag stays true after this, so a later render call does not rebuild the
        // card.
        removeAllViews();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
