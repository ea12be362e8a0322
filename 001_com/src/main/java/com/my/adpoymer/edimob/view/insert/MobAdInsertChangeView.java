/*
 * Builds a full-screen interstitial ad from one of four layouts picked by a numeric index type,
 * fills it with the ad's text, icon and logo, and shows it in a focusable PopupWindow. The
 * constructor inflates and wires the view, and show() then loads the main image or starts the
 * preloaded video. It also draws the blurred backdrop and reports display to the ad info, the
 * listener and the corner marker. Taps, an upward swipe, a device shake or a twist all end in a
 * click report. Each builds a PointReportEntry, bumps a per-slot click counter in preferences and
 * notifies the listener. close() or onDismiss() then unregisters sensors, clears queued callbacks
 * and drops the root view.
 */
package com.my.adpoymer.edimob.view.insert;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaMetadataRetriever;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.adpoymer.R;
import com.my.adpoymer.edimob.interfaces.MyInsertListener;
import com.my.adpoymer.edimob.jzvd.MyJzvdStd;
import com.my.adpoymer.edimob.model.MobNativeInfo;
import com.my.adpoymer.edimob.model.PointReportEntry;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;
import com.my.adpoymer.edimob.util.MobProjectUtil;
import com.my.adpoymer.edimob.view.MobApi.MobBaseView;
import com.my.adpoymer.util.AsyncImageLoader;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.PreferanceUtil;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.view.RoundImageView;
import com.my.adpoymer.weiget.AdCornerMarkView;
import com.my.adpoymer.weiget.AdCornerView;
import com.my.adpoymer.weiget.InsertHlfArcLayout;
import com.my.adpoymer.weiget.RoundedRelativeLayout;
import com.my.adpoymer.weiget.TintedBitmapDrawable;
import com.my.adpoymer.weiget.util.AnimationUtil;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * Registers itself as the SensorEventListener, so one onSensorChanged handles accelerometer,
 * magnetic and gyroscope samples. The shake and twist flags decide which of these sensors are
 * registered.
 */
public class MobAdInsertChangeView extends MobBaseView implements SensorEventListener {

    /**
     * Receives click, display, failure and dismiss callbacks. Each is passed an empty string
     * except the image-load failure code.
     */
    private final MyInsertListener myInsertListener;
    private final MobNativeInfo mobNativeInfo;
    /**
     * Dereferenced while the view is built, for the logo, interaction and video URL, so it must be
     * non-null.
     */
    private final BidObject bidObject;
    /**
     * Root of the inflated layout. close() and onDismiss() set it to null, but only when it has a
     * handler, that is, when it is attached to a window.
     */
    View view;
    /**
     * Layout code from 11 to 18. It selects both the layout resource in indexType() and the setup
     * method in drawableIndexType().
     */
    private final int indexType;
    private TextView mTitle, mDesc;
    private ImageView myImage;
    private ImageView myImageView;
    private MediaView mediaView;
    private TextView mTxtLogo;
    private ImageView myLogo;
    private LinearLayout shakeParent;
    private TextView mTvCustom;
    private NativeAdContainer container;
    private ImageView shakeImageView;
    private AdCornerView adxAdCornerView;
    private AdCornerMarkView adxContainer;
    private SensorManager mSensorManager;
    private Vibrator mVibrator;
    /**
     * Set by the first shake or twist click so that only one is reported. Taps through doneClick
     * do not check or set it.
     */
    private boolean hasdoneClick = false;
    /**
     * NaN until the first gyroscope sample arrives. Only the Z value is tested, to tell whether
     * the twist start time has been taken.
     */
    private float initialXAngle = Float.NaN;
    private float initialYAngle = Float.NaN;
    private float initialZAngle = Float.NaN;
    /**
     * Running totals of gyroscope speed multiplied by elapsed time. The gyroscope reports rad/s,
     * so these are angles in radians since the first sample.
     */
    private float currentXAngle = 0;
    private float currentYAngle = 0;
    private float currentZAngle = 0;
    /**
     * Nanosecond timestamp of the previous gyroscope event. Zero means none has arrived yet, so
     * the first sample only sets it and adds no angle.
     */
    private long lastTimestamp = 0;
    /**
     * Wall-clock time of the first gyroscope sample. The twist duration in the report is measured
     * from this value.
     */
    private long niuInittime = 0;
    /**
     * Created in show(). close() and onDismiss() detach its dismiss listener before dismissing it.
     */
    private PopupWindow popupWindow;
    /**
     * Touch positions and times captured by the banner and suspension touch listeners, then copied
     * into the click report. They keep their last values, or zero, when a click comes from the
     * root view or a swipe with no capture.
     */
    private float mDownX;
    private float mDownY;
    private long mUpTime;
    private long mDownTime;
    private float mUpX;
    private float mUpY;
    private float mRawDX;
    private float mRawDY;
    private float mRawUX;
    private float mRawUY;
    private TextView mTvClose;
    private ImageView mClose;
    private ImageView imageBlur;
    /**
     * Blurred, downscaled copy of the ad image. close() recycles it.
     */
    private Bitmap mBitmapdoBlur;
    /**
     * Video player. It is created only when the ad type is 2, and show() relies on it for every
     * non-image ad.
     */
    private MyJzvdStd myJzvdStd;

    /**
     * Copied from the native info in the constructor. They stay null when that info is null.
     */
    private String title, desc, iLogoUrl, imageUrl, imageNameUrl;

    /**
     * The video is set up and preloading starts here, before show(), so it can start at once when
     * the popup appears. initView runs last because it reads the copied strings and the player.
     */
    public MobAdInsertChangeView(int indexType, Context context, MobNativeInfo mobNativeInfo, BidObject bidObject, OptimizeObject mOptimizeObject, MyInsertListener myInsertListener) {
        this.context = context;
        this.myInsertListener = myInsertListener;
        this.mobNativeInfo = mobNativeInfo;
        this.mOptimizeObject = mOptimizeObject;
        this.bidObject = bidObject;
        this.indexType = indexType;
        if (mobNativeInfo != null) {
            this.title = mobNativeInfo.getTitle();
            this.desc = mobNativeInfo.getDescription();
            this.imageUrl = mobNativeInfo.getImgUrl();
            this.imageNameUrl = mobNativeInfo.getIconUrl();
            if (mobNativeInfo.getAdtype() == 2) {
                myJzvdStd = new MyJzvdStd(context,bidObject);
                myJzvdStd.setUp(bidObject.getAdmObject().getVideoObject().getVurl(), "" );
                myJzvdStd.startPreloading();
            }
        }
        initView();
    }

