/*
 * Builds a full-screen single-image insert ad as a PopupWindow and wires it to one of four ad
 * network adapters, chosen by the suffix string. The constructor runs loadAd at once: it inflates
 * the layout, finds the views, and fills the title, description and image URLs from the
 * TailorUnifiedAdData creative. It also picks the matching adapter stub. show() must come after
 * that: on the UI thread it sizes the container, opens the popup over the activity's decor view,
 * and starts the image downloads. When the main image arrives, loadBitmap binds the ad object and
 * its click views to the stub. The stub's exposure, click and failure callbacks then feed the
 * InsertListener and the statistics reports, and a click ends in close().
 */
package com.my.adpoymer.view.newviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.my.adpoymer.R;
import com.my.adpoymer.ad.tailor.config.AdConstant;
import com.my.adpoymer.ad.tailor.listener.TailorEventListener;
import com.my.adpoymer.ad.tailor.manager.factory.CSJAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.GDTAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.HailliangAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.KSAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.QumengAdapterFactory;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.rendering.csj.ICSJADMethodStub;
import com.my.adpoymer.ad.tailor.rendering.csj.binder.ICSJMediationViewBinder;
import com.my.adpoymer.ad.tailor.rendering.gdt.IGDTADMethodStub;
import com.my.adpoymer.ad.tailor.rendering.ks.IKsNativeAdStub;
import com.my.adpoymer.ad.tailor.rendering.qm.IMultiAdObjectStub;
import com.my.adpoymer.ad.tailor.util.TailorUtils;
import com.my.adpoymer.interfaces.InsertListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.provider.MyLoadLibraryListener;
import com.my.adpoymer.provider.util.MyLibraryUril;
import com.my.adpoymer.util.AsyncImageLoader;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.view.BaseView;
import com.my.adpoymer.view.ViewUtils;
import com.my.adpoymer.view.fall.FallingView;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * Package:com.my.adpoymer.view.newviews
 * FileName: OnePicInsertAdView
 */
public class OnePicInsertAdView extends BaseView {
    /**
     * Views taken from the inflated layout in loadAd; my_insert_icon receives the icon URL
     * download in show().
     */
    private ImageView img, logoImg, my_insert_icon;
    /**
     * Created only in show(); until then close() and onDismiss() skip the dismiss step.
     */
    private PopupWindow pWindow;
    private Activity activity;
    /**
     * mImgUrl is the main image passed to loadBitmap; logoUrl is the icon passed to LoadImage. The
     * "toutiaozxr" branch never assigns logoUrl, and it sets mImgUrl only when the creative has a
     * non-empty image URL.
     */
    private String mImgUrl = "", logoUrl;
    private TextView mTitle, mDesc, my_btn_open;
    private InsertListener listener;
    private ImageView closeBt;
    private NativeAdContainer nativeAdContainer;
    private RelativeLayout rel_open;
    /**
     * At most one of these four stubs is set, by the suffix branch in loadAd; the matching case in
     * loadBitmap dereferences only that one.
     */
    private ICSJADMethodStub icsjadMethodStub;
    private IGDTADMethodStub igdtadMethodStub;
    private IMultiAdObjectStub iMultiAdObjectStub;
    private IKsNativeAdStub iKsNativeAdStub;
    private String title, desc;
    /**
     * Defaults to 1 and is overwritten only in the "toutiaozxr" branch, where it chooses between
     * the image view and the media view.
     */
    private int patternType = 1;
    /**
     * One-shot guard, so tcAdvertisementClick runs at most once per view instance, even though
     * onAdClick and close() run on every click callback.
     */
    private boolean isTcStatus = false;
    private FallingView fallingView;
    private View view;
    /**
     * Gates only the impression report sent by pushImpStatics; click and failure statistics are
     * pushed whatever its value.
     */
    private boolean mNeedReport;

