/*
 * Shows an ADX interstitial in a full-screen popup. The constructor inflates the layout, fills the
 * texts, starts the icon load and wires the click and close handlers. show then loads the main
 * picture and opens the focusable popup only once the picture arrives, then reports the show.
 * close reports to the server and tells the listener, while onDismiss only takes the popup down.
 * layoutId is called from the constructor, so an override must not read subclass fields, which are
 * not set yet.
 */
package com.my.adpoymer.edimob.view.insert;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.my.adpoymer.R;
import com.my.adpoymer.edimob.interfaces.MyInsertListener;
import com.my.adpoymer.edimob.model.MobNativeInfo;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;
import com.my.adpoymer.edimob.util.MobProjectUtil;
import com.my.adpoymer.edimob.view.MobApi.MobBaseView;
import com.my.adpoymer.edimob.view.MobTouchRecorder;
import com.my.adpoymer.util.AsyncImageLoader;

/**
 * Interstitial of an ADX ad with one picture, shown in a full-screen popup over the activity: the
 * picture, icon, title, description and open button, a close button, and the show, click and close
 * reports of the ad.
 */
public class MobOnePicInsertView extends MobBaseView {
    protected final MobNativeInfo mobNativeInfo;
    protected final BidObject bidObject;
    protected final MyInsertListener insertListener;
    /**
     * Inflated without a parent. The popup later becomes its window.
     */
    private final View view;
    /**
     * Null until the picture loads and the popup opens, and null again after onDismiss.
     */
    private PopupWindow popupWindow;

    public MobOnePicInsertView(Context context, MobNativeInfo mobNativeInfo, BidObject bidObject,
                               OptimizeObject optimizeObject, MyInsertListener insertListener) {
        // context, mOptimizeObject and adSpaceid are fields inherited from MobBaseView.
        this.context = context;
        this.mobNativeInfo = mobNativeInfo;
        this.bidObject = bidObject;
        this.mOptimizeObject = optimizeObject;
        this.insertListener = insertListener;
        this.adSpaceid = bidObject.getMobAdSpcaeId();
        // A subclass override of layoutId runs here, before the subclass constructor body.
        view = LayoutInflater.from(context).inflate(layoutId(), null);
        ((TextView) view.findViewById(R.id.my_txt_title)).setText(mobNativeInfo.getTitle());
        ((TextView) view.findViewById(R.id.my_txt_des)).setText(mobNativeInfo.getDescription());
        ImageView icon = view.findViewById(R.id.my_insert_icon);
        // Tries a second id when the layout has no my_insert_icon. If neither id is present, no
        // icon is loaded.
        if (icon == null) {
            icon = view.findViewById(R.id.top_icon);
        }
        if (icon != null && !TextUtils.isEmpty(mobNativeInfo.getIconUrl())) {
            final ImageView iconView = icon;
            AsyncImageLoader.getInstance().loadDrawable(mobNativeInfo.getIconUrl(), new AsyncImageLoader.ImageCallback() {
                @Override
                public void onLoaded(Drawable drawable) {
                    iconView.setImageDrawable(drawable);
                }

                @Override
                public void onError(Exception e) {
                }
            });
        }
        setMobAdLogo(bidObject.getAdmObject(), (TextView) view.findViewById(R.id.mob_txt_logo), (ImageView) view.findViewById(R.id.my_img_logo));
        // The layout must have one of these two container ids. my_native_ad_container wins when
        // both are present.
        final View clickArea = view.findViewById(R.id.my_native_ad_container) != null
                ? view.findViewById(R.id.my_native_ad_container) : view.findViewById(R.id.myapi_native_ad_container);
        final MobTouchRecorder recorder = MobTouchRecorder.attach(clickArea);
        clickArea.setOnClickListener(v -> {
            // Reports the click with the tap recorded on the click area, then tells the listener.
            mobNativeInfo.onClick(context, clickArea, recorder.entry(clickArea));
            insertListener.onAdClick("");
        });
        view.findViewById(R.id.my_txt_close).setOnClickListener(v -> close());
    }

    protected int layoutId() {
        return R.layout.my_insert_onepic;
    }

    public View getView() {
        return view;
    }

    /**
     * Shows the popup once the picture is loaded; a failed load is reported as "8502".
     */
    public void show() {
        final ImageView image = view.findViewById(R.id.my_img_pic);
        // Falls back to the icon URL when the ad has no picture URL.
        String url = TextUtils.isEmpty(mobNativeInfo.getImgUrl()) ? mobNativeInfo.getIconUrl() : mobNativeInfo.getImgUrl();
        AsyncImageLoader.getInstance().loadDrawable(url, new AsyncImageLoader.ImageCallback() {
            @Override
            public void onLoaded(Drawable drawable) {
                image.setImageDrawable(drawable);
                // context must be an Activity here. The cast requires it, and the popup is
                // anchored to its decor view.
                Activity activity = (Activity) context;
                // A finishing or destroyed activity gets no popup and no show report, and the
                // listener is not told.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // Focusable, so the popup takes input focus from the activity while shown.
                popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                // Posted so the show report runs after the popup has been put on screen.
                view.post(() -> mobNativeInfo.onDisplay(context, view));
                insertListener.onAdDisplay("");
            }

            @Override
            public void onError(Exception e) {
                // Only the listener hears of a failed picture load. The popup is never opened.
                insertListener.onAdFailed("8502");
            }
        });
    }

    /**
     * User close: reports it and tells the listener.
     */
    private void close() {
        // Sends the close report first, then dismisses the popup, then tells the listener.
        MobProjectUtil.AdCloseReport(bidObject, context);
        onDismiss();
        insertListener.onAdDismiss("");
    }

    /**
     * Takes the popup away without reports or callbacks.
     */
    public void onDismiss() {
        // The null check makes a second call, or a call before show, do nothing.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
}
