/*
 * Builds and fills a native ad card for one ad inside this RelativeLayout. The constructors read
 * the config and ad data, work out pixel sizes, decide from the OpEntry whether the close icon
 * gets a click handler, pick a view-stub adapter by which SDK class is present, and inflate either
 * a large-card or a small-card layout into a holder. render() must be called afterwards: it loads
 * text and images into whichever holder loadAd filled, swaps in a media view for pattern-1 ads,
 * and registers the root view with the stub so that click, close and exposure callbacks reach the
 * NativeListener and the statistics helpers. Fields such as nativeType, the two holders,
 * closeView, lgc and isTcStatus are shared state, set during construction and read during
 * rendering.
 */
package com.my.adpoymer.view.qumeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.adpoymer.R;
import com.my.adpoymer.activity.MyWebActivity;
import com.my.adpoymer.ad.tailor.config.AdConstant;
import com.my.adpoymer.ad.tailor.custom.AdDifferentialMethod;
import com.my.adpoymer.ad.tailor.custom.ChannelFreemeControl;
import com.my.adpoymer.ad.tailor.listener.TailorEventListener;
import com.my.adpoymer.ad.tailor.manager.factory.UbixAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.UbudgetAdapterFactory;
import com.my.adpoymer.ad.tailor.model.TailorAdInformation;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.rendering.ubix.IUMNNativeViewStub;
import com.my.adpoymer.ad.tailor.util.TailorUtils;
import com.my.adpoymer.interfaces.NativeListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.OpEntry;
import com.my.adpoymer.provider.MyLoadLibraryListener;
import com.my.adpoymer.provider.util.MyLibraryUril;
import com.my.adpoymer.util.AsyncImageLoader;
import com.my.adpoymer.util.AsyncImageLoaderTask;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.PreferanceUtil;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.util.refutil.NomalUtil;
import com.my.adpoymer.view.ViewUtils;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;

/**
 * The custom view is its own inflation root: loadAd inflates the chosen layout into this instance,
 * and render later hands that same root to the view stub for event registration.
 */
public class UbAdView extends RelativeLayout {

    /**
     * Holds the most recent blurred bitmap produced by setImageViewGaussianAmbiguity, so the
     * bitmap stays referenced while the ImageView shows it.
     */
    private Bitmap mBitmapdoBlur;
    private String mTitle;
    private String mDes;
    private String mIconUrl;
    private String mImageUrl;
    private ImageView closeView;
    /**
     * Set by loadAd. LayoutInflater.inflate(resource, root) attaches to root and returns root, so
     * this ends up referring to this same instance, which is why the result can be cast to
     * UbAdView.
     */
    private UbAdView view;
    Context context;
    private TailorUnifiedAdData umnNativeAdBean;
    private ConfigResponseModel.Config mBean;
    /**
     * Pixel sizes converted from the config's dip values in initUbAdView; they stay 0 if both
     * config pairs are 0.
     */
    private int mWidth = 0;
    private int mHigh = 0;
    private NativeListener listener;
    /**
     * Replaced in render by the ad's own pattern type; a value of 1 selects the media-view path
     * instead of the static image.
     */
    private int patternType = 1;
    /**
     * Stays null when neither SDK class checked in initUbAdView is present.
     */
    private IUMNNativeViewStub iumnNativeViewStub;
    private View uMNNativeAdView;
    /**
     * Defaults to true, so the close icon gets a handler unless the OpEntry conditions in
     * initUbAdView all hold and the entry's sk flag is false.
     */
    private boolean canSk = true;
    private OpEntry mOpEntry;
    /**
     * Defaults used when no OpEntry exists for the space id; lgc is later passed to
     * ViewUtils.loadAdLogo.
     */
    private int fre = 1, lgc = 0;
    /**
     * Values 5, 15 and 22 select the large-card layout and FiveHolder; every other value uses the
     * small-card layout and ThreeHolder.
     */
    int nativeType;
    /**
     * Guards the tc click report so it runs at most once per view instance, however many clicks
     * arrive.
     */
    private boolean isTcStatus = false;
    /**
     * When false, exposure callbacks skip the default pushStatics call but still notify the
     * listener.
     */
    private boolean isDefaultReport = true;

