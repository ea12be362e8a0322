/*
 * Draws a horizontal, rounded white card with the icon and title of a second splash ad.
 * setReadyMaterials stores the entry and listener and must come before render, which reads both.
 * render unwraps a TailorResultForm to its ad object; anything but TailorUnifiedAdData is reported
 * as failure "8514" and nothing is drawn. A click only forwards to the listener.
 */
package com.my.adpoymer.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.AsyncImageLoader;
import com.my.adpoymer.util.ProjectUtil;

/**
 * Small card of a second splash ad shown in a corner of the first one.
 */
public class SplashSonLayoutView extends LinearLayout {

    /**
     * Callbacks to the splash that hosts the card.
     */
    public interface SpreadSonListener {
        void onAdFailed(String message);

        void onAdClick();
    }

    private ConfigResponseModel.Config config;
    private SpreadSonListener listener;

    public SplashSonLayoutView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /**
     * Takes the entry whose loaded ad the card shows; leftSide tells the corner (1 left).
     */
    public SplashSonLayoutView setReadyMaterials(boolean ready, int side, String platformId,
                                                 ConfigResponseModel.Config config, SpreadSonListener listener) {
        // Only the entry and listener are kept; ready, side and platformId are not stored.
        // Returning this lets render be chained.
        this.config = config;
        this.listener = listener;
        return this;
    }

    public void render() {
        Context context = getContext();
        Object object = config.getObject();
        // A TailorResultForm is unwrapped to the ad it carries.
        if (object instanceof TailorResultForm) {
            object = ((TailorResultForm) object).getAdObject();
        }
        if (!(object instanceof TailorUnifiedAdData)) {
            // Failure is reported before any view or background is set, so the card stays empty.
            listener.onAdFailed("8514");
            return;
        }
        TailorUnifiedAdData data = (TailorUnifiedAdData) object;
        // The 6 dp padding is also reused as the gap left of the title.
        int padding = ProjectUtil.dip2px(context, 6);
        setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(ProjectUtil.dip2px(context, 8));
        setBackground(background);
        ImageView icon = new ImageView(context);
        // 40 dp square icon.
        int size = ProjectUtil.dip2px(context, 40);
        addView(icon, new LayoutParams(size, size));
        TextView title = new TextView(context);
        title.setText(data.getTitle());
        title.setTextColor(Color.BLACK);
        title.setPadding(padding, 0, 0, 0);
        addView(title);
        // The icon URL is preferred and the image URL is the fallback, the reverse of MyAdView's
        // order.
        String url = !TextUtils.isEmpty(data.getIconUrl()) ? data.getIconUrl() : data.getImageUrl();
        AsyncImageLoader.getInstance().loadDrawable(url, new AsyncImageLoader.ImageCallback() {
            @Override
            public void onLoaded(Drawable drawable) {
                icon.setImageDrawable(drawable);
            }

            @Override
            public void onError(Exception e) {
            }
        });
        // No statistics are pushed here; the click only reaches the listener.
        setOnClickListener(v -> listener.onAdClick());
    }
}
