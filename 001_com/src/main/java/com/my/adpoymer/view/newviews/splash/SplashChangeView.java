/*
 * Builds a splash-screen ad view from a creative that one of three ad SDK adapters supplies,
 * picked by the suffix string "zxr", "kuaishouzxr" or "toutiaozxr". The constructor runs initView
 * on the UI thread. initView inflates a layout chosen by indexType, finds the child views, sets
 * which shake or hot-area block is visible and adds the close button. It then calls
 * indexSplashView, which copies title, description and image URLs out of the creative and applies
 * the layout tweaks for that style. loadBitmap must be called once the view exists: it schedules
 * auto-close, loads the main image in the background, and has renderView register click views with
 * the matching SDK stub and attach the result to the target ViewGroup. Closing goes through
 * close(), which can delay doClose by dresp; doClose notifies the listener and stops the timer
 * pool.
 */
package com.my.adpoymer.view.newviews.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.my.adpoymer.R;
import com.my.adpoymer.ad.tailor.config.AdConstant;
import com.my.adpoymer.ad.tailor.listener.TailorEventListener;
import com.my.adpoymer.ad.tailor.manager.factory.CSJAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.GDTAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.KSAdapterFactory;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.rendering.csj.ICSJADMethodStub;
import com.my.adpoymer.ad.tailor.rendering.csj.binder.ICSJMediationViewBinder;
import com.my.adpoymer.ad.tailor.rendering.gdt.IGDTADMethodStub;
import com.my.adpoymer.ad.tailor.rendering.ks.IKsNativeAdStub;
import com.my.adpoymer.ad.tailor.util.TailorUtils;
import com.my.adpoymer.edimob.view.MobViewUtils;
import com.my.adpoymer.interfaces.SpreadListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.provider.MyLoadLibraryListener;
import com.my.adpoymer.provider.util.MyLibraryUril;
import com.my.adpoymer.util.AsyncImageLoader;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.util.TimerThreadPoolManager;
import com.my.adpoymer.view.BaseView;
import com.my.adpoymer.view.ViewUtils;
import com.my.adpoymer.view.fall.FallingView;
import com.my.adpoymer.weiget.ArcLineView;
import com.my.adpoymer.weiget.RoundedFoldingView;
import com.my.adpoymer.weiget.RoundedRelativeLayout;
import com.my.adpoymer.weiget.SplashRoundedLayout;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields used here but not declared here, such as context, suffix, mBean, mCreative, dresp, canSk,
 * cansc, openfre and the touch coordinates, are inherited from BaseView; this class sets some of
 * them in its constructor and reads the rest.
 */
public class SplashChangeView  extends BaseView {

    private ViewGroup viewGroup;
    /**
     * suffixFormInfo fills these from the creative. For "toutiaozxr" with an empty SDK image URL,
     * imageUrl stays null, so loadBitmap starts no image download.
     */
    private String title,desc,imageUrl,iLogoUrl;

    /**
     * Default fill colour. initView replaces it with mBean's backdrop colour when that value is
     * non-empty, and the style methods reuse it for the container, arc line, rounded background
     * and recommended-text tint.
     */
    private int colorBackground = Color.parseColor("#d96069");

    private TextView mClose;
    private View view;
    private  boolean needReport;
    private View viewContainer;
    /**
     * Style number that picks both the layout (through indexType(int)) and the per-style tweaks.
     * Only 21 to 38 are handled; any other value maps to layout id 0.
     */
    private final int indexType;
    private ImageView imageShakeView;
    private TextView customShapeTextView;
    private TextView customShakHotTextView;
    private TextView tvCustomDes;
    private FrameLayout container_parent;
    private ImageView mediaImageView;
    private MediaView mediaVideoSplash;
    private TextView mobTxtLogo;
    private final SpreadListener spreadListener;
    private RelativeLayout father_background_parent;


    /**
     * View construction is skipped when no Activity can be resolved from the context, and any
     * Throwable is swallowed, so view can still be null after the constructor returns.
     */
    public SplashChangeView(int indexType, Context context, ConfigResponseModel.Config mBean, ViewGroup viewGroup, String suffix, Object mCreative,
                            SpreadListener spreadListener){

        this.context = context;
        this.suffix = suffix;
        this.viewGroup = viewGroup;
        this.spreadListener = spreadListener;
        this.mCreative = mCreative;
        this.mBean = mBean;
        this.indexType = indexType;

        Stayvige(context, mBean.getSpaceId(), this.mBean.isCanop());
        try{
            Activity activity = TailorUtils.getActivity(context);
            if(activity != null){
                // Activity.runOnUiThread runs the block at once on the UI thread and posts it from
                // any other thread, so when built off the UI thread the view may not exist yet
                // when the constructor returns.
                activity.runOnUiThread(()->{
                    SplashChangeView.this.initView();
                    // initSixView must come after initView, because it receives the view that
                    // initView has just inflated.
                    SplashChangeView.this.initSixView(view);
                });
            }
        }catch (Throwable e){

        }




    }