    /**
     * The context must be an Activity: it is cast for runOnUiThread and as the popup's anchor
     * window. All view lookup and content filling happen synchronously here through loadAd, before
     * show() can be called.
     */
    public OnePicInsertAdView(Context context, ConfigResponseModel.Config mConfigResponseModel, String suffix, Object mTailorUnifiedAdData, boolean reportFlag, InsertListener listener) {
        this.context = context;
        this.suffix = suffix;
        this.listener = listener;
        this.mCreative = mTailorUnifiedAdData;
        this.mBean = mConfigResponseModel;
        this.activity = (Activity) context;
        this.mNeedReport = reportFlag;
        loadAd();
    }

    /**
     * Hosts video content. It receives the stub's media binding in the "zxr" case and the video
     * view in the "qumengzxr" case, and it shares img's layout params so both fill the same box.
     */
    private MediaView media_splash_img_pic;

    /**
     * Any exception while inflating or filling views is reported as "8502" through onAdFailed, and
     * no exception is rethrown, so the object can be left partly set up.
     */
    private void loadAd() {
        try {
            view = LayoutInflater.from(context).inflate(R.layout.my_insert_onepic, null);
            rel_open = view.findViewById(R.id.rel_open);
            img = view.findViewById(R.id.my_img_pic);
            mTitle = view.findViewById(R.id.my_txt_title);
            mDesc = view.findViewById(R.id.my_txt_des);
            logoImg = view.findViewById(R.id.my_img_logo);
            my_btn_open = view.findViewById(R.id.my_btn_open);
            nativeAdContainer = view.findViewById(R.id.my_native_ad_container);
            media_splash_img_pic = view.findViewById(R.id.media_splash_img_pic);
            closeBt = view.findViewById(R.id.my_txt_close);
            my_insert_icon = view.findViewById(R.id.my_insert_icon);
            fallingView = view.findViewById(R.id.falling);
            // Called with the space id and the isCanop flag before any creative content is read.
            Stayvige(context, mBean.getSpaceId(), mBean.isCanop());
            // The cast assumes the creative is a TailorUnifiedAdData; any other type throws and
            // goes to the "8502" path.
            TailorUnifiedAdData mTailorUnifiedAdData = (TailorUnifiedAdData) mCreative;
            intitInsertSixElemt(view, mTailorUnifiedAdData);
            if (mCreative != null) {
                title = mTailorUnifiedAdData.getTitle();
                desc = mTailorUnifiedAdData.getDescription();
                // A suffix outside the four handled values leaves every stub null and mImgUrl at
                // its initial value; loadBitmap's default case then binds nothing.
                if (suffix.equals("zxr")) {
                    // In the "zxr" branch the image and icon URLs are used as given, with no
                    // fallback between them.
                    igdtadMethodStub = GDTAdapterFactory.crateIGDTADMethodStub();
                    mTitle.setText(mTailorUnifiedAdData.getTitle());
                    mDesc.setText(mTailorUnifiedAdData.getDescription());
                    mImgUrl = mTailorUnifiedAdData.getImageUrl();
                    logoUrl = mTailorUnifiedAdData.getIconUrl();

                } else if (suffix.equals("kuaishouzxr")) {
                    iKsNativeAdStub = KSAdapterFactory.crateIKsNativeAd();
                    // Falls back to the icon when the image URL is empty. For example, an empty
                    // image URL with icon URL "u" gives mImgUrl "u", so the same picture serves as
                    // main image and logo.
                    mImgUrl = !TextUtils.isEmpty(mTailorUnifiedAdData.getImageUrl()) ? mTailorUnifiedAdData.getImageUrl() : mTailorUnifiedAdData.getIconUrl();
                    mTitle.setText(mTailorUnifiedAdData.getTitle());
                    mDesc.setText(mTailorUnifiedAdData.getDescription());
                    logoUrl = mTailorUnifiedAdData.getIconUrl();
                } else if (suffix.equals("qumengzxr")) {
                    // Prefers the Hailliang factory when the class named by
                    // INIT_HAILIANG_QUMENG_SDK is present and checks the plain Qumeng one only
                    // otherwise. If neither class is found the stub stays null.
                    if (TailorUtils.isPusClass(AdConstant.INIT_HAILIANG_QUMENG_SDK)) {
                        iMultiAdObjectStub = HailliangAdapterFactory.crateIMultiAdObjectStub();
                    } else if (TailorUtils.isPusClass(AdConstant.INIT_QUMENG_SDK)) {
                        iMultiAdObjectStub = QumengAdapterFactory.crateIMultiAdObjectStub();
                    }
                    mImgUrl = !TextUtils.isEmpty(mTailorUnifiedAdData.getImageUrl()) ? mTailorUnifiedAdData.getImageUrl() : mTailorUnifiedAdData.getIconUrl();
                    mTitle.setText(mTailorUnifiedAdData.getTitle());
                    mDesc.setText(mTailorUnifiedAdData.getDescription());
                    logoUrl = mTailorUnifiedAdData.getIconUrl();
                } else if (suffix.equals("toutiaozxr")) {
                    icsjadMethodStub = CSJAdapterFactory.crateICSJADMethodStub();
                    if (!TextUtils.isEmpty(mTailorUnifiedAdData.getImageUrl())) {
                        mImgUrl = mTailorUnifiedAdData.getImageUrl();
                    }
                    mTitle.setText(mTailorUnifiedAdData.getTitle());
                    mDesc.setText(mTailorUnifiedAdData.getDescription());

                    // The pattern type is kept so that loadBitmap can compare it against the
                    // stub's two video modes.
                    patternType = mTailorUnifiedAdData.getPatternType();
                }
            }


            // The close button gets a listener only when the inherited canSk flag is true;
            // otherwise tapping it does nothing here.
            if (canSk) {
                closeBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        close();
                    }
                });
            }
            // The ad-source logo is chosen by suffix together with the inherited lgc value.
            ViewUtils.loadAdLogo(context, suffix, logoImg, lgc);
        } catch (Exception e) {
            listener.onAdFailed("8502");
        }
    }

    /**
     * The screen size is read before the asynchronous load, and the callback uses it later on the
     * UI thread. A download error reports "8502"; a Throwable thrown while starting the load is
     * swallowed.
     */
    private void loadBitmap(String imgURL) {
        final int[] screenSize = DeviceUtils.getDeviceScreenWidthHeight(context);
        try {
            AsyncImageLoader.getInstance().loadDrawable(imgURL, new AsyncImageLoader.ImageCallback() {
                @Override
                public void onError(Exception e) {
                    listener.onAdFailed("8502");
                }

                @Override
                public void onLoaded(final Drawable drawable) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                // Size the image to 80% of the screen width with a 9:16 aspect ratio
                                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) img.getLayoutParams();
                                // Worked example: a screen width of 1080 gives width 864.0 and
                                // height 864 * 16 / 9 = 1536. The int casts truncate any fraction.
                                double width = screenSize[0] * 0.8;
                                linearParams.width = (int) width;
                                linearParams.height = (int) (width * 16 / 9);
                                img.setLayoutParams(linearParams);
                                // The same params object is given to the media view, so image and
                                // video share one 80%-wide box and either can replace the other.
                                media_splash_img_pic.setLayoutParams(linearParams);
                                img.setImageDrawable(drawable);
                                inittopView(nativeAdContainer, drawable, title, desc);
                                TailorUnifiedAdData mTailorUnifiedAdData = (TailorUnifiedAdData) mCreative;
                                // Every case builds the same list: image, description, title, open
                                // button, open area, and the inherited suspension view when it is
                                // non-null.
                                List<View> clickViewList;
                                switch (suffix) {
                                    case "zxr":
                                        clickViewList = new ArrayList<>();
                                        clickViewList.add(img);
                                        clickViewList.add(mDesc);
                                        clickViewList.add(mTitle);
                                        clickViewList.add(my_btn_open);
                                        clickViewList.add(rel_open);
                                        if (my_top_rel_suspension != null) {
                                            clickViewList.add(my_top_rel_suspension);
                                        }
                                        // Binds the native ad object to the container; the fourth
                                        // argument is passed as null.
                                        igdtadMethodStub.bindAdToView(context, mTailorUnifiedAdData.getAdObject(), nativeAdContainer, null, clickViewList);
                                        igdtadMethodStub.setNativeAdEventListener(mTailorUnifiedAdData.getAdObject(), new TailorEventListener() {
                                            @Override
                                            public void onAdExposure(Object adObject) {
                                                if (mNeedReport) {
                                                    // In this case the impression is reported before
                                                    // onAdDisplay; the "qumengzxr" and "toutiaozxr"
                                                    // cases call onAdDisplay first. Each reports the
                                                    // same impression status, computed from openfre and
                                                    // cansc.
                                                    ViewUtils.pushImpStatics(context, mBean, 2, ProjectUtil.getImpStatus(1, openfre, cansc), 0, view);
                                                }
                                                listener.onAdDisplay(ProjectUtil.getImpStatus(1, openfre, cansc));
                                            }

                                            @Override
                                            public void onAdClicked(View clickView) {
                                                try {
                                                    // The library callback's flag selects the click
                                                    // statistic value: "300" when true, "0" when false,
                                                    // both pushed with type 3.
                                                    if (!isTcStatus) {
                                                        isTcStatus = true;
                                                        MyLibraryUril.tcAdvertisementClick(mBean.getTc(), new MyLoadLibraryListener() {
                                                            @Override
                                                            public void onClickBuckle(boolean flag) {
                                                                if (!flag) {
                                                                    ViewUtils.pushStatics(context, mBean, 3, "0", 0, clickView);
                                                                } else {
                                                                    ViewUtils.pushStatics(context, mBean, 3, "300", 0, clickView);
                                                                }
                                                            }
                                                        });
                                                    }
                                                    listener.onAdClick("");
                                                    // Each click also dismisses the popup through
                                                    // close(), which fires onAdDismiss after onAdClick.
                                                    // An exception from these calls is swallowed.
                                                    close();
                                                } catch (Exception e) {

                                                }
                                            }

                                            @Override
                                            public void onAdFailed(Object errorCode) {
                                                // Failure statistics use type 1, and then the stub's
                                                // error code is forwarded as a string.
                                                ViewUtils.pushStatics(context, mBean, 1, 0, null);
                                                listener.onAdFailed(errorCode.toString());
                                            }
                                        });
                                        // For video ads the image is made INVISIBLE rather than
                                        // GONE, so it keeps its layout space under the media view.
                                        // A media binding failure is reported as "8506".
                                        if (mTailorUnifiedAdData.getPatternType() == igdtadMethodStub.getAdPatternVideoType()) {
                                            media_splash_img_pic.setVisibility(View.VISIBLE);
                                            img.setVisibility(View.INVISIBLE);
                                            igdtadMethodStub.bindMediaView(mTailorUnifiedAdData.getAdObject(), media_splash_img_pic, new TailorEventListener() {
                                                @Override
                                                public void onAdFailed(Object errorCode) {
                                                    listener.onAdFailed("8506");
                                                }
                                            });
                                        }
                                        break;
                                    case "qumengzxr":
                                        // Horizontal and vertical video materials both swap in the
                                        // stub's video view. removeAllViews first keeps a repeated
                                        // bind from stacking video views; every other material
                                        // shows the static image.
                                        if (mTailorUnifiedAdData.getPatternType() == iMultiAdObjectStub.getMaterialVideoHorizontalType()
                                                || mTailorUnifiedAdData.getPatternType() == iMultiAdObjectStub.getMaterialVideoVerticalType()) {
                                            View adView = iMultiAdObjectStub.getVideoView(context, mTailorUnifiedAdData.getAdObject());
                                            media_splash_img_pic.setVisibility(View.VISIBLE);
                                            img.setVisibility(View.GONE);
                                            media_splash_img_pic.removeAllViews();
                                            media_splash_img_pic.addView(adView);
                                        } else {
                                            media_splash_img_pic.setVisibility(View.GONE);
                                            img.setVisibility(View.VISIBLE);
                                        }
                                        clickViewList = new ArrayList<>();
                                        clickViewList.add(img);
                                        clickViewList.add(mDesc);
                                        clickViewList.add(mTitle);
                                        clickViewList.add(my_btn_open);
                                        clickViewList.add(rel_open);
                                        if (my_top_rel_suspension != null) {
                                            clickViewList.add(my_top_rel_suspension);
                                        }
                                        iMultiAdObjectStub.bindEvent(context, mTailorUnifiedAdData.getAdObject(), nativeAdContainer, clickViewList, new TailorEventListener() {
                                            @Override
                                            public void onAdExposure(Object adObject) {
                                                listener.onAdDisplay(ProjectUtil.getImpStatus(1, openfre, cansc));
                                                if (mNeedReport) {
                                                    ViewUtils.pushImpStatics(context, mBean, 2, ProjectUtil.getImpStatus(1, openfre, cansc), 0, view);
                                                }
                                            }

                                            @Override
                                            public void onAdClicked(View clickView) {
                                                if (!isTcStatus) {
                                                    isTcStatus = true;
                                                    MyLibraryUril.tcAdvertisementClick(mBean.getTc(), new MyLoadLibraryListener() {
                                                        @Override
                                                        public void onClickBuckle(boolean flag) {
                                                            if (!flag) {
                                                                ViewUtils.pushStatics(context, mBean, 3, "0", 0, clickView);
                                                            } else {
                                                                ViewUtils.pushStatics(context, mBean, 3, "300", 0, clickView);
                                                            }
                                                        }
                                                    });
                                                }
                                                listener.onAdClick("");
                                                close();
                                            }

                                            @Override
                                            public void onAdFailed(Object errorCode) {
                                                // Failures here go to the TailorEventListener
                                                // implementation and are not forwarded to the
                                                // InsertListener.
                                                super.onAdFailed(errorCode);
                                            }
                                        });
                                        break;
                                    case "toutiaozxr":
                                        clickViewList = new ArrayList<>();
                                        clickViewList.add(img);
                                        clickViewList.add(mDesc);
                                        clickViewList.add(mTitle);
                                        clickViewList.add(my_btn_open);
                                        clickViewList.add(rel_open);
                                        if (my_top_rel_suspension != null) {
                                            clickViewList.add(my_top_rel_suspension);
                                        }
                                        // Only the stub's two video modes show the media view; any
                                        // other pattern type, including the default 1, shows the
                                        // static image.
                                        if (patternType == icsjadMethodStub.IMAGE_MODE_VIDEO() || patternType == icsjadMethodStub.IMAGE_MODE_VIDEO_VERTICAL()) {
                                            img.setVisibility(View.GONE);
                                            media_splash_img_pic.setVisibility(View.VISIBLE);
                                        } else {
                                            img.setVisibility(View.VISIBLE);
                                            media_splash_img_pic.setVisibility(View.GONE);
                                        }
                                        // The binder maps this layout's view ids, so the adapter's
                                        // renderer can locate the title, image, icon, logo and
                                        // media views.
                                        ICSJMediationViewBinder icsjMediationViewBinder = getIcsjMediationViewBinder();
                                        // The same click list is passed for both list parameters,
                                        // and the fifth argument is null.
                                        icsjadMethodStub.registerViewForInteraction(context, mTailorUnifiedAdData.getAdObject(),
                                                nativeAdContainer, clickViewList, clickViewList, null, icsjMediationViewBinder, new TailorEventListener() {
                                                    @Override
                                                    public void onAdExposure(Object extra) {
                                                        try {
                                                            // The exposure extra is read as a price. Only a
                                                            // positive value overwrites both price fields: "120"
                                                            // sets both to 120, while "0" or text that fails to
                                                            // parse leaves them unchanged.
                                                            int pr = ProjectUtil.convertStringToInt(extra.toString());
                                                            if (pr > 0) {
                                                                mBean.setPrice(pr);
                                                                mBean.setCurrentPirce(pr);
                                                            }
                                                        } catch (Exception e) {
                                                        }
                                                        listener.onAdDisplay(ProjectUtil.getImpStatus(1, openfre, cansc));
                                                        if (mNeedReport) {
                                                            ViewUtils.pushImpStatics(context, mBean, 2, ProjectUtil.getImpStatus(1, openfre, cansc), 0, view);
                                                        }
                                                    }

                                                    @Override
                                                    public void onAdFailed(Object errorCode) {

                                                        super.onAdFailed(errorCode);
                                                    }

                                                    @Override
                                                    public void onAdClicked(View clickView) {
                                                        if (!isTcStatus) {
                                                            isTcStatus = true;
                                                            MyLibraryUril.tcAdvertisementClick(mBean.getTc(), new MyLoadLibraryListener() {
                                                                @Override
                                                                public void onClickBuckle(boolean flag) {
                                                                    if (!flag) {
                                                                        ViewUtils.pushStatics(context, mBean, 3, "0", 0, clickView);
                                                                    } else {
                                                                        ViewUtils.pushStatics(context, mBean, 3, "300", 0, clickView);
                                                                    }
                                                                }
                                                            });
                                                        }
                                                        listener.onAdClick("");
                                                        // Only this case records hasclickad before closing.
                                                        hasclickad = true;
                                                        close();
                                                    }

                                                    @Override
                                                    public void onRenderSuccess(View adView) {
                                                        // Render success only delegates to the listener's
                                                        // base implementation.
                                                        super.onRenderSuccess(adView);
                                                    }
                                                });
                                        break;
                                    case "kuaishouzxr":
                                        clickViewList = new ArrayList<>();
                                        clickViewList.add(img);
                                        clickViewList.add(mDesc);
                                        clickViewList.add(mTitle);
                                        clickViewList.add(my_btn_open);
                                        clickViewList.add(rel_open);
                                        if (my_top_rel_suspension != null) {
                                            clickViewList.add(my_top_rel_suspension);
                                        }
                                        // Uses the same click list as the other cases, with null
                                        // for the fifth argument.
                                        iKsNativeAdStub.registerViewForInteraction(context, mTailorUnifiedAdData.getAdObject(),
                                                nativeAdContainer, clickViewList, null, new TailorEventListener() {

                                                    @Override
                                                    public void onAdExposure(Object adObject) {
                                                        if (mNeedReport) {
                                                            ViewUtils.pushImpStatics(context, mBean, 2, ProjectUtil.getImpStatus(1, openfre, cansc), 0, view);
                                                        }
                                                        listener.onAdDisplay(ProjectUtil.getImpStatus(1, openfre, cansc));
                                                    }


                                                    @Override
                                                    public void onAdClicked(View clickView) {
                                                        try {
                                                            if (!isTcStatus) {
                                                                isTcStatus = true;
                                                                MyLibraryUril.tcAdvertisementClick(mBean.getTc(), new MyLoadLibraryListener() {
                                                                    @Override
                                                                    public void onClickBuckle(boolean flag) {
                                                                        if (!flag) {
                                                                            ViewUtils.pushStatics(context, mBean, 3, "0", 0, clickView);
                                                                        } else {
                                                                            ViewUtils.pushStatics(context, mBean, 3, "300", 0, clickView);
                                                                        }
                                                                    }
                                                                });
                                                            }
                                                            listener.onAdClick("");
                                                            close();
                                                        } catch (Exception e) {

                                                        }
                                                    }

                                                });
                                        break;
                                    default:
                                        break;

                                }
                                // Runs after the switch for every suffix, including the default
                                // case that binds nothing.
                                ShowFallView(context, fallingView);
                            } catch (Exception e) {
                                // Any exception in sizing, binding or the falling view is reported
                                // as "8502".
                                listener.onAdFailed("8502");
                            }

                        }
                    });
                }
            });
        } catch (Throwable t) {

        }

    }

    /**
     * A new binder is built on each call, pointing at ids in the my_insert_onepic layout inflated
     * in loadAd.
     */
    @NonNull
    private ICSJMediationViewBinder getIcsjMediationViewBinder() {
        ICSJMediationViewBinder icsjMediationViewBinder = new ICSJMediationViewBinder();
        icsjMediationViewBinder.setGetLayoutId(R.layout.my_insert_onepic);
        icsjMediationViewBinder.setGetTitleId(R.id.my_txt_title);
        icsjMediationViewBinder.setGetDecriptionTextId(R.id.my_txt_des);
        icsjMediationViewBinder.setGetMainImageId(R.id.my_img_pic);
        icsjMediationViewBinder.setGetLogoLayoutId(R.id.my_img_logo);
        icsjMediationViewBinder.setGetIconImageId(R.id.my_insert_icon);
        icsjMediationViewBinder.setGetMediaViewId(R.id.media_splash_img_pic);
        return icsjMediationViewBinder;
    }

    /**
     * A null ImageView returns early. Download errors and null drawables are ignored, so on
     * failure the view keeps its previous content. The drawable is set on the UI thread.
     */
    public void LoadImage(String imgURL, final ImageView imageView) {
        if (imageView == null) {
            return;
        }

        AsyncImageLoader.getInstance().loadDrawable(imgURL, new AsyncImageLoader.ImageCallback() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onLoaded(final Drawable drawable) {
                if (drawable != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageDrawable(drawable);
                        }
                    });
                }
            }
        });
    }


    /**
     * onAdDismiss fires before the popup is dismissed and fires even when the popup was never
     * created. Every call fires it again, and exceptions are only printed.
     */
    public void close() {
        try {
            listener.onAdDismiss("");
            if (pWindow != null) {
                pWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the inflated root, or null if inflation failed in loadAd.
     */
    public View getView() {
        return view;
    }

    /**
     * Dismisses the popup without notifying the listener, unlike close().
     */
    public void onDismiss() {
        try {
            if (pWindow != null) {
                pWindow.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * All work runs on the UI thread. Exceptions from scheduling it are printed and not reported
     * to the listener.
     */
    public void show() {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int[] screenSize = DeviceUtils.getDeviceScreenWidthHeight(context);
                    // Makes the container square. For example, a 1080-wide screen gives 864 by
                    // 864.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) nativeAdContainer.getLayoutParams();
                    layoutParams.width = (int) (screenSize[0] * 0.8);
                    layoutParams.height = layoutParams.width;

                    // Focusable and full screen in both directions, so the popup covers the
                    // activity and takes touch input.
                    pWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, true);
                    // The popup is shown only when the activity has a window and is neither
                    // finishing nor destroyed. Otherwise it is created but never shown, yet the
                    // image loads below still run.
                    if (activity.getWindow() != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        pWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                    // Downloading the main image starts the whole binding step in loadBitmap, so
                    // exposure and click callbacks are registered only after this call and after a
                    // successful download.
                    loadBitmap(mImgUrl);
                    // Loads the icon URL into my_insert_icon.
                    LoadImage(logoUrl, my_insert_icon);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
