package com.my.adpoymer.edimob.view.MobApi;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.adpoymer.R;
import com.my.adpoymer.edimob.model.MobNativeInfo;
import com.my.adpoymer.edimob.model.edimob.AdmObject;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;
import com.my.adpoymer.edimob.util.MobProjectUtil;
import com.my.adpoymer.util.AsyncImageLoader;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.PreferanceUtil;

/**
 * Shared parts of the ADX ad views: the gesture settings of the ad (BaseFre), its logo, and the
 * top bar with a second ad.
 */
public class MobBaseView {

    protected Context context;
    protected OptimizeObject mOptimizeObject;
    protected String adSpaceid;
    /**
     * Whether the close button works; off only when the ad asks and the device can shake.
     */
    protected boolean btnTh = true;
    protected int shake_support = 0;
    protected int niu_support = 0;
    protected int shake_num = 15;
    protected long shakevibrate = 500;
    protected String niuyiniu_distance;
    protected boolean mIsShowPub = false;
    /**
     * Set when the top bar shows a second ad (mobNativeInfotop).
     */
    protected boolean hastwo = false;
    protected MobNativeInfo mobNativeInfotop;
    protected RelativeLayout my_top_rel_suspension;

    /**
     * Reads the gesture settings of the ad: shake as "threshold_vibrateMs", twist as an angle.
     * They apply only within the frequency limit and after the ad's pause since the last click.
     */
    protected void BaseFre() {
        if (mOptimizeObject == null) {
            return;
        }
        int fre = mOptimizeObject.getFre();
        if (!MobProjectUtil.MobFreClient(context, fre, adSpaceid)
                || System.currentTimeMillis() - PreferanceUtil.getLong(context, "dis" + adSpaceid) <= mOptimizeObject.getDis() * 60 * 1000L) {
            return;
        }
        String shake = mOptimizeObject.getShake();
        if (!TextUtils.isEmpty(shake)) {
            shake_support = 1;
            String[] parts = shake.split("_");
            if (parts.length > 1) {
                shake_num = Integer.parseInt(parts[0]);
                shakevibrate = Long.parseLong(parts[1]);
            }
            if (shake_num == 0) {
                shake_num = 15;
            }
        }
        btnTh = mOptimizeObject.isCloseBtnClick() || !DeviceUtils.isShakePressureSensors(context);
        niuyiniu_distance = mOptimizeObject.getTwist();
        if (!TextUtils.isEmpty(niuyiniu_distance)) {
            niu_support = 1;
        }
    }

    /**
     * The ad's logo: an image when it is a URL, else its text; "广告" without one.
     */
    protected void setMobAdLogo(AdmObject admObject, TextView txtLogo, ImageView imageView) {
        if (txtLogo == null) {
            return;
        }
        String logo = admObject == null ? null : admObject.getLogo();
        if (TextUtils.isEmpty(logo)) {
            txtLogo.setText("广告");
            return;
        }
        if (logo.startsWith("http://") || logo.startsWith("https://")) {
            AsyncImageLoader.getInstance().loadDrawable(logo, new AsyncImageLoader.ImageCallback() {
                @Override
                public void onLoaded(Drawable drawable) {
                    if (imageView != null) {
                        imageView.setImageDrawable(drawable);
                        imageView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(Exception e) {
                    if (imageView != null) {
                        imageView.setVisibility(View.GONE);
                    }
                }
            });
            txtLogo.setText("广告");
        } else {
            txtLogo.setText(logo + " 广告");
        }
    }

    /**
     * Fills the top bar with the ad's first extra ADX ad when there is one (hastwo), else with the
     * ad itself; shown only when mIsShowPub is set.
     */
    protected void inittopView(View view, Drawable drawable, String title, String desc, BidObject bidObject) {
        adSpaceid = bidObject.getMobAdSpcaeId();
        if (!mIsShowPub) {
            return;
        }
        my_top_rel_suspension = view.findViewById(R.id.my_top_rel_suspension);
        ImageView image = view.findViewById(R.id.my_top_img_pic);
        TextView titleView = view.findViewById(R.id.my_top_txt_title);
        TextView descView = view.findViewById(R.id.my_top_txt_desc);
        if (my_top_rel_suspension == null) {
            return;
        }
        String topImgUrl = null;
        if (bidObject.getAdxListInfo() != null && !bidObject.getAdxListInfo().isEmpty()) {
            BidObject second = bidObject.getAdxListInfo().get(0);
            mobNativeInfotop = new MobNativeInfo();
            mobNativeInfotop.setTitle(second.getAdmObject().getTitle());
            mobNativeInfotop.setDescription(second.getAdmObject().getDesc());
            mobNativeInfotop.setImgUrl(second.getAdmObject().getImageurl());
            mobNativeInfotop.setOrigin(second);
            hastwo = true;
            title = second.getAdmObject().getTitle();
            desc = second.getAdmObject().getDesc();
            topImgUrl = second.getAdmObject().getImageurl();
        }
        my_top_rel_suspension.setVisibility(View.VISIBLE);
        if (image != null && topImgUrl != null) {
            image.setImageDrawable(null);
            AsyncImageLoader.getInstance().loadDrawable(topImgUrl, new AsyncImageLoader.ImageCallback() {
                @Override
                public void onLoaded(Drawable topDrawable) {
                    image.setImageDrawable(topDrawable);
                }

                @Override
                public void onError(Exception e) {
                }
            });
        } else if (image != null) {
            image.setImageDrawable(drawable);
        }
        if (titleView != null) {
            titleView.setText(title);
        }
        if (descView != null) {
            descView.setText(desc);
        }
    }
}