    /**
     * Loads an image URL asynchronously into the given ImageView and makes it visible on the UI
     * thread once loading succeeds. Load errors are ignored and a null ImageView returns at once;
     * it is used for the top icon.
     */
    private void LoadImage(String url, final ImageView mMediaView) {

        if(mMediaView == null){
            return ;
        }
        try {
            AsyncImageLoader.getInstance().loadDrawable(url, new AsyncImageLoader.ImageCallback() {

                @Override
                public void onError(Exception e) { }
                @Override
                public void onLoaded(final Drawable imageDrawable) {
                    // A null drawable leaves the ImageView untouched and at its inflated
                    // visibility.
                    if(imageDrawable != null){
                        TailorUtils.getActivity(context).runOnUiThread(()->{
                            mMediaView.setImageDrawable(imageDrawable);
                            mMediaView.setVisibility(View.VISIBLE);
                        });
                    }
                }
            });
        }catch (Exception e){
            LogUtil.i("SplashChangeView LoadImage Exception:"+e.getMessage());
        }
    }

    /**
     * Message 9999 is the auto-close timer that loadBitmap posts after
     * AdConstant.mSpreadSkipDelay. The no-argument Handler binds to the Looper of the thread that
     * constructs this object.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(msg.what==9999){
                close();
            }

        }
    };

    /**
     * Kept in a field so that the same Runnable instance can be removed before it is posted again,
     * which leaves at most one delayed doClose pending.
     */
    private final Runnable closeRunnable = this::doClose;

    /** 关闭开屏页并计时 */
    private void close() {
        // Removing message 9999 first stops a manual close and the timer from both firing. With
        // dresp = 500, doClose runs 500 ms later, and a second call restarts that delay; with
        // dresp <= 0 it runs at once.
        handler.removeMessages(9999);
        if(dresp>0){
            handler.removeCallbacks(closeRunnable);
            handler.postDelayed(closeRunnable, dresp);
            return;
        }
        doClose();
    }

    /**
     * Only the "zxr" path destroys its SDK object through the GDT stub. The other suffixes just
     * notify onAdClose and stop the timer pool, and any exception is logged rather than rethrown.
     */
    private void doClose() {
        try{
            spreadListener.onAdClose("");
            if(suffix.equals("zxr")){
                TailorUnifiedAdData mCreativeo = (TailorUnifiedAdData) mCreative;
                if(igdtadMethodStub!=null){
                    igdtadMethodStub.destroy(mCreativeo.getAdObject());
                }
            }
            // 停止线程
            TimerThreadPoolManager.getInstance().stop();
        }catch (Exception e){
            LogUtil.i("SplashChangeView Exception:"+e.getMessage());
        }


    }

    /**
     * Maps this layout's view ids to the roles the CSJ binder expects (title, description, main
     * image, logo, icon, media view); the toutiao branch of renderView uses it.
     */
    @NonNull
    private ICSJMediationViewBinder getIcsjMediationViewBinder() {
        ICSJMediationViewBinder icsjMediationViewBinder = new ICSJMediationViewBinder();
        icsjMediationViewBinder.setGetLayoutId(indexType);
        icsjMediationViewBinder.setGetTitleId(R.id.my_txt_title);
        icsjMediationViewBinder.setGetDecriptionTextId(R.id.my_txt_des);
        icsjMediationViewBinder.setGetMainImageId(R.id.my_img_pic);
        icsjMediationViewBinder.setGetLogoLayoutId(R.id.my_img_logo);
        icsjMediationViewBinder.setGetIconImageId(R.id.top_icon);
        icsjMediationViewBinder.setGetMediaViewId(R.id.media_splash_img_pic);
        return icsjMediationViewBinder;
    }

    /**
     * 处理不同的形状皮肤
     */
    private void indexSplashView() {
        // suffixFormInfo must run first: it creates the SDK stub and fills title, desc and the
        // URLs, and splashElementLayoutView reads title to pick the arc height. The case groups
        // match those in indexType(int), so each tweak runs on the layout it expects, and an
        // unknown style gets no tweak.
        suffixFormInfo(mCreative);
        switch (indexType){
            case 21:
            case 22:
            case 29:
            case 30:
            case 34:
            case 35:
                splashElementLayoutView(view);
                break;
            case 23:
            case 24:
            case 31:
            case 36:
                splashOrigamLayoutView(view);
                break;
            case 25:
            case 26:
            case 32:
            case 37:
                recommendedPlateLayoutView(view);
                break;
            case 27:
            case 28:
            case 33:
            case 38:
                recommendedSidelingLayoutView(view);
                break;
        }


    }

    /**
     * 根据不同的形状返回不同的布局文件
     * @param indexType 样式ID
     * @return 布局ID
     */
    private int indexType(int indexType){
        // For example, 29 selects the element plate layout and 33 the sideling layout. Any value
        // outside these groups returns 0, which leaves initView with no valid layout to inflate.
        switch (indexType){
            case 21:
            case 22:
            case 29:
            case 30:
            case 34:
            case 35:
                return R.layout.my_splash_element_plate_layout;
            case 23:
            case 24:
            case 31:
            case 36:
                return R.layout.my_splash_fold_plate_layout;
            case 25:
            case 26:
            case 32:
            case 37:
                return R.layout.my_recommended_plate_layout;
            case 27:
            case 28:
            case 33:
            case 38:
                return R.layout.my_recommended_sideling_layout;
            default:
                return 0;
        }
    }


