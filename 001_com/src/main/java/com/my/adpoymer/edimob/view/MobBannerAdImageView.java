/*
 * Shows an ADX ad as a banner in two steps. render inflates the layout, fills the title,
 * description and ad label, and wires the click report; onDisplayOut later loads the picture,
 * reports the show and wires the close button. render must come first, because onDisplayOut looks
 * up its image and close views in the inflated layout. Subclasses change only the layout, through
 * layoutId.
 */
package com.my.adpoymer.edimob.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.adpoymer.R;
import com.my.adpoymer.edimob.interfaces.MyBannerListener;
import com.my.adpoymer.edimob.model.MobNativeInfo;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;
import com.my.adpoymer.edimob.util.MobProjectUtil;
import com.my.adpoymer.util.AsyncImageLoader;

/**
 * Banner of an ADX ad (draw types 1–6): picture on the left, title and description on the right,
 * a close button, and the show, click and close reports of the ad.
 */
public class MobBannerAdImageView extends FrameLayout {
    protected final MobNativeInfo mobNativeInfo;
    protected final int drawType;
    protected final BidObject bidObject;
    protected final OptimizeObject optimizeObject;
    protected final MyBannerListener bannerListener;
    /**
     * Set by render. The click listener reads the last tap from it for the click report.
     */
    private MobTouchRecorder recorder;
    /**
     * Guards render, so a second call does not inflate the layout into the frame again.
     */
    private boolean rendered;

    public MobBannerAdImageView(Context context, MobNativeInfo mobNativeInfo, int drawType, BidObject bidObject,
                                OptimizeObject optimizeObject, MyBannerListener bannerListener) {
        super(context);
        this.mobNativeInfo = mobNativeInfo;
        this.drawType = drawType;
        this.bidObject = bidObject;
        this.optimizeObject = optimizeObject;
        this.bannerListener = bannerListener;
    }

    /**
     * Subclasses override this to swap the layout. render inflates whatever it returns, so that
     * layout needs the view ids looked up below.
     */
    protected int layoutId() {
        return R.layout.mob_pic_title_logo;
    }

    /**
     * Builds the banner's views from the ad's texts; the picture comes in onDisplayOut.
     */
    public void render() {
        if (rendered) {
            return;
        }
        rendered = true;
        // Inflated straight into this frame, so the findViewById calls that follow search the
        // banner itself.
        LayoutInflater.from(getContext()).inflate(layoutId(), this, true);
        TextView title = findViewById(R.id.txt_one);
        TextView desc = findViewById(R.id.txt_one_desc);
        title.setText(mobNativeInfo.getTitle());
        desc.setText(mobNativeInfo.getDescription());
        TextView logo = findViewById(R.id.mob_txt_logo);
        String adLogo = bidObject.getAdmObject().getLogo();
        // An empty logo, or one starting with "http", shows just 广告. A plain name such as ABC
        // shows "ABC 广告".
        logo.setText(TextUtils.isEmpty(adLogo) || adLogo.startsWith("http") ? "广告" : adLogo + " 广告");
        recorder = MobTouchRecorder.attach(this);
        setOnClickListener(v -> {
            // The click goes to the ad with the tap recorded on this banner, and then to the
            // listener. A click that came without any touch reports zero positions and times.
            mobNativeInfo.onClick(getContext(), this, recorder.entry(this));
            bannerListener.onAdClick("");
        });
    }

    /**
     * Loads the picture into the banner, which is already in the container, and reports the show;
     * a failed load is reported as "8502".
     */
    public void onDisplayOut(final ViewGroup container) {
        final ImageView image = findViewById(R.id.img_one);
        // Falls back to the icon URL when the ad has no picture URL.
        String url = TextUtils.isEmpty(mobNativeInfo.getImgUrl()) ? mobNativeInfo.getIconUrl() : mobNativeInfo.getImgUrl();
        AsyncImageLoader.getInstance().loadDrawable(url, new AsyncImageLoader.ImageCallback() {
            @Override
            public void onLoaded(Drawable drawable) {
                image.setImageDrawable(drawable);
                // Posted to the view's queue, so the show report runs after this callback, with
                // the picture already set.
                post(() -> mobNativeInfo.onDisplay(getContext(), MobBannerAdImageView.this));
                bannerListener.onAdDisplay("");
            }

            @Override
            public void onError(Exception e) {
                // Only the listener hears of a failed load. No show is reported, and the banner
                // stays without a picture.
                bannerListener.onAdFailed("8502");
            }
        });
        // Close sends the close report, removes the banner from the container passed here, and
        // then tells the listener.
        findViewById(R.id.icon_close).setOnClickListener(v -> {
            MobProjectUtil.AdCloseReport(bidObject, getContext());
            container.removeView(this);
            bannerListener.onAdClose("");
        });
    }
}