    private void initView() {

        // A code outside 11 to 18 maps to layout id 0, which is not a valid resource, so only
        // those codes can build a view.
        this.view = View.inflate(context, indexType(indexType), null);
        // Any tap on the root counts as an ad click. The swipe-up handler also ends here through
        // performClick.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doneClick();
            }
        });
        mTitle = view.findViewById(R.id.my_txt_title);
        mDesc = view.findViewById(R.id.my_txt_des);
        myImage = view.findViewById(R.id.top_icon);
        myImageView = view.findViewById(R.id.my_img_pic);
        mediaView = view.findViewById(R.id.my_media_splash);
        mTxtLogo = view.findViewById(R.id.mob_txt_logo);
        myLogo = view.findViewById(R.id.my_img_logo);
        mClose = view.findViewById(R.id.my_txt_close);
        mTvClose = view.findViewById(R.id.my_txt_skip);
        shakeParent = view.findViewById(R.id.my_img_shake_parent);
        shakeImageView = view.findViewById(R.id.my_img_shake);
        mTvCustom = view.findViewById(R.id.tv_custom);
        if (mTvCustom != null) {
            bidObject.getInteract();
        }
        // The native container is resized in show() and given a bottom margin in the envelope
        // layout.
        container = view.findViewById(R.id.myapi_native_ad_container);
        adxAdCornerView = view.findViewById(R.id.ad_corner_view);
        // The corner view exists only in layouts that include it. Without it adxContainer stays
        // null and all corner display and click reporting is skipped.
        if (adxAdCornerView != null) {
            adxAdCornerView.setTypeView(context, "_insert");
            adxContainer = adxAdCornerView.findViewById(R.id.adx_corner_content);
        }
        // Runs after every view reference is found, because it fills those views and then applies
        // the layout-specific setup.
        indexSplashView();
    }


    /**
     * Envelope layouts, codes 11 and 14. The header is sized from the screen, a looping envelope
     * animation and an arrow hint run, and a swipe-up area is wired to trigger a click.
     */
    private void drawableEnvelopeLayoutView() {

        int[] deviceSrc = DeviceUtils.getDeviceScreenWidthHeight(context);
        // 容器高度按屏幕高度比例设置
        RelativeLayout mRlEnvelope = view.findViewById(R.id.my_insert_parent);
        LinearLayout.LayoutParams envelopeParams = (LinearLayout.LayoutParams) mRlEnvelope.getLayoutParams();
        // Header height is 28% of the screen height. On a 2000 px tall screen this gives 560 px.
        envelopeParams.height = (int) (deviceSrc[1] * 0.28);
        mRlEnvelope.setLayoutParams(envelopeParams);
        RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
        containerParams.setMargins(0, 0, 0, MobProjectUtil.dip2px(context, 50));

        // 底部向上滑动指引箭头动画
        ImageView mTxtBottomHint = view.findViewById(R.id.my_insert_slide_up);
        // The arrow icon is tinted with a fixed colour and loops the slide-arrow animation with
        // linear timing.
        mTxtBottomHint.setImageDrawable(new TintedBitmapDrawable(context.getResources(), R.drawable.my_ic_splash_slide_up_new, Color.parseColor("#1a73e8")));
        Animation bottomHintAlphaAnime = AnimationUtils.loadAnimation(context, R.anim.my_slide_arrow_animation);
        bottomHintAlphaAnime.setInterpolator(new LinearInterpolator());
        mTxtBottomHint.startAnimation(bottomHintAlphaAnime);

        // 设置信封动画
        LinearLayout content_container = view.findViewById(R.id.my_content_container);
        onEnvelopeAnimation(content_container);

        // 上滑触发点击
        RelativeLayout slideParent = view.findViewById(R.id.my_slide_parent);
        setSlideOnTouchListener(slideParent);

        final RelativeLayout envelope = view.findViewById(R.id.my_envelope_parent);
        // Margins are applied after the first layout pass, when the params are known. The listener
        // then removes itself so later layouts don't rerun it.
        envelope.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @SuppressWarnings("deprecation")
            public void onGlobalLayout() {
                int leftMargin = MobProjectUtil.dip2px(context, 30);
                FrameLayout.LayoutParams envelopeParams = (FrameLayout.LayoutParams) envelope.getLayoutParams();
                envelopeParams.leftMargin = leftMargin;
                envelopeParams.rightMargin = leftMargin;
                FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) content_container.getLayoutParams();
                // Content is inset 21.5 dp further than the envelope on each side, so it sits
                // inside the envelope's edges.
                contentParams.leftMargin = leftMargin + MobProjectUtil.dip2px(context, 21.5f);
                contentParams.rightMargin = leftMargin + MobProjectUtil.dip2px(context, 21.5f);
                content_container.setLayoutParams(contentParams);
                envelope.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Kept so that the blur set up in show() has a target in this layout.
        imageBlur = view.findViewById(R.id.my_img_blur);
    }

    /**
     * Gift layouts, codes 17 and 18. The top region is sized from the screen, and the arc layout's
     * scale animation drives a pulse on the portrait area.
     */
    private void drawableGiftLayoutView() {
        // The shake area is hidden here and shown again when the pulse in setHlfArcLayoutView
        // finishes, so it appears only after the animation.
        if (shake_support == 1 || niu_support == 1) {
            if (shakeParent != null) {
                shakeParent.setVisibility(View.GONE);
            }
        }
        final LinearLayout portrait_parent = view.findViewById(R.id.my_portrait_parent);
        // 设置容器尺寸
        int[] deviceSrc = DeviceUtils.getDeviceScreenWidthHeight(context);

        // 顶部区域高度为屏幕高度的60%
        int photoWith = (int) (deviceSrc[1] * 0.60);
        View  mHalfViewPager = view.findViewById(R.id.my_top_region);
        LinearLayout.LayoutParams topViewPagerParams = (LinearLayout.LayoutParams) mHalfViewPager.getLayoutParams();
        topViewPagerParams.height = photoWith;
        mHalfViewPager.setLayoutParams(topViewPagerParams);
        hlfArcLayout = view.findViewById(R.id.my_hlfarc_view);
        // The portrait area shrinks to 0.9 when the arc animation starts and returns to 1 when it
        // ends.
        hlfArcLayout.startScaleAnimation(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setHlfArcLayoutView(portrait_parent, 1f);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                setHlfArcLayoutView(portrait_parent, 0.9f);
            }
        });
        // The icon is rounded only when the layout uses RoundImageView.
        if (myImage instanceof RoundImageView) {
            ((RoundImageView) myImage).setRectAdius(15f);
        }
        FrameLayout mImageContainer = view.findViewById(R.id.my_image_parent);
        LinearLayout.LayoutParams paramsimg = (LinearLayout.LayoutParams) mImageContainer.getLayoutParams();
        paramsimg.height = (int) (photoWith * 0.65);
        mImageContainer.setLayoutParams(paramsimg);
    }

    /**
     * Banner layouts, codes 12 and 15. The media area becomes a click target that also records
     * touch coordinates for the report.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void drawableBannerLayoutView() {

        FrameLayout mTopContent = view.findViewById(R.id.my_media_splash_parent);
        mTopContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doneClick();
            }
        });
        // The listener returns false so the touch continues to the click listener. DOWN and UP are
        // therefore stored before doneClick reads them.
        mTopContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        mDownX = motionEvent.getX();
                        mRawDX = motionEvent.getRawX();
                        mDownY = motionEvent.getY();
                        mRawDY = motionEvent.getRawY();
                        mDownTime = System.currentTimeMillis();

                        break;
                    case MotionEvent.ACTION_UP:

                        mUpX = motionEvent.getX();
                        mRawUX = motionEvent.getRawX();
                        mUpY = motionEvent.getY();
                        mRawUY = motionEvent.getRawY();
                        mUpTime = System.currentTimeMillis();

                        break;
                }
                return false;
            }
        });
        int[] deviceSrc = DeviceUtils.getDeviceScreenWidthHeight(context);
        RelativeLayout.LayoutParams rawLayout = (RelativeLayout.LayoutParams) mTopContent.getLayoutParams();
        rawLayout.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        // Media area height is 35% of the screen height. On a 2000 px screen this is 700 px, at
        // full width.
        rawLayout.height = (int) (deviceSrc[1] * 0.35);
        mTopContent.setLayoutParams(rawLayout);
    }

    /**
     * Portrait layouts, codes 13 and 16. The ad image is blurred into the background, corners are
     * rounded, and media, blur and icon are positioned from the measured top-region height.
     */
    private void drawalVerticalLayoutView() {
        imageBlur = view.findViewById(R.id.my_img_blur);
        // Load errors are ignored, so the blur view keeps its layout drawable when the image
        // fails.
        AsyncImageLoader.getInstance().loadDrawable(imageUrl, new AsyncImageLoader.ImageCallback() {
            @Override
            public void onError(final Exception e) {

            }

            @Override
            public void onLoaded(final Drawable drawable) {
                if (drawable != null) {
                    setImageViewGaussianAmbiguity(null, drawable);
                }
            }
        });
        //设置圆角
        final RoundedRelativeLayout mRoundRelativeLayout = view.findViewById(R.id.my_rounded_relativeLayout);
        mRoundRelativeLayout.setRectAdius(15f);
        if (myImage instanceof RoundImageView) {
            ((RoundImageView) myImage).setRectAdius(15f);
        }

        // This local container hides the native-ad container field only inside this method.
        final FrameLayout container = view.findViewById(R.id.my_top_region);
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @SuppressWarnings("deprecation")
            public void onGlobalLayout() {
                int height = container.getHeight();
                // Rounded area, media parent and blur all get 72% of the measured height. For a
                // 1000 px region that is 720 px, and the icon's bottom margin becomes 1000 - 720 -
                // 30 dp, which places it just below that block.
                int submitHeight = (int) (height * 0.72);
                if (imageBlur != null) {
                    FrameLayout.LayoutParams paramsblur = (FrameLayout.LayoutParams) imageBlur.getLayoutParams();
                    paramsblur.height = submitHeight;
                    imageBlur.setLayoutParams(paramsblur);
                }
                RelativeLayout.LayoutParams mRoundLayout = (RelativeLayout.LayoutParams) mRoundRelativeLayout.getLayoutParams();
                mRoundLayout.height = submitHeight;
                mRoundRelativeLayout.setLayoutParams(mRoundLayout);

                int margin = ProjectUtil.dp2px(context, 30f);

                FrameLayout.LayoutParams paramsimg = (FrameLayout.LayoutParams) myImage.getLayoutParams();
                paramsimg.setMargins(0, 0, 0, height - submitHeight - margin);
                FrameLayout mRelativeLayout = view.findViewById(R.id.my_merdia_parent);
                RelativeLayout.LayoutParams paramsrgl = (RelativeLayout.LayoutParams) mRelativeLayout.getLayoutParams();
                paramsrgl.height = submitHeight;
                mRelativeLayout.setLayoutParams(paramsrgl);


                if (imageBlur != null) {
                    FrameLayout.LayoutParams paramsblur = (FrameLayout.LayoutParams) imageBlur.getLayoutParams();
                    paramsblur.height = submitHeight;
                    imageBlur.setLayoutParams(paramsblur);
                }

                // Removing the listener keeps the sizes from being applied again on every later
                // layout pass.
                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Only code 16 shows the animated shake icon here, and the custom text picks the shake
        // wording for 16 and the download wording for 13.
        if (indexType == 16) {
            shakeImageView.setVisibility(View.VISIBLE);
            shakeImageView.setImageResource(R.drawable.my_ic_sig_image_shake_new);
            Animation translateAnimation = AnimationUtils.loadAnimation(context, R.anim.my_icon_ad_shake_animation);
            shakeImageView.startAnimation(translateAnimation);
        }
        if (mTvCustom != null) {
            mTvCustom.setText(indexType == 16 ? R.string.shake_more_content : R.string.shake_download_action);
        }
    }

    /**
     * Shared content setup for all layouts. BaseFre() runs before the shake and twist flags are
     * read, and the type-specific setup runs last so it can override visibility set here.
     */
    private void indexSplashView() {
        mTitle.setText(title);
        mDesc.setText(desc);
        if (myImage != null) {
            LoadImage(imageNameUrl, myImage);
        }
        setMobAdLogo(bidObject.getAdmObject(), mTxtLogo, myLogo);
        BaseFre();
        // With either motion flag on, the shake hint animation starts and the needed sensors are
        // registered. Shake uses accelerometer and magnetic field, and twist uses the gyroscope.
        if (shake_support == 1 || niu_support == 1) {
            if (shakeParent != null) {
                shakeParent.setVisibility(View.VISIBLE);
            }
            shakeImageView.setVisibility(View.VISIBLE);
            shakeImageView.setImageResource(R.drawable.mob_anim_shake_wring);
            ((AnimationDrawable) shakeImageView.getDrawable()).start();
            mTvCustom.setText(context.getString(R.string.shake_more_content));
            mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (shake_support == 1) {
                mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
                mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_NORMAL);
            }
            if (niu_support == 1) {
                mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_NORMAL);
            }
        }

        // The close control is wired here only when btnTh is set. Click handlers wire it later
        // regardless, so after a click the close control always works.
        if (btnTh) {
            if (mClose != null) {
                // The image close button takes priority, and the text skip button is used only
                // when the layout has no image close button.
                mClose.setOnClickListener(v -> close());
            } else if (mTvClose != null) {
                mTvClose.setOnClickListener(v -> close());
            }
        }
        drawableIndexType(indexType);
    }

    /**
     * Returns null after close() or onDismiss() has cleared the root.
     */
    public View getView() {
        return view;
    }

    /**
     * Latest accelerometer values, kept for building the rotation matrix. Magnetic samples are
     * skipped until this is set.
     */
    private float[] gravity;

    private float[] geomagnetic;

    /**
     * Wraps degrees into -180..180. Java's % keeps the sign, so 190 becomes -170, -190 becomes 170
     * and -370 becomes -10.
     */
    private float normalizeAngle(float angle) {
        angle %= 360;
        if (angle > 180) {
            angle -= 360;
        } else if (angle < -180) {
            angle += 360;
        }
        return angle;
    }

    /**
     * Signed shortest difference between two wrapped angles. With current 170 and last -170, the
     * raw 340 becomes -20, so crossing the ±180 seam does not look like a large turn.
     */
    private float calculateAngleDelta(float current, float last) {
        float delta = current - last;

        if (delta > 180) {
            delta -= 360;
        } else if (delta < -180) {
            delta += 360;
        }
        return delta;
    }


    /**
     * Orientation baseline in degrees, NaN until the first magnetic sample. It is updated only
     * when the threshold is crossed, so smaller changes are always measured from the first
     * reading.
     */
    private float lastPitch = Float.NaN;
    private float lastRoll = Float.NaN;
    private float lastAzimuth = Float.NaN;
    /**
     * Placeholder put in every touch coordinate of a shake or twist report, because no touch took
     * place.
     */
    private final float shakeReplace = -999f;

    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            // Accelerometer values include gravity, so a device at rest reads about 9.8 on the
            // axis facing up. Any shake_num below that fires as soon as the first sample arrives.
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                float[] data = event.values;
                gravity = event.values.clone();
                if (Math.abs(data[0]) > shake_num || Math.abs(data[1]) > shake_num || Math.abs(data[2]) > shake_num) {
                    // Unregistering before reporting stops every sensor, so later samples cannot
                    // report again.
                    mSensorManager.unregisterListener(this);
                    mVibrator.vibrate(shakevibrate);
                    // Type 2 marks a shake. The raw accelerations are sent as the per-axis maxima,
                    // and the turn fields are zero.
                    doneshakeAndniuyiniuClick(2, data[0], data[1], data[2], 0f, 0f, 0f, 0L);
                }
            } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                // NaN means no baseline yet. The first sample's time is kept, and the turn time is
                // later measured from it.
                if (Float.isNaN(initialZAngle)) {
                    // 首次初始化角度值
                    niuInittime = System.currentTimeMillis();
                    float[] data = event.values;
                    initialXAngle = data[0];
                    initialYAngle = data[1];
                    initialZAngle = data[2];
                }
                // The first event only stores its timestamp. Later ones integrate speed over the
                // gap, for example 20,000,000 ns becomes 0.02 s, and 2 rad/s over that adds 0.04
                // rad.
                if (lastTimestamp != 0) {
                    // 计算角度变化量
                    final float dT = (event.timestamp - lastTimestamp) / 1000000000.0f; // 转换为秒
                    float[] data = event.values;
                    float deltaZ = data[2] * dT;
                    float deltaX = data[0] * dT;
                    float deltaY = data[1] * dT;
                    currentZAngle += deltaZ;
                    currentXAngle += deltaX;
                    // After this step each total is compared with the twist distance. Only a total
                    // above it counts, so turning the other way, which makes a total negative,
                    // never fires.
                    currentYAngle += deltaY;
                    //扭一扭
                    if (currentXAngle > Double.parseDouble(niuyiniu_distance) || currentYAngle > Double.parseDouble(niuyiniu_distance) || currentZAngle > Double.parseDouble(niuyiniu_distance)) {
                        //结束
                        if (!hasdoneClick) {
                            // Sensors are stopped first so that the samples arriving during
                            // vibration and reporting do nothing.
                            mSensorManager.unregisterListener(this);
                            mVibrator.vibrate(shakevibrate);
                            // Type 5 marks a twist. It reports the three accumulated angles, cut
                            // to whole numbers by the report method, and the time since the first
                            // gyroscope sample.
                            doneshakeAndniuyiniuClick(5, 0f, 0f, 0f, currentXAngle, currentYAngle, currentZAngle, System.currentTimeMillis() - niuInittime);
                        }
                    }
                }
                // Updated on every gyroscope event, so each step integrates only the time since
                // the previous sample.
                lastTimestamp = event.timestamp;
            } else {
                if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                    float[] data = event.values;
                    float xMagnetic = data[0];
                    float yMagnetic = data[1];
                    float zMagnetic = data[2];
                    geomagnetic = event.values.clone();
                    // Orientation needs both gravity and magnetic field, so magnetic samples that
                    // arrive before any accelerometer sample are ignored.
                    if (gravity == null) {
                        return;
                    }
                    float[] R = new float[9];
                    float[] I = new float[9];
                    // getRotationMatrix returns false when no valid matrix can be built from the
                    // pair, and that sample is skipped.
                    if (!SensorManager.getRotationMatrix(R, I, gravity, geomagnetic)) {
                        return;
                    }
                    float[] values = new float[3];
                    // getOrientation fills azimuth, pitch and roll in radians at indexes 0, 1 and
                    // 2. They are converted to degrees and wrapped below.
                    SensorManager.getOrientation(R, values);
                    // 获取方向角度数据
                    float pitch = normalizeAngle((float) Math.toDegrees(values[1])); // pitch
                    float roll = normalizeAngle((float) Math.toDegrees(values[2])); // roll
                    float azimuth = normalizeAngle((float) Math.toDegrees(values[0])); // azimuth
                    if (Float.isNaN(lastPitch)) {
                        // 第一次读取数据，记录旋转摆放角度，后面的数据都和记录的角度做差
                        lastPitch = pitch;
                        lastRoll = roll;
                        lastAzimuth = azimuth;
                        return;
                    }

                    float deltaPitch = calculateAngleDelta(pitch, lastPitch);
                    float deltaRoll = calculateAngleDelta(roll, lastRoll);
                    float deltaAzimuth = calculateAngleDelta(azimuth, lastAzimuth);

                    // The orientation threshold is 35 degrees unless shake_num is above 15, in
                    // which case shake_num is used as degrees. For example, 12 gives 35 and 20
                    // gives 20.
                    float replaceShake_num =  35f;
                    if(shake_num > 15){
                        replaceShake_num = shake_num;
                    }
                    if (Math.abs(deltaPitch) >= replaceShake_num || Math.abs(deltaRoll) >= replaceShake_num || Math.abs(deltaAzimuth) >= replaceShake_num) {
                        // 角度变化超过阈值，视为摇动
                        lastPitch = pitch;
                        lastRoll = roll;
                        lastAzimuth = azimuth;
                        mSensorManager.unregisterListener(this);
                        mVibrator.vibrate(shakevibrate);
                        // This path also reports type 2, passing the magnetic field values, in
                        // microtesla, where the accelerometer path passes accelerations.
                        doneshakeAndniuyiniuClick(2, xMagnetic, yMagnetic, zMagnetic, 0f, 0f, 0f, 0L);
                    }
                }
            }
        }catch (Exception e){
            LogUtil.i("MobInsertChangeView onSensorChanged Exception:" + e.getMessage());
        }
    }

    /**
     * Builds and sends the single motion-triggered click. The hasdoneClick guard makes later calls
     * return at once even if a sensor event was already queued.
     */
    private void doneshakeAndniuyiniuClick(int sld, float xmax, float ymax, float zmax, float xturn, float yturn, float zturn, long turntime) {
        try{
            if (!hasdoneClick) {
                hasdoneClick = true;
                // Adds one to the per-slot click count and stores the click time under keys formed
                // from the ad slot id. Both click paths share these keys.
                int fre = PreferanceUtil.getInt(context, "mobfre" + adSpaceid);
                PreferanceUtil.saveInt(context, "mobfre" + adSpaceid, ++fre);
                PreferanceUtil.saveLong(context, "dis" + adSpaceid, System.currentTimeMillis());
                final PointReportEntry pointReportEntry = new PointReportEntry();
                pointReportEntry.setDownx(shakeReplace);
                pointReportEntry.setDowny(shakeReplace);
                pointReportEntry.setUpx(shakeReplace);
                pointReportEntry.setUpy(shakeReplace);
                pointReportEntry.setDownPx(shakeReplace);
                pointReportEntry.setDownPy(shakeReplace);
                pointReportEntry.setUpPx(shakeReplace);
                pointReportEntry.setUpPy(shakeReplace);
                pointReportEntry.setPw(view.getWidth());
                pointReportEntry.setPh(view.getHeight());
                pointReportEntry.setUpTime(mUpTime);
                pointReportEntry.setDownTime(mDownTime);
                // Values are scaled by 100 and truncated to int. An acceleration of 12.345 is
                // reported as 1234.
                pointReportEntry.setXmaxacc((int) (Math.abs(xmax) * 100));
                pointReportEntry.setYmaxacc((int) (Math.abs(ymax) * 100));
                pointReportEntry.setZmaxacc((int) (Math.abs(zmax) * 100));
                pointReportEntry.setSld(sld);
                // Turn angles are truncated toward zero, so 0.9 reports as 0.
                pointReportEntry.setTurnx((int) xturn);
                pointReportEntry.setTurny((int) yturn);
                pointReportEntry.setTurnz((int) zturn);
                pointReportEntry.setTurntime(turntime);
                // Close handlers are attached here whatever btnTh is, so the ad can always be
                // closed after a click.
                if (mClose != null) {
                    mClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            close();
                        }
                    });
                }
                if (mTvClose != null) {
                    mTvClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            close();
                        }
                    });
                }
                // The native info's own click handling runs before the listener and corner report.
                // Any exception stops the rest and is only logged.
                mobNativeInfo.onClick(context, view, pointReportEntry);
                myInsertListener.onAdClick("");
                if (adxContainer != null && bidObject != null) {
                    adxContainer.reportAdxCornerClick(context, bidObject.getAdxListInfo(), pointReportEntry, mIsShowPub);
                }
            }
        }catch (Exception e){
            LogUtil.i("MobInsertChangeView doneshakeAndniuyiniuClick Exception:" + e.getMessage());
        }
    }

    /**
     * Holds the report from the most recent tap click. Motion clicks use their own local report.
     */
    private PointReportEntry pointReportEntry;

    /**
     * Handles taps and swipe-ups on the main ad. There is no once-only guard, so every tap
     * increments the counter and reports again.
     */
    private void doneClick() {
        try {
            int fre = PreferanceUtil.getInt(context, "mobfre" + adSpaceid);
            PreferanceUtil.saveInt(context, "mobfre" + adSpaceid, ++fre);
            PreferanceUtil.saveLong(context, "dis" + adSpaceid, System.currentTimeMillis());
            pointReportEntry = new PointReportEntry();
            pointReportEntry.setDownx(mDownX);
            pointReportEntry.setDowny(mDownY);
            pointReportEntry.setUpx(mUpX);
            pointReportEntry.setUpy(mUpY);
            pointReportEntry.setDownPx(mRawDX);
            pointReportEntry.setDownPy(mRawDY);
            pointReportEntry.setUpPx(mRawUX);
            pointReportEntry.setUpPy(mRawUY);
            // Width and height are the root's current size, which is zero if it has not been laid
            // out.
            pointReportEntry.setPw(view.getWidth());
            pointReportEntry.setPh(view.getHeight());
            pointReportEntry.setUpTime(mUpTime);
            pointReportEntry.setDownTime(mDownTime);
            if (mClose != null) {
                mClose.setOnClickListener(v -> close());
            }
            if (mTvClose != null) {
                mTvClose.setOnClickListener(v -> close());
            }
            // Here the corner click is reported before the listener is told, the opposite order to
            // motion clicks.
            mobNativeInfo.onClick(context, view, pointReportEntry);
            if (adxContainer != null && bidObject != null) {
                adxContainer.reportAdxCornerClick(context, bidObject.getAdxListInfo(), pointReportEntry, mIsShowPub);
            }
            myInsertListener.onAdClick("");
        }catch (Exception e){
            LogUtil.i("MobInsertChangeView doneClick Exception:" + e.getMessage());
        }
    }
    /**
     * Same report as doneClick, but the size and the click target are the top suspension view and
     * its own native info. It is wired only when hastwo is set.
     */
    private void doneClickTop() {
        try {
            int fre = PreferanceUtil.getInt(context, "mobfre" + adSpaceid);
            PreferanceUtil.saveInt(context, "mobfre" + adSpaceid, ++fre);
            PreferanceUtil.saveLong(context, "dis" + adSpaceid, System.currentTimeMillis());
            pointReportEntry = new PointReportEntry();
            pointReportEntry.setDownx(mDownX);
            pointReportEntry.setDowny(mDownY);
            pointReportEntry.setUpx(mUpX);
            pointReportEntry.setUpy(mUpY);
            pointReportEntry.setDownPx(mRawDX);
            pointReportEntry.setDownPy(mRawDY);
            pointReportEntry.setUpPx(mRawUX);
            pointReportEntry.setUpPy(mRawUY);
            pointReportEntry.setPw(my_top_rel_suspension.getWidth());
            pointReportEntry.setPh(my_top_rel_suspension.getHeight());
            pointReportEntry.setUpTime(mUpTime);
            pointReportEntry.setDownTime(mDownTime);
            if (mClose != null) {
                mClose.setOnClickListener(v -> close());
            }
            if (mTvClose != null) {
                mTvClose.setOnClickListener(v -> close());
            }
            mobNativeInfotop.onClick(context, my_top_rel_suspension, pointReportEntry);
            if (adxContainer != null && bidObject != null) {
                adxContainer.reportAdxCornerClick(context, bidObject.getAdxListInfo(), pointReportEntry, mIsShowPub);
            }
            myInsertListener.onAdClick("");
        }catch (Exception e){
            LogUtil.i("MobInsertChangeView doneClick Exception:" + e.getMessage());
        }
    }

    //信封动画循环播放，每轮结束后延迟4秒重新开始
    final void onEnvelopeAnimation(final View view) {
        // The delayed restart uses the root's handler. close() and onDismiss() clear it, and the
        // null check stops any further rescheduling once the root is gone.
        int count = 3;
        AnimationUtil.envelopeAnimation(view, count, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (MobAdInsertChangeView.this.view != null) {
                    MobAdInsertChangeView.this.view.postDelayed(() -> onEnvelopeAnimation(view), 4000);
                }
            }
        });
    }

    //缩放目标View，结束后显示摇一摇区域
    private void setHlfArcLayoutView(final View targetView, float value) {
        // Both axes scale together over 350 ms with linear timing. The listener is added after
        // start() but is still called at the end.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(targetView, "scaleX", value);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(targetView, "scaleY", value);

        animator1.setDuration(350);
        animator2.setDuration(350);
        animator1.setInterpolator(new LinearInterpolator());
        animator2.setInterpolator(new LinearInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator1, animator2);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if ((shake_support == 1 || niu_support == 1)) {
                    if (shakeParent != null) {
                        shakeParent.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    /**
     * Set only by gift layouts. The teardown methods call remove() on it when present.
     */
    private InsertHlfArcLayout hlfArcLayout;

    //上滑超过一半高度时触发点击
    private void setSlideOnTouchListener(final View slideView) {
        slideView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                slideView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Half the area's height at first layout is the swipe distance, for example 200 px
                // for a 400 px area. It is fixed from then on.
                final int HEIGHT_OFFSET = slideView.getHeight() / 2;
                slideView.setOnTouchListener(new View.OnTouchListener() {
                    float startY;
                    boolean isSlidingUp = false;

                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                startY = event.getY();
                                isSlidingUp = false;
                                break;
                            // The flag is recomputed on every move, so sliding back below the
                            // distance before lifting cancels the click.
                            case MotionEvent.ACTION_MOVE:
                                float moveY = event.getY();
                                float deltaY = startY - moveY;
                                // MOVE only records whether the swipe is past the offset, and
                                // performClick runs once on UP.
                                if (deltaY > HEIGHT_OFFSET) {
                                    isSlidingUp = true;
                                } else {
                                    isSlidingUp = false;
                                }
                                break;
                            case MotionEvent.ACTION_UP:
                                if (!isSlidingUp) {
                                    break;
                                }
                                MobAdInsertChangeView.this.view.performClick();
                                break;
                            default:
                                break;
                        }
                        // Returning true consumes every event, so the area's own click listeners
                        // never fire and only the swipe can click.
                        return true;
                    }
                });
            }
        });
    }


    /**
     * The cases pair the index codes exactly as indexType() does, so each layout gets only the
     * setup whose views it contains. Other codes do nothing.
     */
    public void drawableIndexType(int indexType) {
        switch (indexType) {
            case 12:
            case 15:
                drawableBannerLayoutView();
                break;
            case 11:
            case 14:
                drawableEnvelopeLayoutView();
                break;
            case 13:
            case 16:
                drawalVerticalLayoutView();
                break;
            case 17:
            case 18:
                drawableGiftLayoutView();
                break;
            default:
                break;
        }
    }

    private int indexType(int index) {
        switch (index) {
            case 12:
            case 15:
                return R.layout.my_insert_horizontal_template;
            case 11:
            case 14:
                return R.layout.my_insert_envelope_template;
            case 13:
            case 16:
                return R.layout.my_insert_portrait_template;
            case 17:
            case 18:
                return R.layout.my_insert_portrait_red_template;
            default:
                return 0;
        }
    }

    /**
     * Accuracy changes are ignored, and thresholds apply to the raw values whatever their
     * accuracy.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Loads the icon asynchronously and sets it only when a drawable arrives. Errors leave the
     * current image in place.
     */
    private void LoadImage(String logoUrl, final ImageView myIconImg) {
        if (myIconImg == null) {
            return;
        }
        try {
            AsyncImageLoader.getInstance().loadDrawable(logoUrl, new AsyncImageLoader.ImageCallback() {
                @Override
                public void onError(final Exception e) {

                }

                @Override
                public void onLoaded(final Drawable drawable) {
                    if (drawable != null) {
                        myIconImg.setImageDrawable(drawable);
                    }
                }
            });
        }catch (Exception e){
            LogUtil.i("MobInsertChangeView LoadImage Exception:" + e.getMessage());
        }


    }

    public int getIndexType() {
        return indexType;
    }

    /**
     * Full teardown run by the close controls and by popup dismissal. It reports the close,
     * notifies the listener, then releases handler callbacks, popup, sensors, player, arc layout
     * and blur bitmap.
     */
    private void close() {
        try {
            MobProjectUtil.AdCloseReport(bidObject, context);
            myInsertListener.onAdDismiss("");
            if (view != null && view.getHandler() != null) {
                view.getHandler().removeCallbacksAndMessages(null);
                view = null;
            }
            // Clearing the dismiss listener first stops the dismiss from calling close() a second
            // time.
            if (popupWindow != null) {
                popupWindow.setOnDismissListener(null);
                popupWindow.dismiss();
            }
            if (mSensorManager != null) {
                mSensorManager.unregisterListener(this);
            }
            if (myJzvdStd != null) {
                // The player is reset and its media interface released, so a video ad cannot be
                // replayed after closing.
                myJzvdStd.reset();
                myJzvdStd.mediaInterface.release();
            }
            if (hlfArcLayout != null) {
                hlfArcLayout.remove();
            }
            if (mBitmapdoBlur != null && !mBitmapdoBlur.isRecycled()) {
                mBitmapdoBlur.recycle();
                mBitmapdoBlur = null;
            }
        }catch (Exception e){
            LogUtil.i("MobInsertChangeView close Exception:" + e.getMessage());
        }
    }


    /**
     * Same release as close(), but without the close report, the listener call, player release or
     * bitmap recycling.
     */
    public void onDismiss() {
        try {
            if (view != null && view.getHandler() != null) {
                view.getHandler().removeCallbacksAndMessages(null);
                view = null;
            }
            if (popupWindow != null) {
                popupWindow.setOnDismissListener(null);
                popupWindow.dismiss();
            }
            if (mSensorManager != null) {
                mSensorManager.unregisterListener(this);
            }
            if (hlfArcLayout != null) {
                hlfArcLayout.remove();
            }
        }catch (Exception e){
            LogUtil.i("MobInsertChangeView onDismiss Exception:" + e.getMessage());
        }
    }

    /**
     * A drawable, when given, is used in place of the bitmap and must be a BitmapDrawable. The
     * image is downscaled to a fifth on each side before blurring, so 1000x500 becomes 200x100.
     */
    private void setImageViewGaussianAmbiguity(Bitmap bitmap, Drawable drawable) {
        try {
            if (imageBlur != null) {
                imageBlur.setVisibility(View.VISIBLE);
                if (drawable != null) {
                    bitmap = ((BitmapDrawable) drawable).getBitmap();
                } else if (bitmap == null) {
                    bitmap = null;
                }
                if (bitmap != null) {
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 5, bitmap.getHeight() / 5, false);
                    // Blur radius is 8 on the small copy. Any failure is swallowed, and the blur
                    // view stays visible with whatever it held.
                    mBitmapdoBlur = DeviceUtils.doBlur(scaledBitmap, 8, true);
                    imageBlur.setImageBitmap(mBitmapdoBlur);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Displays the ad. The native container is sized, the popup is shown over the activity, and
     * then either the image path or the video path reports display and sets up the blur and corner
     * marker.
     */
    public void show() {
        try {
            //按屏幕尺寸比例设置container的宽高
            int[] deviceSrc = DeviceUtils.getDeviceScreenWidthHeight(this.context);
            final ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            if (layoutParams != null) {
                if (layoutParams instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) container.getLayoutParams();
                    frameParams.width = (int) (deviceSrc[0] * 0.9);
                    frameParams.height = (int) (deviceSrc[1] * 0.8);
                }
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) container.getLayoutParams();
                    linearParams.width = (int) (deviceSrc[0] * 0.9);
                    linearParams.height = (int) (deviceSrc[1] * 0.8);
                }
            }

            // Full screen and focusable. Any dismissal, including back presses, runs close().
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setOnDismissListener(() -> close());
            // Context must be an Activity. Any other type throws here, the outer catch logs it and
            // nothing is shown.
            Activity activity = (Activity) context;
            // The popup is not shown for a finishing or destroyed activity, but image loading and
            // display reporting below still run.
            if (activity != null && activity.getWindow() != null && !activity.isFinishing() && !activity.isDestroyed()) {
                popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
            // Type 1 is an image ad. Display is reported only after the image loads, and a load
            // error reports a failure code.
            if (mobNativeInfo.getAdtype() == 1) {
                AsyncImageLoader.getInstance().loadDrawable(imageUrl, new AsyncImageLoader.ImageCallback() {
                    @Override
                    public void onError(final Exception e) {
                        myInsertListener.onAdFailed("8502");
                    }

                    @Override
                    public void onLoaded(final Drawable drawable) {
                        mobNativeInfo.onDisplay(context, view);
                        myImageView.setVisibility(View.VISIBLE);
                        myInsertListener.onAdDisplay("");
                        // Two separate mutable copies let the main image and the top suspension
                        // view change density or state without affecting each other or the cached
                        // drawable.
                        Drawable newd = drawable.getConstantState().newDrawable().mutate();
                        Drawable topDrawable = drawable.getConstantState().newDrawable().mutate();
                        if (newd instanceof BitmapDrawable) {
                            ((BitmapDrawable) newd).setTargetDensity(DisplayMetrics.DENSITY_DEFAULT);
                        }
                        if (topDrawable instanceof BitmapDrawable) {
                            ((BitmapDrawable) topDrawable).setTargetDensity(DisplayMetrics.DENSITY_DEFAULT);
                        }
                        myImageView.setImageDrawable(newd);
                        inittopView(view, topDrawable, title, desc, bidObject);
                        // With hastwo the suspension view is its own click target and records
                        // touches for its report. Otherwise it forwards taps to the main click.
                        if (hastwo) {
                            my_top_rel_suspension.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    doneClickTop();
                                }
                            });
                            my_top_rel_suspension.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    switch (motionEvent.getAction()) {
                                        case MotionEvent.ACTION_DOWN:

                                            mDownX = motionEvent.getX();
                                            mRawDX = motionEvent.getRawX();
                                            mDownY = motionEvent.getY();
                                            mRawDY = motionEvent.getRawY();
                                            mDownTime = System.currentTimeMillis();

                                            break;
                                        case MotionEvent.ACTION_UP:

                                            mUpX = motionEvent.getX();
                                            mRawUX = motionEvent.getRawX();
                                            mUpY = motionEvent.getY();
                                            mRawUY = motionEvent.getRawY();
                                            mUpTime = System.currentTimeMillis();

                                            break;
                                    }
                                    return false;
                                }
                            });
                        }else {
                            if(my_top_rel_suspension !=null) {
                                my_top_rel_suspension.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        doneClick();
                                    }
                                });
                            }
                        }
                        // The same loaded drawable feeds the blurred backdrop.
                        setImageViewGaussianAmbiguity(null, drawable);
                        // With a non-empty corner list, the first entry is dropped when mIsShowPub
                        // is set, and the remaining entries are drawn and their display reported.
                        if (adxContainer != null && bidObject != null) {
                            if (!bidObject.getAdxListInfo().isEmpty()) {
                                if (mIsShowPub) {
                                    if (bidObject.getAdxListInfo().size() > 0) {
                                        bidObject.getAdxListInfo().remove(bidObject.getAdxListInfo().get(0));
                                    }
                                }
                                adxContainer.setAdxFramAdvertisement(context, bidObject.getAdxListInfo());
                                adxContainer.reportAdxDisplay(context, mobNativeInfo, bidObject.getAdxListInfo(), view);
                            }
                        }
                    }
                });
            } else {
                // Every ad type other than 1 takes this branch, and it uses the player built in
                // the constructor for type 2.
                LogUtil.i("loadDrawable show MediaView");
                mediaView.setVisibility(View.VISIBLE);
                mediaView.removeAllViews();
                mediaView.addView(myJzvdStd);
                // Playback continues from the preload started in the constructor. Display is
                // reported at once, without waiting for the first frame.
                myJzvdStd.startVideoAfterPreloading();
                myImageView.setVisibility(View.GONE);
                mobNativeInfo.onDisplay(context, view);
                myInsertListener.onAdDisplay("");
                // A frame from the video URL feeds the blurred backdrop. Failures are only logged,
                // and the finally block always releases the retriever.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(bidObject.getAdmObject().getVideoObject().getVurl());
                    Bitmap bitmap = retriever.getFrameAtTime();
                    setImageViewGaussianAmbiguity(bitmap, null);
                } catch (Exception ex) {
                    LogUtil.i("MobInsertChangeView show frame Exception:" + ex.getMessage());
                } finally {
                    retriever.release();
                }
                if (adxContainer != null && bidObject != null) {
                    if (!bidObject.getAdxListInfo().isEmpty()) {
                        if (mIsShowPub) {
                            if (bidObject.getAdxListInfo().size() > 0) {
                                bidObject.getAdxListInfo().remove(bidObject.getAdxListInfo().get(0));
                            }
                        }
                        adxContainer.setAdxFramAdvertisement(context, bidObject.getAdxListInfo());
                        adxContainer.reportAdxDisplay(context, mobNativeInfo, bidObject.getAdxListInfo(), view);
                    }
                }
            }
        }catch (Exception e){
            LogUtil.i("MobInsertChangeView show Exception:" + e.getMessage());
        }
    }
}