    /**
     * Views found in initView. suffixFormInfo and renderView later change their text, visibility
     * and layout, so initView has to run before either of them.
     */
    private ImageView myImgLogo;
    private TextView mTitle, mDesc;
    private ImageView myImage;
    private FallingView fallingView;
    private LinearLayout splashHot,shakeHot;
    private FrameLayout myTopScrollContainer;
    private View shake_parent,frame_shake;
    private SplashRoundedLayout mSplashRoundedLayout;
    /**
     * Inflates the style's layout into view, fills the view fields, sets which shake block shows,
     * adds the close button and logo, and ends with indexSplashView. The view is not attached
     * anywhere until renderView adds it.
     */
    private void initView() {
        int layoutId = indexType(indexType);
        view = View.inflate(context, layoutId, null);
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        String backdropColor = mBean.getBackdropColor();
        if (!TextUtils.isEmpty(backdropColor)) {
            colorBackground = Color.parseColor(backdropColor);
        }
        container_parent = view.findViewById(R.id.tanx_native_ad_container);
        container_parent.setBackgroundColor(colorBackground);
        addFeedTxt(container_parent);

        father_background_parent = view.findViewById(R.id.father_background_parent);
        mTitle = view.findViewById(R.id.my_txt_title);
        mDesc = view.findViewById(R.id.my_txt_des);
        myImage = view.findViewById(R.id.top_icon);
        mediaImageView = view.findViewById(R.id.my_img_pic);
        mediaVideoSplash = view.findViewById(R.id.media_splash_img_pic);
        fallingView = view.findViewById(R.id.falling);
        frame_shake = view.findViewById(R.id.frame_shake);
        shake_parent = view.findViewById(R.id.my_shake_parent);
        shakeHot = view.findViewById(R.id.my_shake_content);
        splashHot = view.findViewById(R.id.my_shake_hot_parent);
        // The hot area is pushed 45 dp below its anchor through a negative bottom margin. This
        // assumes its parent is a RelativeLayout.
        if (splashHot != null) {
            splashHot.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) splashHot.getLayoutParams();
            layoutParams.bottomMargin = -ProjectUtil.dip2px(context,45);
        }
        // Styles 21, 23, 25, 27 and 29 to 33 show the shake block and hide the hot area, and 22,
        // 24, 26 and 28 do the reverse. Styles 34 to 38 keep the visibility the layout declares,
        // and suffixFormInfo may change it for "kuaishouzxr".
        switch (indexType){
            case 21:
            case 23:
            case 25:
            case 27:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33: {
                if (shakeHot != null) {
                    shakeHot.setVisibility(View.VISIBLE);
                }
                if (splashHot != null) {
                    splashHot.setVisibility(View.GONE);
                }
                break;
            }
            case 22:
            case 24:
            case 26:
            case 28: {
                if (splashHot != null) {
                    splashHot.setVisibility(View.VISIBLE);
                }
                if (shakeHot != null) {
                    shakeHot.setVisibility(View.GONE);
                }
                break;
            }
        }
        mSplashRoundedLayout = view.findViewById(R.id.footer_rounded_view);
        // The footer animation starts only when the hot area is showing, so for example style 22
        // animates and style 21 does not.
        if (mSplashRoundedLayout != null){
            if (splashHot != null && splashHot.getVisibility() == View.VISIBLE){
                mSplashRoundedLayout.startAnimation();
            }
        }
        imageShakeView = view.findViewById(R.id.my_img_shake_ssp);
        customShapeTextView = view.findViewById(R.id.tv_custom);
        customShakHotTextView = view.findViewById(R.id.tv_shake_custom);
        tvCustomDes = view.findViewById(R.id.tv_custom_des);
        myTopScrollContainer = view.findViewById(R.id.mob_scroll_container);
        // No null check is made here, so every one of the four layouts has to contain this scroll
        // container.
        myTopScrollContainer.setVisibility(View.GONE);