    /**
     * @param context 上下文
     * @param bean    配置信息
     * @param data    广告
     * @describe ua广告-渲染
     */
    public UbAdView(Context context, ConfigResponseModel.Config bean, TailorUnifiedAdData data,
                    NativeListener listener) {
        // Uses the default reporting mode, so exposure statistics are always pushed.
        super(context);
        initUbAdView(true, context, bean, data, listener);
    }

    /**
     * @param context 上下文
     * @param bean    配置信息
     * @param data    广告
     * @describe ua广告-渲染
     */
    public UbAdView(boolean isDefaultReport, Context context, ConfigResponseModel.Config bean,
                    TailorUnifiedAdData data, NativeListener listener) {
        // Lets the caller turn off the default exposure statistic.
        super(context);
        initUbAdView(isDefaultReport, context, bean, data, listener);
    }

    /**
     * The steps run in a fixed order: sizes and OpEntry first, then the adapter, then loadAd, and
     * only then the close-icon lookup, because closeView is searched inside the view that loadAd
     * inflates.
     */
    private void initUbAdView(boolean isDefaultReport, Context context,
                              ConfigResponseModel.Config bean, TailorUnifiedAdData data,
                              NativeListener listener) {
        this.context = context;
        this.mBean = bean;
        this.listener = listener;
        this.isDefaultReport = isDefaultReport;
        this.umnNativeAdBean = data;
        // The template draw type from the config is mapped for the "ubix" channel; the result
        // decides the card layout in loadAd and in render.
        this.nativeType = AdDifferentialMethod.adDrawType(bean.getTemplateDrawType(), "ubix");

        float width = 0, height = 0;
        // Plain width and height are used only when both express dimensions are 0. Any nonzero
        // express value selects the express pair, e.g. express 0 x 200 gives width 0 and height
        // 200.
        if (this.mBean.getExpressWidth() == 0 && this.mBean.getExpressHigh() == 0) {
            width = this.mBean.getWidth();
            height = this.mBean.getHeight();
        } else {
            width = this.mBean.getExpressWidth();
            height = this.mBean.getExpressHigh();
        }

        // Config sizes are in dip and are converted to pixels for this device's density.
        this.mWidth = ProjectUtil.dip2px(context, width);
        this.mHigh = ProjectUtil.dip2px(context, height);
        // Operation settings are looked up per ad space; a null result keeps the fre, lgc and
        // canSk defaults.
        mOpEntry = ProjectUtil.getOpEntry(context, bean.getSpaceId());
        if (mOpEntry != null) {
            fre = mOpEntry.getFre();
            lgc = mOpEntry.getLgc();
            // 是否开启防误点
            if (bean.isCanop()
                    && NomalUtil.FreClient(context, fre, bean.getSpaceId())
                    && System.currentTimeMillis()
                    - PreferanceUtil.getLong(context, "dis"
                    + bean.getSpaceId()) > mOpEntry.getDis() * 60 * 1000) {

                // Reached only when the config's canop flag is set, the FreClient check passes for
                // this space, and the time since the stored "dis"+spaceId timestamp exceeds
                // getDis() minutes (e.g. dis 5 gives 5 * 60 * 1000 = 300000 ms).
                this.canSk = mOpEntry.isSk();
            }
        }

        // The first SDK class found wins; the same check order is repeated in render, so the
        // registration call matches the adapter created here.
        if (TailorUtils.isPusClass(AdConstant.INIT_UBIX_SDK)) {
            this.iumnNativeViewStub = UbixAdapterFactory.createIUMNNativeView();
        } else if (TailorUtils.isPusClass(AdConstant.INIT_UBUDGET_SDK)) {
            this.iumnNativeViewStub = UbudgetAdapterFactory.createIUMNNativeView();
        }

        // Must run before the findViewById below, since view is null until loadAd inflates the
        // layout.
        loadAd();

        // A layout without an icon_close id yields null, and then no close handler is installed
        // here.
        this.closeView = (ImageView) this.view.findViewById(R.id.icon_close);
        // With canSk false the icon gets no handler at construction, but the click callbacks in
        // render install one after the first ad click.
        if (null != this.closeView && this.canSk) {
            this.closeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Calls the listener passed to the constructor and hands it the inflated root.
                    listener.onADClosed(view);
                }
            });
        }
    }

    /**
     * Filled by loadAd only for large-card types; it stays null for small cards, so render must
     * read it only under the same nativeType test.
     */
    FiveHolder fiveHolder;

    /**
     * Caches the views of the large-card layouts so render can fill them without looking each one
     * up again; ids missing from the inflated layout leave a field null.
     */
    public static class FiveHolder {
        RelativeLayout rel_five;
        FrameLayout view_add_logo;
        RelativeLayout rel_img_five_parent;
        ImageView img_five_da_icon;
        TextView txt_five_title;
        TextView txt_five;
        ImageView img_five;

        ImageView my_img_blur;
        ImageView img_icon_five;
        MediaView media_view_five;
        NativeAdContainer ly_native_ad_container;
        ImageView my_upplogo;
        FrameLayout frame_shake;
        ImageView my_img_shake;
        FrameLayout my_frame_shake;
    }

    /**
     * Filled by loadAd only for small-card types and left null otherwise.
     */
    ThreeHolder threeHolder;

    /**
     * Caches the small-card views. my_img_blur is looked up only for the isDayima layout, so it
     * stays null for the other small layouts.
     */
    public static class ThreeHolder {
        ImageView img_icon_three;
        ImageView img_three;
        TextView txt_three;
        RelativeLayout rel_three;
        FrameLayout media_view_three;
        TextView txt_my_desc;
        FrameLayout frame_shake;
        ImageView my_img_shake;
        FrameLayout my_frame_shake;
        ImageView my_upplogo;
        ImageView my_img_blur;
        FrameLayout my_native_ad_container;
    }

    /**
     * @describe 渲染view
     */
    private void loadAd() {
        // The same three values are checked again in render; both places must agree, or render
        // would read a null holder.
        if (nativeType == 5 || nativeType == 15 || nativeType == 22) {
            // On the first call from the constructor view is always null; the else branch recovers
            // the holder from the view tag if loadAd runs again.
            if (view == null) {
                // The "ubix" channel check chooses between two large-card layouts with the same
                // ids for the fields below.
                if (ChannelFreemeControl.isDayima("ubix")) {
                    view = (UbAdView) LayoutInflater.from(context).inflate(R.layout.my_dym_pic_five,
                            this);
                } else {
                    view = (UbAdView) LayoutInflater.from(context).inflate(R.layout.pic_five, this);
                }
                //大卡数据初始化
                fiveHolder = new FiveHolder();
                fiveHolder.rel_five = (RelativeLayout) view.findViewById(R.id.rel_five);
                fiveHolder.view_add_logo = (FrameLayout) view.findViewById(R.id.view_add_logo);
                fiveHolder.rel_img_five_parent = (RelativeLayout) view.findViewById(R.id.img_five_parent);
                fiveHolder.img_five_da_icon = (ImageView) view.findViewById(R.id.img_five_da_icon);
                fiveHolder.txt_five_title = (TextView) view.findViewById(R.id.txt_five_title);
                fiveHolder.txt_five = (TextView) view.findViewById(R.id.txt_five);
                fiveHolder.img_five = (ImageView) view.findViewById(R.id.img_five);
                // 模糊背景
                fiveHolder.my_img_blur = (ImageView) view.findViewById(R.id.my_img_blur);
                fiveHolder.media_view_five = (MediaView) view.findViewById(R.id.media_view_five);
                fiveHolder.img_icon_five = (ImageView) view.findViewById(R.id.img_icon_five);
                fiveHolder.ly_native_ad_container = (NativeAdContainer) view.findViewById(R.id.ly_native_ad_container);

                fiveHolder.my_upplogo = (ImageView) view.findViewById(R.id.my_upplogo);

                fiveHolder.frame_shake = (FrameLayout) view.findViewById(R.id.frame_shake);
                fiveHolder.my_img_shake = (ImageView) view.findViewById(R.id.my_img_shake);
                fiveHolder.my_frame_shake = (FrameLayout) view.findViewById(R.id.my_frame_shake);
                // Stores the holder on the root so that a later loadAd call can recover it with
                // getTag.
                view.setTag(fiveHolder);
            } else {
                // The cast holds only if the tag was set by the large-card branch.
                fiveHolder = (FiveHolder) view.getTag();
            }
        } else {
            // 3小图
            if (view == null) {
                //小卡数据初始化
                threeHolder = new ThreeHolder();
                // The holder is created before inflation because the isDayima branch fills
                // my_img_blur before the shared lookups below.
                if (ChannelFreemeControl.isDayima("ubix")) {
                    view = (UbAdView) LayoutInflater.from(context).inflate(R.layout.my_dym_pic_threenew,
                            this);
                    // The isDayima small layout has an included section that is always hidden
                    // here; the null check covers layouts without that id.
                    FrameLayout ly_include_parent = view.findViewById(R.id.ly_include_parent);
                    if (ly_include_parent != null) {
                        ly_include_parent.setVisibility(GONE);
                    }

                    threeHolder.my_img_blur = (ImageView) view.findViewById(R.id.my_img_blur);
                } else {
                    // The isCad check is made only when isDayima is false; the plain small layout
                    // is the fallback.
                    if (ChannelFreemeControl.isCad("ubix")) {
                        view = (UbAdView) LayoutInflater.from(context).inflate(R.layout.pic_cad_threenew,
                                this);
                    } else {
                        view = (UbAdView) LayoutInflater.from(context).inflate(R.layout.pic_threenew,
                                this);
                    }
                }

                // Lookups shared by all three small-card layouts; the image and title use the _qm
                // ids.
                threeHolder.img_icon_three = (ImageView) view.findViewById(R.id.img_icon_three);
                threeHolder.img_three = (ImageView) view.findViewById(R.id.img_three_qm);
                threeHolder.txt_three = (TextView) view.findViewById(R.id.txt_three_qm);
                threeHolder.rel_three = (RelativeLayout) view.findViewById(R.id.rel_three);
                threeHolder.media_view_three = (FrameLayout) view.findViewById(R.id.media_view_three);
                threeHolder.txt_my_desc = (TextView) view.findViewById(R.id.ly_txt_desc);
                threeHolder.frame_shake = (FrameLayout) view.findViewById(R.id.frame_shake);
                threeHolder.my_img_shake = (ImageView) view.findViewById(R.id.my_img_shake);
                threeHolder.my_frame_shake = (FrameLayout) view.findViewById(R.id.my_frame_shake);
                threeHolder.my_upplogo = (ImageView) view.findViewById(R.id.my_upplogo);
                threeHolder.my_native_ad_container = (FrameLayout) view.findViewById(R.id.ly_native_ad_container);
                // Tags the root so a later loadAd call reuses this holder instead of building a
                // new one.
                view.setTag(threeHolder);
            } else {
                threeHolder = (ThreeHolder) view.getTag();
            }
        }
    }

    /**
     * Shows a blurred copy of an image in img_head. The drawable wins over mBitmap, and when both
     * are null nothing happens. The source is first scaled down by 5 in each direction, e.g.
     * 1000x600 becomes 200x120, then blurred with radius 8; any exception, such as a drawable that
     * is not a BitmapDrawable, is swallowed and leaves the view unchanged.
     */
    final void setImageViewGaussianAmbiguity(ImageView img_head, Bitmap mBitmap, Drawable drawable) {
        if (img_head == null) {
            return;
        }
        try {
            Bitmap bitmap = null;

            if (drawable != null) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else if (mBitmap != null) {
                bitmap = mBitmap;
            } else {
                return;
            }

            if (bitmap != null) {
                mBitmapdoBlur = DeviceUtils.doBlur(
                        Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 5,
                                bitmap.getHeight() / 5, false), 8, true);
                // The result is also kept in mBitmapdoBlur, replacing any earlier blurred bitmap.
                img_head.setImageBitmap(mBitmapdoBlur);
            }
        } catch (Exception e) {

        }
    }

    /**
     * @param url
     * @param imageView
     * @describe 设置icon图片
     */
    public void LoadImage(String url, ImageView imageView) {

        // Without a target view nothing is requested at all.
        if (imageView == null) {
            return;
        }
        // The loader reports back through a callback; a failed load is ignored and leaves the
        // placeholder in place.
        AsyncImageLoader.getInstance().loadDrawable(url, new AsyncImageLoader.ImageCallback() {
            public void onLoaded(final Drawable drawable) {
                // The context must be an Activity so that the drawable can be set on the UI thread
                // through runOnUiThread.
                Activity sa = (Activity) context;
                if (sa != null) {
                    sa.runOnUiThread(new Runnable() {
                        public void run() {
                            // A null drawable leaves the ImageView unchanged.
                            if (drawable != null) {
                                imageView.setImageDrawable(drawable);
                            }
                        }
                    });
                }
            }

            public void onError(Exception e) {
            }
        });
    }

    /**
     * Returns the view reported by the stub through onUMNNativeAdView; it stays null until that
     * callback runs, and it is set only on the path taken when the ubix SDK class is present.
     */
    public View getNativeAdView() {
        return uMNNativeAdView;
    }

    /**
     * App-info strip views, looked up by initNativeSixView inside whatever root render passes in.
     */
    private TextView my_app_name, my_app_version, my_app_version_yinsixieyi,
            my_app_version_quanxian, my_app_version_develop,
            my_app_version_gongnengjieshao;
    private RelativeLayout my_linder_appinfo;

    /**
     * @param view UA注册视图
     * @describe 设置app信息
     */
    public void initNativeSixView(View view) {
        // Everything runs in one try block, so a missing view or a null ad bean silently skips the
        // rest of the strip setup.
        try {
            my_app_name = (TextView) view.findViewById(R.id.my_app_name);
            my_app_version = (TextView) view.findViewById(R.id.my_app_version);
            my_app_version_develop = (TextView) view
                    .findViewById(R.id.my_app_version_develop);
            my_app_version_quanxian = (TextView) view
                    .findViewById(R.id.my_app_version_quanxian);
            my_app_version_yinsixieyi = (TextView) view
                    .findViewById(R.id.my_app_version_yinsixieyi);
            my_app_version_gongnengjieshao = (TextView) view
                    .findViewById(R.id.my_app_version_gongnengjieshao);
            my_linder_appinfo = (RelativeLayout) view
                    .findViewById(R.id.ly_bottom_view);
            // The strip is made visible only when the information object has both an app name and
            // a developer; otherwise its visibility stays as the layout defines it.
            TailorAdInformation multiAdObject = umnNativeAdBean.getInformation();
            if (multiAdObject != null
                    && !TextUtils.isEmpty(multiAdObject.getAppName())
                    && !TextUtils.isEmpty(multiAdObject.getAppDevelop())) {

                my_linder_appinfo.setVisibility(View.VISIBLE);
                my_app_name.setText(multiAdObject.getAppName());
                my_app_version.setText(multiAdObject.getAppVersionName());
                my_app_version_develop.setText(multiAdObject.getAppDevelop());
                // Each link opens MyWebActivity with url, title and type extras; the privacy link
                // always passes type "1" with the privacy URL.
                my_app_version_yinsixieyi.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(context, MyWebActivity.class);
                        intent.putExtra("url", multiAdObject.getPrivacyAgreementUrl());
                        intent.putExtra("title", "隐私协议");
                        intent.putExtra("type", "1");
                        context.startActivity(intent);
                    }
                });
                my_app_version_quanxian.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(context, MyWebActivity.class);
                        String permissionUrl = multiAdObject.getPermissionUrl();
                        // An empty permission value makes the click do nothing.
                        if (TextUtils.isEmpty(permissionUrl)) {
                            return;
                        }
                        String type = "";
                        // A value starting with "http" (which covers "https") is sent as a URL
                        // with type "1"; any other text is passed as "desc" with type "3", e.g. a
                        // plain permission list string is shown as text.
                        if (permissionUrl.startsWith("http")
                                || permissionUrl.startsWith("https")) {
                            intent.putExtra("url", permissionUrl);
                            type = "1";
                        } else {
                            intent.putExtra("desc", permissionUrl);
                            type = "3";
                        }
                        intent.putExtra("type", type);
                        intent.putExtra("title", "权限列表");
                        context.startActivity(intent);
                    }
                });
                // The function-introduction link follows the same pattern as the privacy link,
                // with type "1".
                my_app_version_gongnengjieshao
                        .setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                Intent intent = new Intent(context,
                                        MyWebActivity.class);
                                intent.putExtra("url", multiAdObject.getFunctionUrl());
                                intent.putExtra("title", "功能介绍");
                                intent.putExtra("type", "1");
                                context.startActivity(intent);
                            }
                        });
            }

            // For the isDayima channel the strip is hidden even when the app information above
            // made it visible.
            if (ChannelFreemeControl.isDayima("ubix")) {
                my_linder_appinfo.setVisibility(View.GONE);
            }

        } catch (Exception e) {

        }

    }

    /**
     * @describe UA-渲染
     */
    public void render() {
        // Needs the holder that loadAd filled and the stub chosen in initUbAdView; any Throwable
        // on the way is caught and logged below, which stops the remaining steps.
        try {
            // 标题
            mTitle = umnNativeAdBean.getTitle();
            // 描述
            mDes = umnNativeAdBean.getDescription();
            // 素材
            mImageUrl = umnNativeAdBean.getImageUrl();
            // ICON地址
            mIconUrl = umnNativeAdBean.getIconUrl();

            // An ad without its own image falls back to its icon, so the equality test below then
            // holds as well.
            if (TextUtils.isEmpty(mImageUrl)) {
                mImageUrl = mIconUrl;
            }


            // 加载图片
            if (!TextUtils.isEmpty(mImageUrl) && !TextUtils.isEmpty(mIconUrl)
                    && mImageUrl.equals(mIconUrl)) {

                // Taken when image and icon are the same non-empty URL, e.g. image empty and icon
                // "a.png" gives "a.png" for both; the drawable is set directly in the callback,
                // with no runOnUiThread step.
                AsyncImageLoaderTask.getInstance().loadDrawable(mImageUrl, new AsyncImageLoaderTask.ImageCallback() {
                    public void onLoaded(final Drawable drawable) {
                        // The same nativeType split as in loadAd picks which holder receives the
                        // drawable.
                        if (nativeType == 5 || nativeType == 15 || nativeType == 22) {
                            if (fiveHolder.img_five != null) {
                                fiveHolder.img_five.setImageDrawable(drawable);
                            } else {
                                return;
                            }
                        } else {
                            if (threeHolder.img_three != null) {
                                threeHolder.img_three.setImageDrawable(drawable);
                            } else {
                                return;
                            }
                        }

                    }

                    @Override
                    public void onError(Exception e) {
                        // Errors are only logged; the card keeps its placeholder image.
                        LogUtil.i("AsyncImageLoader onError: " + e.getMessage() + ",URL: " + mImageUrl);
                    }
                });

                // 大卡icon
                if (nativeType == 5 || nativeType == 15 || nativeType == 22) {
                    // In this branch the large card also loads the icon into its own icon view
                    // through LoadImage.
                    if (fiveHolder.img_five_da_icon != null) {
                        LoadImage(mIconUrl, fiveHolder.img_five_da_icon);
                    }
                }
            } else {
                // 默认加载大图
                AsyncImageLoader.getInstance().loadDrawable(mImageUrl, new AsyncImageLoader.ImageCallback() {
                    // The result is posted to the UI thread through the Activity context, and a
                    // null drawable is ignored.
                    public void onLoaded(final Drawable drawable) {
                        Activity sa = (Activity) context;
                        if (sa != null) {
                            sa.runOnUiThread(() ->  {
                                    if (drawable != null) {
                                        if (nativeType == 5 || nativeType == 15 || nativeType == 22) {
                                            if (fiveHolder.img_five != null) {
                                                fiveHolder.img_five.setImageDrawable(drawable);
                                            }
                                        } else {
                                            if (threeHolder.img_three != null) {
                                                threeHolder.img_three.setImageDrawable(drawable);
                                            }

                                            // Only the isDayima small layout fills my_img_blur, so
                                            // only that card gets a blurred background built from
                                            // the same drawable.
                                            if (threeHolder.my_img_blur != null && ChannelFreemeControl.isDayima("ubix")) {
                                                    setImageViewGaussianAmbiguity(threeHolder.my_img_blur, null, drawable);
                                                    threeHolder.my_img_blur.setVisibility(VISIBLE);
                                            }
                                        }
                                    }
                            });
                        }
                    }

                    public void onError(Exception e) {
                    }
                });
            }

            // Large card: the logo gets the lgc value taken from the OpEntry, or 0 by default, and
            // the description and title are set.
            if (nativeType == 5 || nativeType == 15 || nativeType == 22) {
                ViewUtils.loadAdLogo(context, "ubix",
                        fiveHolder.my_upplogo, lgc);
                fiveHolder.txt_five.setText(mDes);
                fiveHolder.txt_five_title.setText(mTitle);

                //根据视频状态显示数据
                patternType = umnNativeAdBean.getPatternType();
                // Pattern 1 asks the stub for a media view placed in media_view_five; if the stub
                // returns null, the static image is shown again instead.
                if (patternType == 1) {
                    View adMediaView = iumnNativeViewStub
                            .getAdMediaView(fiveHolder.media_view_five);
                    fiveHolder.img_five.setVisibility(GONE);
                    fiveHolder.media_view_five.setVisibility(VISIBLE);
                    // Clearing first keeps a repeated render from stacking several media views in
                    // the container.
                    fiveHolder.media_view_five.removeAllViews();
                    if (adMediaView != null) {
                        fiveHolder.media_view_five.addView(adMediaView);
                    } else {
                        fiveHolder.media_view_five.setVisibility(GONE);
                        fiveHolder.img_five.setVisibility(VISIBLE);
                    }
                } else {
                    // Any other pattern shows only the static image.
                    fiveHolder.media_view_five.setVisibility(GONE);
                    fiveHolder.img_five.setVisibility(VISIBLE);
                }
            } else {
                // Small card: title and description first, then the logo with the same lgc value
                // as the large card.
                threeHolder.txt_three.setText(mTitle);
                threeHolder.txt_my_desc.setText(mDes);

                ViewUtils.loadAdLogo(context, "ubix",
                        threeHolder.my_upplogo, lgc);

                patternType = umnNativeAdBean.getPatternType();
                // Same pattern-1 logic as the large card, using media_view_three and the small
                // image.
                if (patternType == 1) {
                    View adMediaView = iumnNativeViewStub
                            .getAdMediaView(threeHolder.media_view_three);
                    threeHolder.media_view_three.setVisibility(VISIBLE);
                    threeHolder.img_three.setVisibility(GONE);
                    threeHolder.media_view_three.removeAllViews();
                    if (adMediaView != null) {
                        threeHolder.media_view_three.addView(adMediaView);
                    } else {
                        threeHolder.media_view_three.setVisibility(GONE);
                        threeHolder.img_three.setVisibility(VISIBLE);
                    }
                } else {
                    threeHolder.media_view_three.setVisibility(GONE);
                    threeHolder.img_three.setVisibility(VISIBLE);
                }

            }

            // Registration follows the SDK class check used in initUbAdView, so the call made here
            // matches the stub created there.
            if (TailorUtils.isPusClass(AdConstant.INIT_UBIX_SDK)) {
                iumnNativeViewStub
                        .setUMNNativeAdViewBean(context, view,
                                closeView, umnNativeAdBean,
                                new TailorEventListener() {

                                    @Override
                                    public void onAdClicked(View view) {
                                        // The tc click report runs only on the first click; later
                                        // clicks still reach the listener.
                                        if (!isTcStatus) {
                                            isTcStatus = true;
                                            MyLibraryUril.tcAdvertisementClick(mBean.getTc(), new MyLoadLibraryListener() {
                                                @Override
                                                public void onClickBuckle(boolean isBuckle) {
                                                    // The buckle result picks the value passed to the
                                                    // click statistic: "0" when false, "300" when true.
                                                    if (!isBuckle) {
                                                        ViewUtils.pushStatics(context, mBean, 3, "0", 0, UbAdView.this.view);
                                                    } else {
                                                        ViewUtils.pushStatics(context, mBean, 3, "300", 0, UbAdView.this.view);
                                                    }
                                                }
                                            });
                                        }

                                        // The listener is told about every click, not just the
                                        // first one.
                                        listener.onAdClick();
                                        // After a click the close icon gets a handler even if
                                        // canSk kept one from being set at construction.
                                        if (closeView != null)
                                            closeView
                                                    .setOnClickListener(new OnClickListener() {

                                                        @Override
                                                        public void onClick(
                                                                View arg0) {
                                                            listener.onADClosed(UbAdView.this.view);
                                                        }
                                                    });
                                    }

                                    @Override
                                    public void onAdClose(View arg0) {
                                        // Inside this callback view means the outer field, because
                                        // the parameter is named arg0, so the listener receives
                                        // the card's root.
                                        listener.onADClosed(view);
                                    }

                                    @Override
                                    public void onAdExposure(Object arg0) {
                                        // Without default reporting only the listener is notified
                                        // of the exposure.
                                        if (isDefaultReport) {
                                            ViewUtils.pushStatics(context, mBean, 2, 0, null);
                                        }
                                        // After notifying the listener, the title, description and
                                        // image URL are saved for this space with the channel
                                        // "ubix".
                                        listener.onAdDisplay();

                                        // 保存信息
                                        ProjectUtil.savaLatestInfo(context, mBean.getSpaceId(), "ubix",
                                                null,
                                                mTitle, mDes, mImageUrl, 2);
                                    }

                                    @Override
                                    public void onUMNNativeAdView(View view) {
                                        // Stores the stub's view so getNativeAdView can return it
                                        // later.
                                        uMNNativeAdView = view;
                                    }
                                });
            } else if (TailorUtils.isPusClass(AdConstant.INIT_UBUDGET_SDK)) {
                // The root is the only view passed as clickable, so the whole card is registered
                // as one click target.
                ArrayList<View> list = new ArrayList<>();
                list.add(view);
                // The raw ad object from the ad data is handed to the stub, and null is passed for
                // the fourth argument.
                iumnNativeViewStub
                        .registerViews(context, view,
                                list, null, umnNativeAdBean.getAdObject(),
                                new TailorEventListener() {

                                    @Override
                                    public void onAdClicked(View view) {
                                        // Same once-only tc click report as on the other SDK path.
                                        if (!isTcStatus) {
                                            isTcStatus = true;
                                            MyLibraryUril.tcAdvertisementClick(mBean.getTc(), new MyLoadLibraryListener() {
                                                @Override
                                                public void onClickBuckle(boolean isBuckle) {
                                                    if (!isBuckle) {
                                                        ViewUtils.pushStatics(context, mBean, 3, "0", 0, UbAdView.this.view);
                                                    } else {
                                                        ViewUtils.pushStatics(context, mBean, 3, "300", 0, UbAdView.this.view);
                                                    }
                                                }
                                            });
                                        }

                                        listener
                                                .onAdClick();

                                        if (closeView != null)
                                            closeView
                                                    .setOnClickListener(new OnClickListener() {

                                                        @Override
                                                        public void onClick(
                                                                View arg0) {
                                                            listener.onADClosed(UbAdView.this.view);
                                                        }
                                                    });
                                    }

                                    @Override
                                    public void onAdClose(View arg0) {
                                        // Forwards the close to the listener with the card's root,
                                        // as on the other path.
                                        listener.onADClosed(view);
                                    }

                                    @Override
                                    public void onAdExposure(Object arg0) {
                                        // Exposure handling matches the other path: optional
                                        // statistic, listener notification, then the saved latest
                                        // info.
                                        if (isDefaultReport) {
                                            ViewUtils.pushStatics(context, mBean, 2, 0, null);
                                        }
                                        listener.onAdDisplay();

                                        // 保存信息
                                        ProjectUtil.savaLatestInfo(context, mBean.getSpaceId(), "ubix",
                                                null,
                                                mTitle, mDes, mImageUrl, 2);
                                    }
                                });
            }

            // Runs last, after registration; its own exceptions are swallowed inside
            // initNativeSixView.
            initNativeSixView(view);

        } catch (Throwable e) {
            // Only the message is logged; the card keeps whatever state it reached before the
            // error.
            LogUtil.i("UbAdView Throwable : " + e.getMessage());
        }

    }

}