        // Within the shake block, styles 29 to 33 use the animated shake icon in frame_shake and
        // hide shake_parent, while the other shake styles show shake_parent instead.
        if (shakeHot.getVisibility() == View.VISIBLE) {
            if (indexType >= 29 && indexType <= 33) {
                imageShakeView.setImageResource(R.drawable.my_ic_sig_image_shake_new);
                Animation shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.my_icon_ad_shake_animation);
                imageShakeView.startAnimation(shakeAnimation);
                if (frame_shake != null) {
                    frame_shake.setVisibility(View.VISIBLE);
                }
                if (shake_parent != null) {
                    shake_parent.setVisibility(View.GONE);
                }
            }else {
                if (frame_shake != null) {
                    frame_shake.setVisibility(View.GONE);
                }
                if (shake_parent != null) {
                    shake_parent.setVisibility(View.VISIBLE);
                }
            }

        }

        // The close button is always added, but it gets a click action only when canSk is true;
        // without one, the ad still closes through the auto-close timer.
        mClose = MobViewUtils.createTongAnGDTCloseBt(context, container_parent,mBean.getJb(), mIsShowPub, mIsPubUp);
        container_parent.addView(mClose);
        if(canSk){
            mClose.setOnClickListener(v -> close());
        }
        // The text logo is hidden and the image logo, when the layout has one, is loaded according
        // to the SDK suffix.
        mobTxtLogo= (TextView) view.findViewById(R.id.mob_txt_logo);
        mobTxtLogo.setVisibility(View.GONE);
        myImgLogo = view.findViewById(R.id.my_img_logo);
        if(myImgLogo!=null){
            myImgLogo.setVisibility(View.VISIBLE);
            ViewUtils.loadAdLogo(context, suffix, myImgLogo, lgc);
        }
        // Called last because suffixFormInfo reads shakeHot, frame_shake, tvCustomDes, mTitle and
        // the other fields found above.
        indexSplashView();
    }

    /**
     * 推荐版形状
     * @param view 根布局
     */
    private void recommendedPlateLayoutView(View view) {
        // Gives the shake block 25 dp side margins and an 80 dp bottom margin. The parameters are
        // changed in place without setLayoutParams, which works because the view is not laid out
        // until renderView attaches it.
        LinearLayout mShakeContent = view.findViewById(R.id.my_shake_content);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mShakeContent.getLayoutParams();
        layoutParams.setMargins(ProjectUtil.dip2px(context, 25), 0, ProjectUtil.dip2px(context, 25), ProjectUtil.dip2px(context, 80));
    }

    /**
     * 推荐侧边版
     * @param view 根布局
     */
    private void recommendedSidelingLayoutView(View view) {
        // The media height is (screen width - 60 dp) * 0.65. With a width of 1080 px and 60 dp at
        // 180 px, that is 900 * 0.65 = 585. renderView later gives mediaImageView its own height
        // of (width - 40 dp) * 0.60.
        int[] deviceScreenWidthHeight = DeviceUtils.getDeviceScreenWidthHeight(context);
        int dip2px = (int)((deviceScreenWidthHeight[0] - ProjectUtil.dip2px(context, 60)) * 0.65);

        if (mediaImageView != null){
            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) mediaImageView.getLayoutParams();
            imageParams.height = dip2px;
            mediaImageView.setLayoutParams(imageParams);
            if (mediaVideoSplash != null){
                // The video view takes the same LayoutParams object as the image, so the two stay
                // the same size.
                mediaVideoSplash.setLayoutParams(imageParams);
            }
        }

        RelativeLayout relativeLayout = view.findViewById(R.id.my_sideling_content);
        // The sideling content is drawn tilted by 8 degrees.
        relativeLayout.setRotation(8);

        RoundedRelativeLayout roundedRelativeLayout = view.findViewById(R.id.round_parent);
        if (roundedRelativeLayout != null){
            roundedRelativeLayout.setRectAdius(30);
            RelativeLayout.LayoutParams roundLayoutParams = (RelativeLayout.LayoutParams) roundedRelativeLayout.getLayoutParams();
            // In the example above, 20 dp at 60 px gives the rounded frame a height of 585 - 60 =
            // 525.
            roundLayoutParams.height = dip2px - ProjectUtil.dip2px(context, 20);
            roundedRelativeLayout.setLayoutParams(roundLayoutParams);
        }

        FrameLayout mRecContainer = view.findViewById(R.id.my_rec_container);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRecContainer.getLayoutParams();
        // The container is 60 % of the screen height, for example 2400 * 0.60 = 1440 px.
        layoutParams.height = (int) (deviceScreenWidthHeight[1] * 0.60);
        mRecContainer.setLayoutParams(layoutParams);

        // Tints the push text, the recommended text and the divider line with the background
        // colour at 85 % alpha; an exception from a view that is not there is swallowed, and the
        // tint stops at that point.
        try {
            TextView pushText = view.findViewById(R.id.my_ad_push_text);
            pushText.setTextColor(colorBackground);
            pushText.setAlpha(0.85f);
            TextView recommendedText =view. findViewById(R.id.my_ad_recommended_text);
            recommendedText.setTextColor(colorBackground);
            recommendedText.setAlpha(0.85f);
            FrameLayout recommendedLine = view.findViewById(R.id.my_ad_recommended_line);
            recommendedLine.setBackgroundColor(colorBackground);
            recommendedLine.setAlpha(0.85f);
        }catch (Exception e){
        }
    }


    /**
     * 开屏页分折版面板
     * @param view 根布局
     */
    private void splashOrigamLayoutView(View view) {
        // Sets the folding view's slice to 75 and gives the shake block the same 25 dp, 25 dp and
        // 80 dp margins as the recommended plate; the folding view itself is not null-checked.
        RoundedFoldingView myRoundedFoldingView = view.findViewById(R.id.my_rounded_folding_view);
        myRoundedFoldingView.setSlice(75);

        LinearLayout shakeContent = view.findViewById(R.id.my_shake_content);
        if (shakeContent != null){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) shakeContent.getLayoutParams();
            layoutParams.setMargins(ProjectUtil.dip2px(context, 25), 0, ProjectUtil.dip2px(context, 25), ProjectUtil.dip2px(context, 80));
        }

    }

    /**
     * 元素版
     * @param view 根布局
     */
    private void splashElementLayoutView(View view) {
        LinearLayout titleParent = view.findViewById(R.id.title_region_parent);
        if (titleParent != null){
            // Styles 21 and 29 hide the title region, and the other element styles (22, 30, 34,
            // 35) show it.
            titleParent.setVisibility((indexType == 21 || indexType == 29) ? View.GONE : View.VISIBLE);
        }

        ArcLineView mArcLineView = view.findViewById(R.id.my_arc_line_view);
        if (mArcLineView != null){
            // The arc is 90 high when the creative has no title and 110 when it has one. This
            // relies on title, which suffixFormInfo sets before this method runs.
            mArcLineView.setRangeHeight(TextUtils.isEmpty(title) ? 90 : 110);
            mArcLineView.setFillColor(colorBackground);
        }

        RoundedRelativeLayout roundedRelativeLayout = view.findViewById(R.id.round_parent);
        roundedRelativeLayout.setRoundBackground(colorBackground);

        int[] deviceScreenWidthHeight = DeviceUtils.getDeviceScreenWidthHeight(context);
        // The media region is 0.8 of 40 % of the screen height; for a height of 2400, that is 960
        // * 0.8 = 768 px.
        int height = (int) (deviceScreenWidthHeight[1] * 0.4);
        RelativeLayout mediaLayout = view.findViewById(R.id.media_region_parent);
        ViewGroup.LayoutParams mediaParams = mediaLayout.getLayoutParams();
        mediaParams.height = (int) (height * 0.8);
    }

    /**
     * Set on the first click, so the tc click path and its statistics push run only once for each
     * view, while spreadListener.onAdClick still fires on every click.
     */
    private boolean isTcStatus=false;

    /**
     * suffixFormInfo creates only the stub that matches suffix, so the other two stay null.
     */
    private ICSJADMethodStub icsjadMethodStub;
    private IGDTADMethodStub igdtadMethodStub;
    private IKsNativeAdStub ksNativeAdStub;

    /**
     * Posts message 9999 for auto-close, then calls inittopView with no drawable. It starts
     * loading the main image and calls renderView straight away, without waiting for the image to
     * arrive.
     */
    public void loadBitmap(ViewGroup gp) {
        handler.sendEmptyMessageDelayed(9999, AdConstant.mSpreadSkipDelay);
        viewContainer = view;
        inittopView(viewContainer, null, title, desc);
        // With an empty imageUrl, no download starts and the media image keeps what the layout
        // declares.
        if (!TextUtils.isEmpty(imageUrl)) {
            AsyncImageLoader.getInstance().loadDrawable(imageUrl, new AsyncImageLoader.ImageCallback() {
                @Override
                public void onError(Exception e) {

                    LogUtil.i("LoadBitmap onLoading onError："+e.getMessage());
                    // When the main image fails, the icon URL is loaded into the media image
                    // instead, and on that path inittopView is not called again.
                    if (iLogoUrl != null&&!TextUtils.isEmpty(iLogoUrl)) {
                        AsyncImageLoader.getInstance().loadDrawable(iLogoUrl, new AsyncImageLoader.ImageCallback() {
                            @Override
                            public void onError(Exception e) {

                            }

                            @Override
                            public void onLoaded(final Drawable imageDrawable) {
                                final Activity activity = DeviceUtils.getActivity(context);
                                if (activity != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            renderImageDrawable(imageDrawable);
                                        }
                                    });
                                }
                            }
                        });
                    }
                }

                @Override
                public void onLoaded(final Drawable imageDrawable) {

                    // On success the image is drawn and inittopView runs a second time, now with
                    // the loaded drawable.
                    final Activity activity = DeviceUtils.getActivity(context);
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                renderImageDrawable(imageDrawable);
                                inittopView(viewContainer, imageDrawable, title, desc);
                            }
                        });
                    }
                }
            });
        }
        renderView(gp);

    }

    /**
     * Posts again to the UI thread, even when it is called from a callback already running there,
     * so the image is set one message later. setBackground(null) removes the layout's background
     * from behind the image.
     */
    private void renderImageDrawable(final Drawable imageDrawable) {
        TailorUtils.getActivity(context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mediaImageView != null){
                    mediaImageView.setBackground(null);
                    mediaImageView.setImageDrawable(imageDrawable);
                }
            }
        });
    }

    /**
     * 渲染adver view
     *
     * @param gp viewGroup
     */
    private void renderView(ViewGroup gp) {
        // Runs entirely on the UI thread, and any exception is reported through onAdFailed. For
        // example, a width of 1080 with 40 dp at 120 px gives a media height of (1080 - 120) *
        // 0.60 = 576, shared by the image and the video view.
        TailorUtils.getActivity(context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    int[] size = DeviceUtils.getDeviceScreenWidthHeight(context);

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mediaImageView.getLayoutParams();
                    layoutParams.height = (int)((size[0] - ProjectUtil.dip2px(context, 40)) * 0.60);
                    mediaImageView.setLayoutParams(layoutParams);
                    mediaVideoSplash.setLayoutParams(layoutParams);

                    // Replaces the view group passed to the constructor, so both the statistics
                    // calls and the final addView use gp.
                    viewGroup = gp;
                    final List<View> clickViews = new ArrayList<View>();
                    // When cansc is true, the text, media and background areas all become
                    // clickable; otherwise only the shake, hot and suspension areas that pass the
                    // checks below are registered.
                    if(cansc){
                        clickViews.add(mDesc);
                        clickViews.add(mTitle);
                        clickViews.add(mediaImageView);
                        clickViews.add(mediaVideoSplash);
                        clickViews.add(shakeHot);
                        clickViews.add(splashHot);
                        clickViews.add(father_background_parent);
                    }
                    if (shakeHot.getVisibility() == View.VISIBLE) {
                        if (frame_shake != null) {
                            clickViews.add(frame_shake);
                        }
                    }
                    if (splashHot.getVisibility() == View.VISIBLE) {
                        clickViews.add(splashHot);
                    }
                    if (shake_parent != null) {
                        clickViews.add(shake_parent);
                    }
                    if (my_top_rel_suspension != null) {
                        clickViews.add(my_top_rel_suspension);
                    }
                    // Any other suffix skips SDK registration, but the view is still added below.
                    // For "kuaishouzxr" and "toutiaozxr", viewContainer stays the inflated view.
                    switch (suffix) {
                        case "kuaishouzxr":
                            TailorUnifiedAdData tailorUnifiedAdData = (TailorUnifiedAdData) mCreative;

                            // The video view is used only when the creative's interaction type
                            // equals the stub's video type and the returned view has no parent,
                            // because a View can have only one parent; in every other case the
                            // static image shows.
                            if (tailorUnifiedAdData.getInteractionType() == ksNativeAdStub.getMaterialVideoType()) {
                                View videoView = ksNativeAdStub.getVideoView(context, tailorUnifiedAdData.getAdObject());

                                if (videoView != null && videoView.getParent() == null) {
                                    mediaVideoSplash.removeAllViews();
                                    mediaVideoSplash.addView(videoView);
                                    mediaVideoSplash.setVisibility(View.VISIBLE);
                                    mediaImageView.setVisibility(View.GONE);
                                }else {

                                    mediaImageView.setVisibility(View.VISIBLE);
                                    mediaVideoSplash.setVisibility(View.GONE);

                                }
                            } else {

                                mediaVideoSplash.setVisibility(View.GONE);
                                mediaImageView.setVisibility(View.VISIBLE);
                            }
                            // The SDK gets container_parent as the ad container and the click list
                            // built above; its callbacks forward clicks and impressions to
                            // spreadListener.
                            ksNativeAdStub.registerViewForInteraction(context, tailorUnifiedAdData.getAdObject(), container_parent, clickViews, null, new TailorEventListener() {
                                @Override
                                public void onAdClicked(View view) {
                                    if(!isTcStatus){
                                        isTcStatus=true;

                                        MyLibraryUril.tcAdvertisementClick(mBean.getTc(),new MyLoadLibraryListener(){
                                            @Override
                                            public void onClickBuckle(boolean isTc) {
                                                // Both branches of the ternary pass the same
                                                // context, and the third string argument is "300"
                                                // when isTc is true and "0" otherwise, sent with the
                                                // recorded touch coordinates.
                                                ViewUtils.pushStatics(isTc?context:context,mBean,3,isTc?"300":"0",0,mDownX,mDownY,mUpX,mUpY,mRawDX,mRawDY,mRawUX,mRawUY,0,viewGroup);
                                            }
                                        });
                                    }
                                    spreadListener.onAdClick();
                                    hasclickad = true;

                                }

                                @Override
                                public void onAdExposure(Object o) {
                                    // The impression status passed on is computed from openfre and
                                    // cansc.
                                    spreadListener.onAdDisplay(ProjectUtil.getImpStatus(1, openfre, cansc));
                                }

                                @Override
                                public void onAdClose(View view) {
                                    super.onAdClose(view);
                                }
                            });
                            break;
                        case "toutiaozxr":
                            TailorUnifiedAdData tailorUnifiedAdData1 = (TailorUnifiedAdData) mCreative;
                            ICSJMediationViewBinder icsjMediationViewBinder = getIcsjMediationViewBinder();
                            // The same click list is passed for both view-list arguments, and the
                            // binder maps this layout's ids to the SDK's roles.
                            icsjadMethodStub.registerSplashViewForInteraction(context, tailorUnifiedAdData1.getAdObject(), container_parent, clickViews, clickViews, null, icsjMediationViewBinder, new TailorEventListener() {
                                @Override
                                public void onAdClicked(View view) {
                                    if(!isTcStatus){
                                        isTcStatus=true;

                                        MyLibraryUril.tcAdvertisementClick(mBean.getTc(),new MyLoadLibraryListener(){
                                            @Override
                                            public void onClickBuckle(boolean isTc) {
                                                // Uses the overload without touch coordinates,
                                                // unlike the kuaishou and zxr branches.
                                                ViewUtils.pushStatics(isTc?context:context,mBean,3,isTc?"300":"0",0,viewGroup);
                                            }
                                        });
                                    }
                                    spreadListener.onAdClick();
                                    hasclickad = true;

                                }

                                @Override
                                public void onAdExposure(Object o) {
                                    // The exposure argument is read as a CPM price: "1200" sets
                                    // both price fields to 1200. A null, non-numeric or zero value
                                    // leaves the price at 0, so the bean keeps its old price.
                                    int toutiaoCpmPrice =0;
                                    try {
                                        toutiaoCpmPrice = ProjectUtil.convertStringToInt( o.toString() );
                                    }catch (Exception e){

                                    }
                                    if(toutiaoCpmPrice>0){
                                        mBean.setPrice( toutiaoCpmPrice );
                                        mBean.setCurrentPirce( toutiaoCpmPrice );
                                    }
                                    spreadListener.onAdDisplay(ProjectUtil.getImpStatus(1, openfre, cansc));
                                }
                            });
                            break;
                        case "zxr":
                            TailorUnifiedAdData tailorUnifiedAdDataGdt = (TailorUnifiedAdData) mCreative;
                            // The inflated view is wrapped in the GDT NativeAdContainer, and
                            // viewContainer is repointed so that this wrapper, not the bare view,
                            // is added to viewGroup.
                            ViewGroup container = new NativeAdContainer(context);
                            container.addView(view);
                            viewContainer = container;
                            igdtadMethodStub.bindAdToView(context, tailorUnifiedAdDataGdt.getAdObject(), container, null, clickViews);
                            igdtadMethodStub.setNativeAdEventListener(tailorUnifiedAdDataGdt.getAdObject(), new TailorEventListener() {
                                @Override
                                public void onAdClicked(View view) {
                                    if(!isTcStatus){
                                        isTcStatus=true;

                                        MyLibraryUril.tcAdvertisementClick(mBean.getTc(),new MyLoadLibraryListener(){
                                            @Override
                                            public void onClickBuckle(boolean isTc) {
                                                ViewUtils.pushStatics(isTc?context:context,mBean,3,isTc?"300":"0",0,mDownX,mDownY,mUpX,mUpY,mRawDX,mRawDY,mRawUX,mRawUY,0,viewGroup);
                                            }
                                        });
                                    }
                                    spreadListener.onAdClick();
                                    hasclickad = true;

                                }

                                @Override
                                public void onAdExposure(Object o) {
                                    spreadListener.onAdDisplay(ProjectUtil.getImpStatus(1, openfre, cansc));
                                }

                                @Override
                                public void onAdFailed(Object o) {
                                    // A failure records statistic type 1 with the touch
                                    // coordinates and a null group before it notifies the
                                    // listener.
                                    ViewUtils.pushStatics(context, mBean, 1, 0,mDownX,mDownY,mUpX,mUpY,mRawDX,mRawDY,mRawUX,mRawUY,0,null);
                                    spreadListener.onAdFailed(o.toString());
                                }

                                @Override
                                public void onAdClose(View view) {
                                    super.onAdClose(view);
                                }
                            });
                            // For the video pattern the MediaView is shown and bound; failures
                            // while binding the media are forwarded as ad failures. Any other
                            // pattern keeps the static image.
                            if (tailorUnifiedAdDataGdt.getPatternType() == igdtadMethodStub.getAdPatternVideoType()) {
                                mediaVideoSplash.setVisibility(View.VISIBLE);
                                mediaImageView.setVisibility(View.GONE);
                                igdtadMethodStub.bindMediaView(tailorUnifiedAdDataGdt.getAdObject(), mediaVideoSplash, new TailorEventListener() {

                                    @Override
                                    public void onAdFailed(Object o) {
                                        spreadListener.onAdFailed(o.toString());
                                    }
                                });
                            }
                            break;
                    }
                    // Runs after SDK binding and before viewContainer is attached.
                    initsixElemt();
                    ShowFallView(context,fallingView);

                    // Any exception above skips this addView and is reported as a failure, so the
                    // ad never reaches viewGroup.
                    viewGroup.addView(viewContainer);
                }catch (Exception e){
                    spreadListener.onAdFailed(e.getMessage());
                }
            }

        });

    }


    /**
     * A null creative skips everything here, text setup included. An unknown suffix creates no
     * stub and sets no fields, but the text and visibility setup below still runs.
     */
    private void suffixFormInfo(Object o) {

        if(o !=null){
            switch (suffix) {
                case "zxr":
                    // The zxr branch takes title, description, image and icon URLs as given.
                    igdtadMethodStub = GDTAdapterFactory.crateIGDTADMethodStub();
                    TailorUnifiedAdData tailorUnifiedAdDataszgdt = (TailorUnifiedAdData) o;
                    title = tailorUnifiedAdDataszgdt.getTitle();
                    desc = tailorUnifiedAdDataszgdt.getDescription();
                    imageUrl = tailorUnifiedAdDataszgdt.getImageUrl();
                    iLogoUrl = tailorUnifiedAdDataszgdt.getIconUrl();

                    break;
                case "kuaishouzxr":
                    ksNativeAdStub = KSAdapterFactory.crateIKsNativeAd();
                    TailorUnifiedAdData tailorUnifiedAdDataszks = (TailorUnifiedAdData) o;
                    imageUrl = tailorUnifiedAdDataszks.getImageUrl();
                    title = tailorUnifiedAdDataszks.getTitle();
                    desc = tailorUnifiedAdDataszks.getDescription();
                    iLogoUrl = tailorUnifiedAdDataszks.getIconUrl();
                    try {
                        // For kuaishou styles 34 to 38, when the SDK returns a rotate view, it
                        // replaces the contents of frame_shake, centred. frame_shake is then
                        // placed inside the emptied shakeHot, which sits 120 dp above the bottom.
                        if (indexType >= 34 && indexType <= 38) {
                            //shakeHot不为空的时候移除shakeHot中的所有view
                            if (shakeHot != null && frame_shake != null) {
                                View rotateView = ksNativeAdStub.getRotateView(context, tailorUnifiedAdDataszks);
                                if (rotateView != null) {
                                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    layoutParams.gravity = Gravity.CENTER;
                                    if (frame_shake instanceof LinearLayout) {
                                        ((LinearLayout) frame_shake).removeAllViews();
                                        ((LinearLayout) frame_shake).addView(rotateView,layoutParams);
                                    }else if (frame_shake instanceof FrameLayout){
                                        ((FrameLayout) frame_shake).removeAllViews();
                                        ((FrameLayout) frame_shake).addView(rotateView,layoutParams);
                                    }else {
                                        // This break leaves the whole suffix switch, so the rest
                                        // of the rotate-view setup is skipped while the shared
                                        // text setup below still runs.
                                        break;
                                    }
                                    shakeHot.removeAllViews();
                                    if (shakeHot.getLayoutParams() instanceof RelativeLayout.LayoutParams){
                                        RelativeLayout.LayoutParams shakeLayoutParams = (RelativeLayout.LayoutParams) shakeHot.getLayoutParams();
                                        shakeLayoutParams.bottomMargin =  ProjectUtil.dip2px(context,120);
                                    }
                                    shakeHot.setVisibility(View.VISIBLE);
                                    frame_shake.setVisibility(View.VISIBLE);
                                    shakeHot.addView(frame_shake);
                                } else {
                                    // Without a rotate view, the static shake icon and its
                                    // animation are used, as initView does for styles 29 to 33.
                                    imageShakeView.setImageResource(R.drawable.my_ic_sig_image_shake_new);
                                    Animation shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.my_icon_ad_shake_animation);
                                    imageShakeView.startAnimation(shakeAnimation);
                                    if (frame_shake != null) {
                                        frame_shake.setVisibility(View.VISIBLE);
                                    }
                                    if (shake_parent != null) {
                                        shake_parent.setVisibility(View.GONE);
                                    }
                                    shakeHot.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }


                    break;
                case "toutiaozxr":
                    // The icon URL is always kept. imageUrl is assigned only when the SDK image
                    // URL is non-empty, so an icon-only creative leaves imageUrl as it was before.
                    icsjadMethodStub = CSJAdapterFactory.crateICSJADMethodStub();
                    TailorUnifiedAdData tailorUnifiedAdDataszcsj = (TailorUnifiedAdData) o;
                    title = tailorUnifiedAdDataszcsj.getTitle();
                    desc = tailorUnifiedAdDataszcsj.getDescription();
                    if (!TextUtils.isEmpty(tailorUnifiedAdDataszcsj.getImageUrl())){
                        imageUrl = tailorUnifiedAdDataszcsj.getImageUrl();
                        iLogoUrl = tailorUnifiedAdDataszcsj.getIconUrl();
                    }else {
                        iLogoUrl = tailorUnifiedAdDataszcsj.getIconUrl();
                    }

                    break;

            }
            if (tvCustomDes != null){
                tvCustomDes.setText(R.string.ad_action);
            }
            // A hidden shake block gives click_more_content (style 22, for example). When it is
            // shown, styles 29 to 33 get shake_more_content (style 30) and the rest get
            // shake_download_action (style 21). A null shakeHot uses only the style test.
            customShapeTextView.setText(shakeHot != null ? (shakeHot.getVisibility() != View.VISIBLE ? R.string.click_more_content : (indexType >= 29 && indexType <= 33 ? R.string.shake_more_content : R.string.shake_download_action)) : ((indexType >= 29 && indexType <= 33 ? R.string.shake_more_content : R.string.shake_download_action)));
            // The extra description line shows only for styles 29 to 33.
            if (indexType >= 29 && indexType <= 33){
                tvCustomDes.setVisibility(View.VISIBLE);
            }else {
                tvCustomDes.setVisibility(View.GONE);
            }
            // The hot-area caption follows the same style test, and is set only while the hot area
            // is visible.
            if (splashHot.getVisibility() == View.VISIBLE){
                customShakHotTextView.setText((indexType >= 29 && indexType <= 33) ? R.string.shake_more_content : R.string.shake_download_action);
            }
            // Styles 21, 25, 26, 29 and 32 hide the top icon. The others load it only when an icon
            // URL exists, and otherwise keep the layout's default.
            if (indexType == 21 || indexType == 29 || indexType == 25 || indexType == 26 || indexType == 32) {
                myImage.setVisibility(View.GONE);
            }else {
                if (myImage != null) {
                    if (!TextUtils.isEmpty(iLogoUrl)) {
                        LoadImage(iLogoUrl, myImage);

                    }
                }
            }
            if (mTitle != null){
                // An empty title hides its view. Otherwise the gravity is chosen after the first
                // layout pass: one line aligns to the start and centres vertically, and two or
                // more lines centre the text.
                if (!TextUtils.isEmpty(title)){
                    mTitle.setText(title);
                    // 使用ViewTreeObserver.OnGlobalLayoutListener来监听视图树的变化
                    ViewTreeObserver vto = mTitle.getViewTreeObserver();
                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // 当视图树布局发生变化时，获取行数
                            mTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this); // 移除监听器，避免重复调用
                            int lines = mTitle.getLineCount();
                            mTitle.setGravity(lines == 1 ? Gravity.START | Gravity.CENTER_VERTICAL : Gravity.CENTER);
                        }
                    });
                }else {
                    mTitle.setVisibility(View.GONE);
                }
            }
            if (mDesc != null){
                // The description follows the same rule as the title: it is hidden when empty, and
                // after the first layout pass a single line aligns to the start and several lines
                // are centred.
                if (!TextUtils.isEmpty(desc)){
                    mDesc.setText(desc);
                    // 使用ViewTreeObserver.OnGlobalLayoutListener来监听视图树的变化
                    ViewTreeObserver vto = mDesc.getViewTreeObserver();
                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // 当视图树布局发生变化时，获取行数
                            mDesc.getViewTreeObserver().removeOnGlobalLayoutListener(this); // 移除监听器，避免重复调用
                            int lines = mDesc.getLineCount();
                            mDesc.setGravity(lines == 1 ? Gravity.START | Gravity.CENTER_VERTICAL : Gravity.CENTER);
                        }
                    });
                }else {
                    mDesc.setVisibility(View.GONE);
                }
            }
        }
    }


}
