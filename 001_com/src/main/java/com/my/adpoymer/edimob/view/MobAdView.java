/*
 * Builds and shows one native ad inside this RelativeLayout. The constructor reads the draw type
 * from the bid and calls loadAd, which inflates one of several layouts into this view and stores a
 * matching holder of child views as its tag. render must be called afterwards. It runs on the UI
 * thread to fill images, text and video, and, under the click-frequency and interval limits set by
 * the optimize object, it turns on shake, orientation or twist triggers through the sensors. Taps,
 * swipes and sensor triggers all end in a PointReportEntry passed to the entry's onClick and in
 * the listener's click callback. The first time the window becomes visible, the display is
 * reported and an entry animation may start.
 */
package com.my.adpoymer.edimob.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.my.adpoymer.R;
import com.my.adpoymer.activity.MyWebActivity;
import com.my.adpoymer.ad.tailor.custom.ChannelFreemeControl;
import com.my.adpoymer.ad.tailor.util.TailorDeviceUtils;
import com.my.adpoymer.ad.tailor.util.TailorLogUtils;
import com.my.adpoymer.ad.tailor.util.TailorUtils;
import com.my.adpoymer.config.MyExtraSlot;
import com.my.adpoymer.edimob.interfaces.MyNativeListener;
import com.my.adpoymer.edimob.jzvd.MyJzvdStd;
import com.my.adpoymer.edimob.model.MobNativeInfo;
import com.my.adpoymer.edimob.model.PointReportEntry;
import com.my.adpoymer.edimob.model.edimob.AdmObject;
import com.my.adpoymer.edimob.model.edimob.AppObject;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;
import com.my.adpoymer.edimob.util.MobProjectUtil;
import com.my.adpoymer.edimob.view.animators.MobJumpInterpolator;
import com.my.adpoymer.util.AsyncImageLoader;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.PreferanceUtil;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.view.RoundImageView;
import com.my.adpoymer.weiget.AdCornerMarkView;
import com.my.adpoymer.weiget.AdCornerView;
import com.my.adpoymer.weiget.CloseImagevIew;
import com.my.adpoymer.weiget.TintedBitmapDrawable;
import com.my.adpoymer.weiget.util.AnimationUtil;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;
import java.util.Map;

public class MobAdView extends RelativeLayout implements View.OnTouchListener, SensorEventListener{

	/**
	 * Used for inflating, preferences, sensors and starting activities. render and the logo
	 * callbacks do UI work only when DeviceUtils.getActivity resolves this context to an Activity.
	 */
	private Context context;
	/**
	 * Suffix of the stored "mobfre" and "dis" preference keys, so each ad space keeps its own
	 * click count and last-click time.
	 */
	protected String adSpaceid;
	private MyNativeListener listener;
	public double price;
	private int nativeType;
	/**
	 * Result of inflating with this view as root, so it refers to this same object. It stays null
	 * when nativeType is not 1 to 7, and loadAd then returns before any listener is wired.
	 */
	MobAdView view;
	private TextView my_app_version_gongnengjieshao, my_app_version_yinsixieyi, my_app_version_quanxian, my_app_version_develop, my_app_version, my_app_name, my_app_icp, my_app_age;
	private RelativeLayout my_linder_appinfo;

	/**
	 * Only the holder for the current nativeType is filled. render reads only that one, so the
	 * others stay null.
	 */
	OneHolder oneHolder;
	ThreeHolder threeHolder;
	FiveHolder fiveHolder;
	CustomHolder customHolder;

	private String mTitle, mDes, mImageUrl, mIconUrl;
	private BidObject mBidObject;
	private MobNativeInfo mNativeEntry;

	/**
	 * Pixel size converted from the constructor's dp arguments. It stays 0 unless width or height
	 * is positive, and draw types 6 and 7 use it only when the bid has no AdmObject.
	 */
	private int mWidth = 0;
	private int mHigh = 0;

	private MyJzvdStd myJzvdStd;

	//Shake
	private FrameLayout frame_shake;
	private CloseImagevIew closeView;
	/**
	 * Per-axis acceleration threshold for the shake trigger, default 15. It is replaced by the
	 * first number of the shake string, and a parsed 0 falls back to 15. It also picks the
	 * orientation threshold in onSensorChanged.
	 */
	private int shake_num = 15;
	/**
	 * Vibration length in milliseconds passed to Vibrator.vibrate when a sensor trigger fires.
	 */
	private int shakevibrate = 500;
	/**
	 * Written into every coordinate field of a sensor-triggered click report, because no touch
	 * took place.
	 */
	private float shake_replace = -999;
	private Vibrator mVibrator;
	private int shake_support = 0;
	private int niu_support = 0;
	/**
	 * Set by the first sensor click, so a view reports at most one shake or twist click.
	 */
	private boolean hasdoneClick = false;
	/**
	 * True while the window is visible. The accelerometer branch and the sensor click step do
	 * nothing while it is false.
	 */
	private boolean canchufask = false;
	/**
	 * Frequency value read from the optimize object and passed to MobFreClient together with the
	 * ad space id.
	 */
	private int fre = 1;
	private ImageView mob_img_shake;
	/**
	 * Makes the display report and the entry animation run only on the first VISIBLE callback.
	 */
	private boolean impressFinish = false;
	/**
	 * Controls whether render binds the reporting close handler. It comes from isCloseBtnClick and
	 * is forced back to true when the shake sensors check fails.
	 */
	protected boolean btnTh = true;
	private OptimizeObject mOptimizeObject;
	/**
	 * Swipe distance in pixels, taken from the first "_" segment of the slide string (for example
	 * "40_x" gives 40). A nonzero value turns on the swipe overlay, and a rightward drag longer
	 * than this arms the fling click.
	 */
	private int hua_support = 0;
	private GestureDetector gestureDetector = null;
	/**
	 * Positions and times recorded on the swipe overlay. getPointReportEntry reports them when
	 * slied is 1.
	 */
	private float mSlideDownX, mSlideDownY;
	private float mSlideUpX, mSlideUpY;
	private float mSlideMoveX, mSlideMoveY;
	private long mSlideDownTime = 0;
	private long mSlideUpTime = 0;
	private long mSlideMoveTime = 0;
	private float mSlideRawDX, mSlideRawDY;
	private float mSlideRawUX, mSlideRawUY;
	private float mSlideMoveRawDX, mSlideMoveRawDY;
	private float mSlideMoveRawUX, mSlideMoveRawUY;
	private RelativeLayout slide_view_content;
	/**
	 * Last tap positions, both view-relative and raw screen values, with their times in
	 * milliseconds. They are reported for taps and swipes-off clicks (slied 0), and their times
	 * are also copied into sensor clicks.
	 */
	private float mDownX, mDownY;
	private float mUpX, mUpY;
	private float mRawDX, mRawDY;
	private float mRawUX, mRawUY;
	private long mDownTime = 0;
	private long mUpTime = 0;
	private AnimationDrawable animationDrawable;

	private SensorManager mSensorMgr;
	/**
	 * Latest accelerometer and magnetic readings. getRotationMatrix needs both, and gravity is
	 * refreshed only while canchufask is true.
	 */
	private float[] gravity, geomagnetic;
	/**
	 * The initial angles are NaN until the first gyroscope event. The current angles accumulate
	 * rate times elapsed seconds on each axis from then on.
	 */
	private float initialXAngle = Float.NaN, initialYAngle = Float.NaN,initialZAngle = Float.NaN;
	private float currentXAngle = 0.0f, currentYAngle = 0.0f,currentZAngle = 0.0f;
	/**
	 * Timestamp of the previous gyroscope event in nanoseconds. A value of 0 means none has
	 * arrived yet, so the first event only stores its time.
	 */
	private long lastTimestamp = 0;
	private long niuInittime = 0;;
	/**
	 * Twist threshold text. It is parsed as a double on every gyroscope event and compared with
	 * each accumulated angle.
	 */
	private String niuyiniu_distance;

	// 上一次的角度值
	private float lastPitch = Float.NaN;
	/**
	 * Baseline orientation in degrees. It is set by the first magnetic reading and moved only when
	 * a threshold is crossed, so deltas are measured from the last trigger point, not from the
	 * last sample.
	 */
	private float lastRoll = Float.NaN;
	private float lastAzimuth = Float.NaN;

	/**
	 * Holds the latest downscaled, blurred copy of the main image.
	 */
	private Bitmap mBitmapdoBlur;


	/**
	 * Sets the drawable at once. Unlike the URL overload, it does not check mview for null.
	 */
	public void LoadImage(Drawable d,ImageView mview) {
		mview.setImageDrawable(d);
	}

	/**
	 * Fetches the URL through the shared loader and applies the result inside the callback. Load
	 * errors are ignored, and a null drawable leaves the current image in place.
	 */
	public void LoadImage(String mImageUrl,final ImageView mview) {
		if (mview == null) return;
		AsyncImageLoader.getInstance().loadDrawable(mImageUrl,
				new AsyncImageLoader.ImageCallback() {
					@Override
					public void onError(Exception e) { }
					@Override
					public void onLoaded(final Drawable arg0) {
						if(arg0!=null){
							mview.setImageDrawable(arg0);
						}
					}
				});
	}

	/**
	 * Stores the inputs and resolves the draw type: the bid's draw type 1 becomes 5 when isDayima
	 * matches the slot name. It parses the slide setting and then calls loadAd, so the child views
	 * exist as soon as construction ends. Any error while parsing the slide setting is swallowed
	 * and leaves hua_support at 0.
	 */
	public MobAdView(Context context, MobNativeInfo entry,
			BidObject mBidObject,OptimizeObject mOptimizeObject,
			MyNativeListener listener, int width, int height){
		super(context);

		this.context = context;
		this.listener = listener;
		this.mNativeEntry = entry;
		this.mOptimizeObject = mOptimizeObject ;
		this.mBidObject = mBidObject ;
		nativeType = mBidObject.getAdmObject().getDrawtype();
		if(ChannelFreemeControl.isDayima("ubix")&&nativeType==1){
			nativeType = 5;
		}
		LogUtil.i("nativeType:" + nativeType);

		// Both sizes are converted when either one is positive. For example, width 300 with height
		// 0 gives mWidth = dip2px(300) and mHigh = dip2px(0).
		if (width > 0 || height > 0) {
			mWidth = ProjectUtil.dip2px(context, width);
			mHigh = ProjectUtil.dip2px(context, height);
		}

		adSpaceid = this.mBidObject.getMobAdSpcaeId();

		try {
			if(this.mOptimizeObject!=null){
				String str_slide = mOptimizeObject.getSlide();//hua_support
				if(!TextUtils.isEmpty(str_slide)){
					String[] str_slide_to = str_slide.split("_");
					hua_support= DeviceUtils.stringToInt(str_slide_to[0]);
				}
			}
		}catch (Exception e){}

		loadAd();
	}

	/**
	 * Inflates the layout for nativeType into this view, binds the holder, then wires the corner
	 * view, the swipe overlay or the plain tap listeners, the app info rows and the close view. On
	 * later calls the holder is read back from the tag instead of inflating again.
	 */
	@SuppressLint("ClickableViewAccessibility")
	public void loadAd(){

		mTitle = mNativeEntry.getTitle();
		mDes = mNativeEntry.getDescription();
		mImageUrl = mNativeEntry.getImgUrl();

		// For ad type 2 the player is created and starts preloading here. render attaches it and
		// starts playback only when the bid's video URL is non-null.
		if (mNativeEntry.getAdtype() == 2) {
			myJzvdStd = new MyJzvdStd(context,mBidObject);
			myJzvdStd.setUp(mBidObject.getAdmObject().getVideoObject().getVurl(),"");
			myJzvdStd.startPreloading();
		}

		// Types 1/2 share OneHolder, 3/4 share ThreeHolder, 5 uses FiveHolder and 6/7 use
		// CustomHolder. getDayimaLayoutInflater may swap the default layout for some channels, and
		// any other type leaves view null.
		switch (nativeType) {
			case 1:
			case 2:{
				if (view == null) {
					oneHolder = new OneHolder();
					if (nativeType == 1){
						view = (MobAdView) LayoutInflater.from(context).inflate(getDayimaLayoutInflater(nativeType, R.layout.mob_pic_title_logo, "ubix"), this);
					}else {
						view = (MobAdView) LayoutInflater.from(context)
								.inflate(getDayimaLayoutInflater(nativeType,R.layout.mob_pic_two,"ubix"), this);
					}
					oneHolder.rel_img_one = (RelativeLayout) view.findViewById(R.id.rel_img_one);
					oneHolder.img_icon_one =  (ImageView) view.findViewById(R.id.img_icon_one);
					oneHolder.img_one =  (ImageView) view.findViewById(R.id.img_one);
					oneHolder.txt_one =  (TextView) view.findViewById(R.id.txt_one);
					oneHolder.rel_one =  (RelativeLayout) view.findViewById(R.id.rel_one);
					oneHolder.txt_one_desc =  (TextView) view.findViewById(R.id.txt_one_desc);
					oneHolder.mob_txt_logo =  (TextView) view.findViewById(R.id.mob_txt_logo);
					oneHolder.img_logo_one =  (ImageView) view.findViewById(R.id.mob_image_logo);
					oneHolder.my_img_blur = (ImageView) view.findViewById(R.id.my_img_blur);
					oneHolder.ly_native_ad_container = (FrameLayout)view.findViewById(R.id.my_native_ad_container);
					oneHolder.mediaVideoPlayer = (FrameLayout)view.findViewById(R.id.media_my_play_one);
					view.setTag(oneHolder);
				}else{
					oneHolder = (OneHolder) view.getTag();
				}

			}break;
			case 3:
			case 4:{
				if (view == null) {
					if (nativeType == 3){
						view = (MobAdView) LayoutInflater.from(context)
								.inflate(getDayimaLayoutInflater(nativeType,R.layout.mob_pic_threenew,"ubix"), this);
					}else {
						view = (MobAdView) LayoutInflater.from(context)
								.inflate(R.layout.mob_pic_four, this);
					}
					threeHolder = new ThreeHolder();
					threeHolder.img_three =  (ImageView) view.findViewById(R.id.img_three);
					threeHolder.txt_three =  (TextView) view.findViewById(R.id.txt_three);
					threeHolder.rel_three =  (RelativeLayout) view.findViewById(R.id.rel_three);
					threeHolder.txt_ly_desc =  (TextView) view.findViewById(R.id.my_txt_desc);
					threeHolder.mob_txt_logo =  (TextView) view.findViewById(R.id.mob_txt_logo);
					threeHolder.img_logo_three =  (ImageView) view.findViewById(R.id.mob_image_logo);
					threeHolder.ly_native_ad_container = (FrameLayout)view.findViewById(R.id.my_native_ad_container);
					threeHolder.mediaVideoPlayer = (FrameLayout)view.findViewById(R.id.media_my_play_three);
					view.setTag(threeHolder);
				} else {
					threeHolder = (ThreeHolder) view.getTag();
				}
			}break;
			case 5: {
				if (view == null) {
					view = (MobAdView) LayoutInflater.from(context)
							.inflate(R.layout.mob_pic_five, this);
					fiveHolder = new FiveHolder();
					fiveHolder.rel_five =  (RelativeLayout) view.findViewById(R.id.rel_five);
					fiveHolder.img_five_da_icon =  (ImageView) view.findViewById(R.id.img_five_da_icon);
					fiveHolder.txt_five_title =  (TextView) view.findViewById(R.id.txt_five_title);
					fiveHolder.txt_five =  (TextView) view.findViewById(R.id.txt_five);
					fiveHolder.img_five =  (ImageView) view.findViewById(R.id.img_five);
					fiveHolder.img_icon_five =  (ImageView) view.findViewById(R.id.img_icon_five);
					fiveHolder.mob_txt_logo =  (TextView) view.findViewById(R.id.mob_txt_logo);
					fiveHolder.img_logo_five =  (ImageView) view.findViewById(R.id.mob_image_logo);
					fiveHolder.ly_native_ad_container = (FrameLayout)view.findViewById(R.id.my_native_ad_container);
					fiveHolder.mediaVideoPlayer = (FrameLayout)view.findViewById(R.id.media_my_play_five);
					view.setTag(fiveHolder);
				} else {
					fiveHolder = (FiveHolder) view.getTag();
				}

			}break;
			case 6:
			case 7:{
				if (view == null) {
					if (nativeType == 6){
						view = (MobAdView) LayoutInflater.from(context)
								.inflate(R.layout.pic_custom_icon_template, this);
					} else {
						view = (MobAdView) LayoutInflater.from(context)
								.inflate(R.layout.pic_custom_child_template, this);
					}
					customHolder = new CustomHolder();
					customHolder.ly_native_ad_container = (NativeAdContainer) view.findViewById(R.id.ly_native_ad_container);
					customHolder.my_three_parent = (LinearLayout) view.findViewById(R.id.my_three_parent);
					customHolder.image_icon = (ImageView) view.findViewById(R.id.img_icon);
					customHolder.tvTitle = (TextView) view.findViewById(R.id.txt_title);
					customHolder.tvDescription = (TextView) view.findViewById(R.id.txt_description);
					customHolder.tvAdLogo = (ImageView) view.findViewById(R.id.ly_img_gg);
					customHolder.txt_logo = (TextView) view.findViewById(R.id.ly_gg);
					customHolder.my_frame_shake = (FrameLayout) view.findViewById(R.id.my_frame_shake);
					customHolder.my_img_shake = (ImageView) view.findViewById(R.id.my_img_shake);
					customHolder.my_container_parent = (RelativeLayout) view.findViewById(R.id.my_container_parent);
					// The custom container gets the rounded background with a random fill color
					// the first time, when its tag is still null. When a tag exists, the color is
					// read back from that tag.
					try {
						if (customHolder.my_container_parent.getTag() == null){
							GradientDrawable rcb = (GradientDrawable) getResources().getDrawable(R.drawable.round_custom_bg);
							rcb.setColor(MobProjectUtil.getRandomBackgroundColor());
							customHolder.my_container_parent.setBackgroundDrawable(rcb);
							customHolder.my_container_parent.setTag(""+MobProjectUtil.getRandomBackgroundColor());
						}else {
							GradientDrawable rcb = (GradientDrawable) getResources().getDrawable(R.drawable.round_custom_bg);
							rcb.setColor((Integer) customHolder.my_container_parent.getTag());
							customHolder.my_container_parent.setBackgroundDrawable(rcb);
						}
						// my_linder_appinfo is assigned only in initNativeSixView, which runs
						// later in this method, so on the first loadAd it is still null here.
						if (my_linder_appinfo != null) my_linder_appinfo.setVisibility(GONE);
						frame_shake = (FrameLayout) view.findViewById(R.id.frame_shake);
					} catch (Exception e) { }

					view.setTag(customHolder);
				} else {
					customHolder = (CustomHolder) view.getTag();
				}
			}break;
		}
		if (view == null) {
			return;
		}
		// The corner view is optional in a layout. When it is present, its inner mark view
		// receives the adx list in render and the extra display and click reports.
		adxAdCornerView = view.findViewById(R.id.ad_corner_view);
		if (adxAdCornerView != null){
			adxAdCornerView.setTypeView(context, "_natives");
			adxContainer = (AdCornerMarkView)adxAdCornerView.findViewById(R.id.adx_corner_content);
		}
		// The swipe overlay is used only when a slide distance is configured and the layout
		// contains slide_view_content. Its presence also disables the plain tap listeners below.
		if (hua_support != 0){
			slide_view_content = (RelativeLayout) view.findViewById(R.id.slide_view_content);
			if (slide_view_content != null){
				slide_view_content.setVisibility(View.VISIBLE);
				final ImageView imageView = (ImageView) view.findViewById(R.id.slide_parting);
				final View parting = view.findViewById(R.id.parting_view);
				// The hint animation needs the measured width of parting_view, so it waits for the
				// first global layout and removes itself to run once. For example, width 700
				// slides the hint 700 - 100 = 600 px over 1500 ms.
				ViewTreeObserver vto = parting.getViewTreeObserver();
				vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						parting.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						int width = parting.getMeasuredWidth();
						AnimationUtil.slideLayout(imageView, width - width/7, 1500);

					}
				});
				// onDown records the start x. onScroll sets toRight when the current x minus the
				// start exceeds hua_support, and onFling then hides the overlay and reports a
				// click with slied 1. Example: hua_support 100, start 50, finger at 200 gives 150
				// > 100, so a fling clicks.
				gestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {
					private float startX;
					private boolean toRight= false;
					@Override
					public boolean onDown(@NonNull MotionEvent e) {
						startX = e.getX();
						return false;
					}
					@Override
					public void onShowPress(@NonNull MotionEvent e) {}
					@Override
					public boolean onSingleTapUp(@NonNull MotionEvent e) {
						return false;
					}
					@Override
					public boolean onScroll(MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
						try {
							toRight = e2.getX() - startX > hua_support;
						} catch (Exception e) {  }
						return false;
					}
					@Override
					public void onLongPress(@NonNull MotionEvent e) {}
					@Override
					public boolean onFling(MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {
						if (toRight){
							if (slide_view_content != null) slide_view_content.setVisibility(View.GONE);
							doneClick(parting,1);
						}
						return false;
					}
				});
				// Records the raw touch data before handing each event to the detector. Returning
				// true consumes every event, so the overlay keeps receiving the move and up events
				// that scroll and fling detection need.
				slide_view_content.setOnTouchListener((v, event) -> {
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							mSlideDownX = event.getX();
							mSlideRawDX = event.getRawX();
							mSlideDownY = event.getY();
							mSlideRawDY = event.getRawY();
							mSlideDownTime = System.currentTimeMillis();
							break;
						case MotionEvent.ACTION_UP:
							mSlideUpX = event.getX();
							mSlideRawUX = event.getRawX();
							mSlideUpY = event.getY();
							mSlideRawUY = event.getRawY();
							mSlideUpTime = System.currentTimeMillis();
							break;
						case MotionEvent.ACTION_MOVE:
							mSlideMoveX = event.getX();
							mSlideMoveRawUX = event.getRawX();
							mSlideMoveY = event.getY();
							mSlideMoveRawUY = event.getRawY();
							mSlideMoveTime = System.currentTimeMillis();
							break;
						default:
							break;
					}
					gestureDetector.onTouchEvent(event);
					return true;
				});
			}
		}
		initNativeSixView(view);
		frame_shake = (FrameLayout) view.findViewById(R.id.frame_shake);
		mob_img_shake = (ImageView) view.findViewById(R.id.mob_img_shake);

		// Without a swipe overlay, the whole view is clickable and isFastClick filters rapid
		// repeats. The touch listener returns false, so it only records coordinates, and because
		// it runs before the click is dispatched, the up values are set when doneClick reads them.
		if (slide_view_content == null){
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!MobProjectUtil.isFastClick()) {
						doneClick(view,0);
					}
				}
			});
			view.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							mDownX = event.getX();
							mRawDX = event.getRawX();
							mDownY = event.getY();
							mRawDY = event.getRawY();
							mDownTime = System.currentTimeMillis();
							break;
						case MotionEvent.ACTION_UP:
							mUpX = event.getX();
							mRawUX = event.getRawX();
							mUpY = event.getY();
							mRawUY = event.getRawY();
							mUpTime = System.currentTimeMillis();
							break;
						default:
							break;
					}
					return false;
				}
			});
		}
		// Only located here. A click handler is attached in render, when btnTh is true, and
		// replaced after any click.
		closeView = (CloseImagevIew) view.findViewById(R.id.icon_close);

	}
	/**
	 * Does all UI filling on the activity's UI thread, and nothing happens if the context does not
	 * resolve to an Activity. Any exception inside is printed and ends the rest of the run, so for
	 * example a bad shake string also skips the close handler and the adx binding.
	 */
	public void render(){
		final Activity mAct = DeviceUtils.getActivity(context);
		if (mAct != null) {
			mAct.runOnUiThread(new Runnable() {

				@Override
				public void run() {

					try {

						MobNativeInfo entry = mNativeEntry;
						mTitle = entry.getTitle();
						mDes = entry.getDescription();
						mImageUrl = entry.getImgUrl();
						mIconUrl = entry.getIconUrl();
						AdmObject admObject = mBidObject.getAdmObject();


						switch (nativeType) {
							case 1:
							case 2: {
								// The image loads asynchronously, and the result is posted back to
								// the UI thread before views are touched. When isSfcz matches,
								// rel_one is first resized from the bid's custom parameters,
								// starting from defaults of 600 by 1110.
								if (oneHolder.img_one != null) {
									AsyncImageLoader.getInstance().loadDrawable(mImageUrl,
											new AsyncImageLoader.ImageCallback() {

												@Override
												public void onError(Exception arg0) {

												}

												@Override
												public void onLoaded(final Drawable arg0) {
													Activity mAct = DeviceUtils.getActivity(context);
													if (mAct != null) {
														mAct.runOnUiThread(new Runnable() {

															@Override
															public void run() {
																if (arg0 != null) {
																	if (ChannelFreemeControl.isSfcz("ubix")){
																		try {
																			int screenWidth = MobProjectUtil.getScreenWidth(context);
																			int screenHeight = MobProjectUtil.getScreenHeight(context);
																			if (oneHolder.rel_img_one != null && oneHolder.rel_one != null){
																				oneHolder.rel_img_one.setBackgroundColor(Color.BLACK);
																				int width=600;
																				int height=1110;
																				// Here the value under the WIDTH key goes into
																				// height and the value under the HEIGHT key into
																				// width. The checks below use height as the
																				// horizontal size and width as the vertical size.
																				if (nativeType == 2){
																					if (mBidObject != null && mBidObject.getMapCustomParams() != null){
																						Map<String, Object>map = mBidObject.getMapCustomParams();
																						for(Map.Entry<String, Object> entry : map.entrySet()) {
																							String keyStr = entry.getKey();
																							if(TextUtils.isEmpty(keyStr.trim()))continue;
																							if(keyStr.equals(MyExtraSlot.AD_NATIVE_ON_TEXT_BEHIND_IMAGE_WIDTH))
																								height= (int) DeviceUtils.convertToDouble(entry.getValue());
																							if(keyStr.equals(MyExtraSlot.AD_NATIVE_ON_TEXT_BEHIND_IMAGE_HEIGHT))
																								width= (int) DeviceUtils.convertToDouble(entry.getValue());
																						}
																					}
																					// In landscape with both sizes positive, rel_one is
																					// narrowed to height when the screen is wider, and
																					// given height width when it fits. Example: screen
																					// 2400x1080 with WIDTH 1600 and HEIGHT 900 gives a
																					// 1600 by 900 box. Otherwise it spans the full width
																					// and takes height width when it fits.
																					if (height > 0 && width > 0 && screenWidth > screenHeight){
																						if (screenWidth > height ){
																							ViewGroup.LayoutParams lp1 = oneHolder.rel_one.getLayoutParams();
																							lp1.width = height;
																							if (screenHeight > width){
																								lp1.height = width;
																							}
																							oneHolder.rel_one.setLayoutParams(lp1);
																							ViewGroup.LayoutParams lp = oneHolder.rel_img_one.getLayoutParams();
																							lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
																						}
																					}else {
																						ViewGroup.LayoutParams lp1 = oneHolder.rel_one.getLayoutParams();
																						lp1.width = ViewGroup.LayoutParams.MATCH_PARENT;
																						if (screenHeight > width){
																							lp1.height = width;
																						}
																						oneHolder.rel_one.setLayoutParams(lp1);
																						ViewGroup.LayoutParams lp = oneHolder.rel_img_one.getLayoutParams();
																						lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
																					}
																				}else if (nativeType == 1){
																					if (mBidObject != null && mBidObject.getMapCustomParams() != null){
																						Map<String,Object>map = mBidObject.getMapCustomParams();
																						for(Map.Entry<String,Object> entry : map.entrySet()) {
																							String keyStr = entry .getKey();
																							if(TextUtils.isEmpty(keyStr.trim())) continue;
																							if(keyStr.equals(MyExtraSlot.AD_NATIVE_ON_IMAGE_BEHIND_TEXT_WIDTH)) width = (int) DeviceUtils.convertToDouble(entry.getValue());
																							if(keyStr.equals(MyExtraSlot.AD_NATIVE_ON_IMAGE_BEHIND_TEXT_HEIGHT)) height = (int) DeviceUtils.convertToDouble(entry.getValue());
																						}
																					}
																					if (width > 0 && height > 0 ){
																						ViewGroup.LayoutParams lp1 = oneHolder.rel_one.getLayoutParams();
																						lp1.width = width;
																						if (screenHeight > height){
																							lp1.height = height;
																						}
																						oneHolder.rel_one.setLayoutParams(lp1);
																					}
																				}
																			}
																		}catch (Exception e){
																			TailorLogUtils.e("AdView customized View error: " + e.getMessage());
																		}
																	}
																	// Shows the original image and a blurred copy of the
																	// same drawable in my_img_blur.
																	oneHolder.img_one.setImageDrawable(arg0);
																	setImageViewGaussianAmbiguity(oneHolder.my_img_blur, null, arg0);
																}
															}
														});
													}
												}
											});

								}
								oneHolder.txt_one.setText(mTitle);
								oneHolder.txt_one_desc.setText(mDes);
								setMobAdLogo(admObject, oneHolder.mob_txt_logo, oneHolder.img_logo_one);
								// The player exists only when loadAd saw ad type 2, and it is
								// attached here only if the video URL is non-null.
								if (mBidObject.getAdmObject().getVideoObject() != null && mBidObject.getAdmObject().getVideoObject().getVurl() != null) {
									oneHolder.mediaVideoPlayer.setVisibility(View.VISIBLE);
									oneHolder.mediaVideoPlayer.addView(myJzvdStd);
									myJzvdStd.startVideoAfterPreloading();
								}
							}break;
							case 3:
							case 4: {
								LoadImage(mImageUrl, threeHolder.img_three);
								try {
									// For the isDayima channel, the image width is set to 80 dp on
									// its existing RelativeLayout params object.
									if(ChannelFreemeControl.isDayima("ubix")){
										ViewGroup.LayoutParams ivParms = threeHolder.img_three.getLayoutParams();
										if (ivParms instanceof RelativeLayout.LayoutParams) {
											ivParms.width = TailorDeviceUtils.dip2px(context, 80);
										}
									}
								}catch (Exception e){ }
								threeHolder.txt_three.setText(mTitle);
								threeHolder.txt_ly_desc.setText(mDes);
								setMobAdLogo(admObject, threeHolder.mob_txt_logo, threeHolder.img_logo_three);
								if (mBidObject.getAdmObject().getVideoObject() != null && mBidObject.getAdmObject().getVideoObject().getVurl() != null) {
									threeHolder.mediaVideoPlayer.setVisibility(View.VISIBLE);
									threeHolder.mediaVideoPlayer.addView(myJzvdStd);
									myJzvdStd.startVideoAfterPreloading();
								}
							}break;
							case 5: {
								try {
									// When image and icon share the same non-empty URL, the image
									// is loaded through its own callback and the icon through
									// LoadImage. Otherwise both go through LoadImage, and errors
									// in either path are ignored.
									if(!TextUtils.isEmpty(mImageUrl)&&!TextUtils.isEmpty(mIconUrl)&&mImageUrl.equals(mIconUrl)){
										if (fiveHolder.img_five != null) {
											AsyncImageLoader.getInstance().loadDrawable(mImageUrl,
													new AsyncImageLoader.ImageCallback() {

														@Override
														public void onError(Exception arg0) {

														}

														@Override
														public void onLoaded(final Drawable arg0) {
															if (arg0 != null)
																fiveHolder.img_five.setImageDrawable(arg0);
														}
													});

										}
										LoadImage(mIconUrl, fiveHolder.img_five_da_icon);
									}else{
										LoadImage(mImageUrl, fiveHolder.img_five);
										LoadImage(mIconUrl, fiveHolder.img_five_da_icon);
									}
								} catch (Exception ignored){ }

								fiveHolder.txt_five.setText(mDes);
								fiveHolder.txt_five_title.setText(mTitle);
								setMobAdLogo(admObject, fiveHolder.mob_txt_logo, fiveHolder.img_logo_five);
								if (mBidObject.getAdmObject().getVideoObject() != null && mBidObject.getAdmObject().getVideoObject().getVurl() != null) {
									fiveHolder.mediaVideoPlayer.setVisibility(View.VISIBLE);
									fiveHolder.mediaVideoPlayer.addView(myJzvdStd);
									myJzvdStd.startVideoAfterPreloading();
								}
							}break;
							case 6:
							case 7:{
								// Only type 6 shows the icon, rounded with radius 10 when the view
								// is a RoundImageView.
								if (nativeType == 6){
									if (customHolder.image_icon != null){
										if (customHolder.image_icon instanceof RoundImageView){
											((RoundImageView)customHolder.image_icon).setRectAdius(10);
										}
										LoadImage(mIconUrl, customHolder.image_icon);
									}
								}
								customHolder.tvTitle.setText(mTitle);
								customHolder.tvDescription.setText(mDes);
								setMobAdLogo(admObject, customHolder.txt_logo, customHolder.tvAdLogo);

								//自定义宽高
								try {
									int convert_width = 0;
									if (admObject != null)
										convert_width = TailorUtils.convertStringToInt(admObject.getAdwidth());
									else
										convert_width = mWidth;

									int convert_height = 0;
									if(admObject!=null)
										convert_height = TailorUtils.convertStringToInt(admObject.getAdhigh());
									else
										convert_height = mHigh;

									ViewGroup.LayoutParams lp = customHolder.my_container_parent.getLayoutParams();
									if(lp!=null){
										if (convert_width > 0) {
											lp.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, convert_width, getResources().getDisplayMetrics());
										}
										if (convert_height > 0) {
											lp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, convert_height, getResources().getDisplayMetrics());
										}
										customHolder.my_container_parent.setLayoutParams(lp);
									}
								}catch (Exception e){ }

							}break;
						}
						// Sensor triggers are set up only when MobFreClient allows this ad space
						// and more than getDis() minutes have passed since the click time stored
						// under "dis". For example, a dis of 5 needs 300000 ms since the last
						// click.
						if (mOptimizeObject != null) {
							fre = mOptimizeObject.getFre();
							if (MobProjectUtil.MobFreClient(context, fre, adSpaceid) && System.currentTimeMillis() - PreferanceUtil.getLong(context, "dis" + adSpaceid) > mOptimizeObject.getDis() * 60 * 1000) {
								String str_shake = mOptimizeObject.getShake();
								// A shake string such as "20_300" gives a threshold of 20 and a
								// 300 ms vibration. A single part like "20" turns shake on but
								// keeps the defaults, and a non-numeric part throws and ends
								// render through the outer catch.
								if (str_shake != null && !"".equals(str_shake)) {
									shake_support = 1;
									String[] str_shake_to = str_shake.split("_");
									if (str_shake_to.length > 1) {
										shake_num = Integer.parseInt(str_shake_to[0]);
										shakevibrate = Integer.parseInt(str_shake_to[1]);
									}
									if (shake_num == 0) shake_num = 15;
								}
								btnTh = mOptimizeObject.isCloseBtnClick();
								if(!btnTh&&!DeviceUtils.isShakePressureSensors(context)){
									btnTh = true;
								}
								niuyiniu_distance = mOptimizeObject.getTwist();
								if(niuyiniu_distance!=null&&!niuyiniu_distance.isEmpty()){
									niu_support = 1;
								}
								// Needs at least one trigger configured and both sensor checks to
								// pass. It then shows the red hand hint, loops its animation and
								// registers the accelerometer and magnetic sensor for shake and
								// the gyroscope for twist, all delivered to onSensorChanged.
								if ((shake_support == 1 || niu_support == 1) && DeviceUtils.isShakePressureSensors(context)&&DeviceUtils.isTwistProscopeSensors(context)) {
									frame_shake.setVisibility(View.VISIBLE);
									TintedBitmapDrawable photoShot = new TintedBitmapDrawable(getResources(), R.drawable.my_ic_shake_hand_new,Color.RED);
									mob_img_shake.setImageDrawable(photoShot);
									Animation mAnimation = AnimationUtils.loadAnimation(context, R.anim.my_icon_ad_shake_animation);
									mAnimation.setInterpolator(new LinearInterpolator());
									mob_img_shake.startAnimation(mAnimation);
									mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
									mSensorMgr = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
									if(shake_support == 1){
										mSensorMgr.registerListener(MobAdView.this, mSensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
										mSensorMgr.registerListener(MobAdView.this, mSensorMgr.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_NORMAL);
									}
									if(niu_support==1) mSensorMgr.registerListener(MobAdView.this, mSensorMgr.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_NORMAL);
								}
							}
						}


						// This close handler reports the close before notifying the listener.
						// After any click it is replaced by one that does not report.
						if (btnTh&&closeView!=null) {
							closeView.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									MobProjectUtil.AdCloseReport(mBidObject, context);
									listener.onADClosed(view);
									if (myJzvdStd != null) {
										myJzvdStd.mediaInterface.release();
									}
								}
							});
						}

						// The adx list is handed to the corner mark view only when the layout has
						// one.
						if (adxContainer != null){
							adxContainer.setAdxFramAdvertisement(context,mBidObject.getAdxListInfo());
						}


					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
		}
	}

	/**
	 * Takes the bitmap from the drawable, or from mBitmapBlur when drawable is null. It scales it
	 * to one fifth per side (1000x500 becomes 200x100), blurs it with radius 8 and shows it. A
	 * drawable that is not a BitmapDrawable fails the cast, and the exception is ignored, leaving
	 * the view visible but unchanged.
	 */
	private void setImageViewGaussianAmbiguity(ImageView mImageView, Bitmap mBitmapBlur, Drawable drawable){
		if (mImageView == null) return;
		try {
			mImageView.setVisibility(VISIBLE);
			if (drawable != null) {
				BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
				mBitmapBlur = bitmapDrawable.getBitmap();
			}else {
				if (mBitmapBlur == null) return;
			}
			if (mBitmapBlur != null) {
				mBitmapdoBlur = Bitmap.createScaledBitmap(mBitmapBlur, mBitmapBlur.getWidth() / 5, mBitmapBlur.getHeight() / 5, false);
				mBitmapdoBlur = DeviceUtils.doBlur(mBitmapdoBlur, 8, true);
				mImageView.setImageBitmap(mBitmapdoBlur);
			}
		}catch (Exception ignored){
		}
	}

	/**
	 * Records tap positions and times the same way as the listener in loadAd. Returning false lets
	 * normal click handling continue.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = event.getX();
				mRawDX = event.getRawX();
				mDownY = event.getY();
				mRawDY = event.getRawY();
				mDownTime = System.currentTimeMillis();
				break;
			case MotionEvent.ACTION_UP:
				mUpX = event.getX();
				mRawUX = event.getRawX();
				mUpY = event.getY();
				mRawUY = event.getRawY();
				mUpTime = System.currentTimeMillis();
				break;
			default:
				break;
		}
		return false;
	}
	/**
	 * Losing window focus unregisters every sensor. Registration happens only in render, so the
	 * triggers stay off after focus returns.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if(!hasWindowFocus&&mSensorMgr!=null){
			mSensorMgr.unregisterListener(this);
		}
	}

	/**
	 * VISIBLE enables sensor clicks, and the first such call also reports the display. Any other
	 * visibility disables sensor clicks but keeps the sensors registered.
	 */
	@Override
	public void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if(VISIBLE == visibility) {
			canchufask = true;
			if (!impressFinish) {
				impressFinish = true;
				listener.onAdDisplay();
				ProjectUtil.savaLatestInfo(context, adSpaceid, "my", null, mTitle, mDes, mImageUrl, 2);
				try {
					// Posted so the view has been laid out before its screen position and size are
					// read. Example: location (0, 400) with size 1080x600 reports the bounds 0,
					// 400, 1080, 1000.
					view.post(new Runnable() {
						public void run() {
							int[] location = new int[2];
							view.getLocationOnScreen(location);
							int[] l = new int[2];
							int x = l[0] = location[0];
							int y = l[1] = location[1];
							mNativeEntry.onDisplayNative(context, view, x, y, x+ view.getWidth(), y+ view.getHeight());
							if (mBidObject != null && !mBidObject.getAdxListInfo().isEmpty()){
								List<BidObject> listInfo = mBidObject.getAdxListInfo();
								if (adxContainer != null){
									adxContainer.reportAdxDisplayNative(context, mNativeEntry, listInfo, view, x, y, x+ view.getWidth(), y+ view.getHeight());
								}
							}
						}
					});
					// An animation type of 0 means no entry animation. Other values go to
					// AnimationChoose once, on first display.
					if(mOptimizeObject!=null){
						int controlAnimationType = mOptimizeObject.getAnimationType();
						if(controlAnimationType!=0){
							AnimationChoose(controlAnimationType);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}else {
			canchufask = false;
		}
	}
	/**
	 * Runs the main click report first. Then, when the bid has adx items and the layout has a
	 * corner mark view, it builds a second report from the same stored touch data for those items.
	 */
	private void doneClick(View view, int slied) {
		doneAdxClick(view,slied);
		if (mBidObject != null && !mBidObject.getAdxListInfo().isEmpty() && adxContainer != null){
			PointReportEntry entry = getPointReportEntry(slied);
			adxContainer.reportAdxCornerClick(context, mBidObject.getAdxListInfo(), entry,false);

		}
	}
	/**
	 * Raises the stored click count and stores the click time. These are the values MobFreClient
	 * and the interval check in render read next time. It then notifies the listener and the
	 * entry, and rebinds close to a handler that skips the close report.
	 */
	private void doneAdxClick(View view,int slied) {
		try {
			PreferanceUtil.saveInt(context, "mobfre" + adSpaceid, PreferanceUtil.getInt(context, "mobfre" + adSpaceid) + 1);
			PreferanceUtil.saveLong(context, "dis" + adSpaceid, System.currentTimeMillis());
			PointReportEntry entry = getPointReportEntry(slied);
			listener.onAdClick();
			mNativeEntry.onClick(context, view, entry);
			closeView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onADClosed(view);
					if (myJzvdStd != null) {
						myJzvdStd.mediaInterface.release();
					}
				}
			});
		} catch (Exception e) { e.printStackTrace(); }
	}
	/**
	 * Detaches the view from its parent and unregisters the sensors. Both steps are skipped when
	 * loadAd never inflated a view.
	 */
	public void destroy() {
		try {
			if (view != null) {
				ViewGroup parent = (ViewGroup) view.getParent();
				if (parent != null) {
					parent.removeView(view);
				}
				if (mSensorMgr!=null) mSensorMgr.unregisterListener(this);
			}
		}catch (Exception ignored){ }
	}

	/**
	 * Reports a sensor click at most once per view and only while the window is visible. It uses
	 * the same counter and time updates as a tap, with -999 for every coordinate. Accelerations
	 * are stored as absolute values times 100, so -18.37 becomes 1837, and the turn values are
	 * truncated to int.
	 */
	private void doneshakeAndniuyiniuClick(int slied,float fx,float fy,float fz,float sx , float sy,float sz,long time) {
		try {
			if (!hasdoneClick && canchufask) {
				PreferanceUtil.saveInt(context, "mobfre" + adSpaceid, PreferanceUtil.getInt(context, "mobfre" + adSpaceid) + 1);
				PreferanceUtil.saveLong(context, "dis" + adSpaceid, System.currentTimeMillis());
				hasdoneClick = true;
				PointReportEntry entry = new PointReportEntry();
				entry.setDownx(shake_replace);
				entry.setDowny(shake_replace);
				entry.setUpx(shake_replace);
				entry.setUpy(shake_replace);
				entry.setDownPx(shake_replace);
				entry.setDownPy(shake_replace);
				entry.setUpPx(shake_replace);
				entry.setUpPy(shake_replace);
				entry.setPw(view.getWidth());
				entry.setPh(view.getHeight());
				//三轴加速度最大值
				entry.setXmaxacc((int) (Math.abs(fx)*100));
				entry.setYmaxacc((int) (Math.abs(fy)*100));
				entry.setZmaxacc((int) (Math.abs(fz)*100));
				//点击形式
				entry.setSld(slied);
				//记录旋转角度，注意正负值
				entry.setTurnx((int) sx);
				entry.setTurny((int) sy);
				entry.setTurnz((int) sz);
				//记录旋转时间
				entry.setTurntime(time);
				//点击抬起时间，按下时间
				entry.setUpTime(mUpTime);
				entry.setDownTime(mDownTime);

				// Unlike doneAdxClick, the entry is told before the listener here.
				mNativeEntry.onClick(context, view, entry);
				listener.onAdClick();
				closeView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onADClosed(view);
						if (myJzvdStd != null) {
							myJzvdStd.mediaInterface.release();
						}

					}
				});
			}
		}catch (Exception e) { e.printStackTrace(); }
	}
	public void setPrice(double price) {
		this.price = price;
	}

	public double getPrice() {
		return price;
	}

	public String getmTitle() {
		return mTitle;
	}

	public String getmDes() {
		return mDes;
	}

	public String getmImageUrl() {
		return mImageUrl;
	}

	/**
	 * A logo containing an http or https URL is loaded into imageView, and the text label is
	 * hidden. Any other non-empty logo becomes the text label followed by " 广告", shown with the
	 * image hidden. A null or empty logo also shows the text view, keeping its current text, and
	 * hides the image.
	 */
	public void setMobAdLogo(AdmObject admObject, TextView txt_logo, ImageView imageView) {
		if (txt_logo == null) return ;
		String logo = null;
		boolean b = false;
		if (admObject != null){
			logo = admObject.getLogo();
			if (!TextUtils.isEmpty(logo)){
				b = logo.contains("http://")||logo.contains("https://");
				if (b){
					AsyncImageLoader.getInstance().loadDrawable(logo, new AsyncImageLoader.ImageCallback() {
						@Override
						public void onError(Exception e) {
							// A failed logo load hides the image view on the UI thread. The text
							// label stays hidden because b was true.
							Activity mAct = DeviceUtils.getActivity(context);
							if (mAct != null) {
								mAct.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (imageView != null){
											imageView.setVisibility(GONE);
										}
									}
								});
							}
						}

						@Override
						public void onLoaded(final Drawable drawable) {
							Activity mAct = DeviceUtils.getActivity(context);
							if (mAct != null) {
								mAct.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (drawable != null && imageView != null){
											imageView.setImageDrawable(drawable);
										}
									}
								});
							}

						}
					});
				}else {
					txt_logo.setText(logo+" 广告");
				}
			}
		}
		txt_logo.setVisibility(b?GONE:VISIBLE);
		imageView.setVisibility(b?VISIBLE:GONE);
	}

	/**
	 * Plain containers for the child views of one layout family. Each is stored as the view's tag
	 * so that a repeated loadAd reuses it.
	 */
	public static class OneHolder {
		RelativeLayout rel_img_one, rel_one;
		ImageView img_one, img_icon_one, img_logo_one, my_img_blur;
		TextView txt_one, txt_one_desc, mob_txt_logo;
		FrameLayout mediaVideoPlayer;
		FrameLayout ly_native_ad_container;
	}
	public static class ThreeHolder {
		RelativeLayout rel_three;
		ImageView img_three , img_logo_three;
		TextView txt_three, txt_ly_desc, mob_txt_logo;
		FrameLayout mediaVideoPlayer;
		FrameLayout ly_native_ad_container;
	}
	public static class FiveHolder {
		RelativeLayout rel_five;
		ImageView img_five, img_five_da_icon, img_icon_five, img_logo_five;
		TextView txt_five_title, txt_five, mob_txt_logo;
		FrameLayout mediaVideoPlayer;
		FrameLayout ly_native_ad_container;
	}
	public static class CustomHolder {
		LinearLayout my_three_parent;
		ImageView image_icon;
		TextView tvTitle, tvDescription, txt_logo;
		RelativeLayout my_container_parent;
		FrameLayout my_frame_shake;
		ImageView tvAdLogo, my_img_shake;
		NativeAdContainer ly_native_ad_container;
	}


	/**
	 * Binds the app information rows from the given layout. When the bid's interact value is 1, it
	 * fills name, version, developer, age and ICP text and wires the three link rows to open
	 * MyWebActivity. Any missing view throws here, the exception is printed, and the rest of the
	 * binding is skipped.
	 */
	public void initNativeSixView(View contenview){
		try {
			my_app_name = (TextView) contenview.findViewById(R.id.my_app_name);
			my_app_version = (TextView) contenview.findViewById(R.id.my_app_version);
			my_app_version_develop = (TextView) contenview.findViewById(R.id.my_app_version_develop);
			my_app_version_quanxian = (TextView) contenview.findViewById(R.id.my_app_version_quanxian);
			my_app_version_yinsixieyi = (TextView) contenview.findViewById(R.id.my_app_version_yinsixieyi);
			my_app_version_gongnengjieshao = (TextView) contenview.findViewById(R.id.my_app_version_gongnengjieshao);
			my_linder_appinfo =(RelativeLayout) contenview.findViewById(R.id.ly_bottom_view);
			View include_five_parent = contenview.findViewById(R.id.include_five_parent);
			my_app_age = (TextView) contenview.findViewById(R.id.my_app_age);
			my_app_icp = (TextView) contenview.findViewById(R.id.my_app_icp);
			// The age and ICP rows are optional in a layout, while the other app rows are used
			// without null checks.
			if (mBidObject != null){
				if (mBidObject.getInteract() == 1) {
					AppObject appObject = mBidObject.getAdmObject().getAppObject();
					my_app_name.setText(appObject.getAppname());
					my_app_version.setText(appObject.getAppv());
					my_app_version_develop.setText(appObject.getDeveloper());
					if (my_app_age != null && my_app_icp != null) {
						my_app_age.setText(appObject.getAge());
						my_app_icp.setText(appObject.getIcp());//ICP号码
					}
					my_app_version_yinsixieyi.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

							Intent it = new Intent(context, MyWebActivity.class);
							it.putExtra("url", appObject.getPrivacy());
							it.putExtra("title", "隐私协议");
							it.putExtra("type", "1");
							context.startActivity(it);
						}
					});
					my_app_version_quanxian.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

							Intent it = null;
							String type = "0";
							// A non-empty permission URL opens as type "1". Otherwise the
							// permission content itself is passed as the url extra with type "3".
							if (appObject.getPermissionUrl() != null && !appObject.getPermissionUrl().equals("")) {
								it = new Intent(context, MyWebActivity.class);
								it.putExtra("url", appObject.getPermissionUrl());
								it.putExtra("title", "权限列表");
								type = "1";
								it.putExtra("type", type);
								context.startActivity(it);
							} else {
								it = new Intent(context, MyWebActivity.class);
								it.putExtra("url", appObject.getPermission());
								it.putExtra("title", "权限列表");
								type = "3";
								it.putExtra("type", type);
								context.startActivity(it);
							}

						}
					});
					my_app_version_gongnengjieshao.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent it = new Intent(context, MyWebActivity.class);
							it.putExtra("url", appObject.getAppdesc());
							it.putExtra("title", "功能介绍");
							it.putExtra("type", "1");
							context.startActivity(it);
						}
					});
				}
			}
			// For the isDayima channel, the app information area and the include block are hidden
			// even after being filled.
			if(ChannelFreemeControl.isDayima("ubix")){
				if (include_five_parent != null) {
					include_five_parent.setVisibility(GONE);
				}
				my_linder_appinfo.setVisibility(GONE);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Three trigger paths share this callback. The accelerometer and orientation paths fall
	 * through to a click with slied 2, passing the raw readings. The gyroscope path reports its
	 * own click with slied 5 and returns. A trigger unregisters every sensor first, so each view
	 * fires at most once.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		try {
			float relationX = 0;
			float relationY = 0;
			float relationZ = 0;
			if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				if (canchufask) {
					gravity = event.values.clone();
					float valuesX = event.values[0];
					float valuesY = event.values[1];
					float valuesZ = event.values[2];
					// Any single axis beyond the threshold triggers. Example: threshold 15 and a
					// reading of (3, 16.2, 9.8) trigger on y, while the roughly 9.8 of gravity
					// alone on one axis does not.
					if (Math.abs(valuesX) > shake_num || Math.abs(valuesY) > shake_num || Math.abs(valuesZ) > shake_num) {
						mSensorMgr.unregisterListener(this);
						mVibrator.vibrate(shakevibrate);
						relationX = valuesX;
						relationY = valuesY;
						relationZ = valuesZ;
					}else {
						return;
					}
				}else {
					return;
				}
			} else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
				// These magnetic field readings are what the click report receives as its three
				// acceleration values for this path.
				float valuesX = event.values[0];
				float valuesY = event.values[1];
				float valuesZ = event.values[2];
				geomagnetic = event.values.clone();
				float[] R = new float[9];
				float[] I = new float[9];
				boolean success = SensorManager.getRotationMatrix(R, I, gravity, geomagnetic);
				if (!success) {
					return;
				}
				float[] orientation = new float[3];
				SensorManager.getOrientation(R, orientation);
				// 获取角度值，并规范化到 [-180, 180]
				float pitch = normalizeAngle((float) Math.toDegrees(orientation[1]));
				float roll = normalizeAngle((float) Math.toDegrees(orientation[2]));
				float azimuth = normalizeAngle((float) Math.toDegrees(orientation[0]));

				// The first successful reading only sets the baseline, so a trigger needs at least
				// two readings.
				if (Float.isNaN(lastPitch)) {
					lastPitch = pitch;
					lastRoll = roll;
					lastAzimuth = azimuth;
					return;
				}
				float deltaPitch = calculateAngleDelta(pitch, lastPitch);
				float deltaRoll = calculateAngleDelta(roll, lastRoll);
				float deltaAzimuth = calculateAngleDelta(azimuth, lastAzimuth);
				// Uses 35 degrees unless shake_num is above 15, in which case shake_num is used as
				// the angle. Example: shake_num 20 needs a 20 degree change on any of the three
				// angles.
				float threshold = (shake_num <= 15) ? 35 : shake_num;
				if (Math.abs(deltaPitch) >= threshold ||
						Math.abs(deltaRoll) >= threshold ||
						Math.abs(deltaAzimuth) >= threshold) {
					lastPitch = pitch;
					lastRoll = roll;
					lastAzimuth = azimuth;
					mSensorMgr.unregisterListener(this);
					mVibrator.vibrate(shakevibrate);
					relationX = valuesX;
					relationY = valuesY;
					relationZ = valuesZ;
				}else {
					return;
				}
			}else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {

				// NaN marks the first gyroscope event. It stores the start time and the first
				// sample's three values. The reported turn time is later measured from the start
				// time.
				if (Float.isNaN(initialZAngle)) {
					niuInittime = System.currentTimeMillis();
					initialXAngle = event.values[0];
					initialYAngle = event.values[1];
					initialZAngle = event.values[2];
				}

				if (lastTimestamp != 0) {
					// Timestamps are in nanoseconds, so dT is in seconds, and the gyroscope gives
					// rates per second. For example, 2.0 per second over 0.02 s adds 0.04 to that
					// axis.
					float dT = (event.timestamp - lastTimestamp) / 1000000000.0f;

					float deltaZAngle = event.values[2] * dT;
					float deltaXAngle = event.values[0] * dT;
					float deltaYAngle = event.values[1] * dT;
					currentZAngle += deltaZAngle;
					currentXAngle += deltaXAngle;
					currentYAngle += deltaYAngle;

					// Only growth in the positive direction beyond the twist distance triggers.
					// For example, with "1.5" and a steady z rate of 2.0, the total passes after
					// about 0.75 s, and the reported turn time is the milliseconds since the first
					// gyroscope event.
					if ((currentXAngle > Double.parseDouble(niuyiniu_distance)
							|| currentYAngle > Double.parseDouble(niuyiniu_distance)
							|| currentZAngle > Double.parseDouble(niuyiniu_distance))&&!hasdoneClick) {
						mSensorMgr.unregisterListener(this);
						mVibrator.vibrate(shakevibrate);
						doneshakeAndniuyiniuClick(5,0.0f,0.0f,0.0f,currentXAngle,currentYAngle,currentZAngle,System.currentTimeMillis() - niuInittime);
					}
				}
				lastTimestamp = event.timestamp;
				return;
			}else {
				return;
			}
			// Reached only when the accelerometer or orientation branch has crossed its threshold.
			// The click step still does nothing unless canchufask is true.
			doneshakeAndniuyiniuClick(2, relationX, relationY, relationZ, 0.0f, 0.0f, 0.0f,0);
		}catch (Exception e){ e.printStackTrace(); }
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}
	/*
	 * 将角度规范化到 [-180, 180] 的范围
	 */
	private float normalizeAngle(float angle) {
		// 除以 360 取余数，保证角度在 [-360, 360] 范围
		angle = angle % 360;
		// 映射到 [-180, 180] 范围
		if (angle > 180) angle -= 360;
		else if (angle < -180) angle+= 360;
		// Example: 190 becomes -170 and -200 becomes 160, while 540 % 360 gives 180, which stays
		// 180 because only values above 180 are shifted.
		return angle;
	}
	/*
	 * 计算角度变化量并处理极端情况
	 */
	private float calculateAngleDelta(float currentAngle, float lastAngle) {
		// Takes the short way around the circle. Example: current -170 and last 170 give -340,
		// which returns as 20.
		float delta = currentAngle - lastAngle;
		// 处理角度跨越 [-180, 180] 的情况
		if (delta > 180) {
			return delta - 360;
		} else if (delta < -180) {
			return delta + 360;
		}
		return delta;
	}

	private void  AnimationChoose (int AnimationType){
		// Cases 3 to 5 attach a view animation that runs on the next draw. Cases 1, 2 and 6 to 15
		// start property animators at once.
		switch (AnimationType){
			case 1 : animatorSetOne().start();break;
			case 2 : animatorSetTwo();break;
			case 3 : view.setAnimation(animatorSetThree(3));break;
			case 4 : view.setAnimation(animatorSetFour(3));break;
			case 5 : view.setAnimation(animatorSetFive(3));break;
			case 6 : animatorSetSix();break;
			case 7 : animatorSetSeven();break;
			case 8 : animatorSetEight();break;
			case 9 : animatorSetNine();break;
			case 10 : animatorSetTen();break;
			case 11 : animatorSetEleven();break;
			case 12 : animatorSetTwelve();break;
			case 13 : animatorSetThirteen();break;
			case 14 : animatorSetFourteen();break;
			case 15 : animatorSetFifteen().start();break;
			// Types outside 1 to 15 run no animation.
			default:break;
		}
	}

	//向上弹跳
	private ObjectAnimator  animatorSetOne(){
		// Drops the view in from 200 px above its place over 2 s with MobJumpInterpolator. It is
		// returned unstarted, and AnimationChoose starts it.
		ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(view, "translationY", -200f, 0f);
		translationXAnimator.setInterpolator(new MobJumpInterpolator());
		translationXAnimator.setDuration(2000);
		return translationXAnimator;
	}

    //闪现
	public void  animatorSetTwo() {
		// Thirteen keyframes spread over 1500 ms, about 125 ms per step. They dip alpha and scale
		// to 0.9, then climb back to 1 in 0.01 steps.
		PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 1, 0.9f,0.9f,0.91f,0.92f,0.93f,0.94f,0.95f,0.96f,0.97f,0.98f,0.99f, 1);
		PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1, 0.9f,0.9f,0.91f,0.92f,0.93f,0.94f,0.95f,0.96f,0.97f,0.98f,0.99f, 1);
		PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1, 0.9f,0.9f,0.91f,0.92f,0.93f,0.94f,0.95f,0.96f,0.97f,0.98f,0.99f, 1);
		ObjectAnimator.ofPropertyValuesHolder(view, alphaHolder, scaleXHolder, scaleYHolder)
				.setDuration(1500)
				.start();
	}

	//普通插值器
	public static Animation animatorSetThree(int num) {
		// Shifts the view by up to 10 px along x. CycleInterpolator(num) makes it swing num times
		// per run, and a repeat count of 1 plays it twice, 2 s in total.
		Animation translateAnimation = new TranslateAnimation(0,10,0,0);
		translateAnimation.setInterpolator(new CycleInterpolator(num));
		translateAnimation.setRepeatCount(1);
		translateAnimation.setDuration(1000);
		return translateAnimation;
	}
	//顺时针
	public static Animation animatorSetFour(int num) {


		// The pivot sits at the horizontal center, one view height above the top, and the rotation
		// swings between 0 and 10 degrees.
		Animation rotateAnimation = new RotateAnimation(0,10,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,-1.0f);
		rotateAnimation.setInterpolator(new CycleInterpolator(num));
		rotateAnimation.setRepeatCount(1);
		rotateAnimation.setDuration(2000);

		return rotateAnimation;
	}
	//逆时针
	public static Animation animatorSetFive(int num) {
		// Same swing as animatorSetFour, with the pivot at the bottom center instead.
		Animation rotateAnimation = new RotateAnimation(0,10,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,1.0f);
		rotateAnimation.setInterpolator(new CycleInterpolator(num));
		rotateAnimation.setRepeatCount(1);
		rotateAnimation.setDuration(2000);
		return rotateAnimation;
	}

	public void animatorSetSix() {
		// Eight keyframes over 1 s that pulse alpha and scale between 0.8 and 1 twice before
		// settling at 1.
		PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 0.8f,0.9f,1f,0.8f,0.9f,1f,0.9f,1f);
		PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 0.8f,0.9f,1f,0.8f,0.9f,1f,0.95f, 1);
		PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 0.8f,0.9f,1f,0.8f,0.9f,1f,0.95f, 1);
		ObjectAnimator.ofPropertyValuesHolder(view, alphaHolder, scaleXHolder, scaleYHolder)
				.setDuration(1000)
				.start();
	}
	//向右滑入
	public void  animatorSetSeven() {
		// Fades in while sliding from 1000 px left. A repeat count of 1 on both animators plays
		// the 500 ms move twice.
		AnimatorSet animatorSet1 = new AnimatorSet();
		ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
		alphaAnimator.setDuration(500);
		alphaAnimator.setRepeatCount(1);
		ObjectAnimator animator4 = ObjectAnimator.ofFloat(view, "translationX", -1000.0f, 0.0f);
		animator4.setDuration(500);
		animator4.setRepeatCount(1);
		animatorSet1.playTogether(alphaAnimator,animator4);
		animatorSet1.start();
	}
//向左滑入
	public void  animatorSetEight() {
		// Mirror of animatorSetSeven, sliding in from 1000 px right.
		AnimatorSet animatorSet = new AnimatorSet();
		ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
		alphaAnimator.setDuration(500);
		alphaAnimator.setRepeatCount(1);
		ObjectAnimator animator3 = ObjectAnimator.ofFloat(view, "translationX", 1000.0f, 0.0f);
		animator3.setDuration(500);
		animator3.setRepeatCount(1);
		animatorSet.playTogether(alphaAnimator,animator3);
		animatorSet.start();
	}
//	顺时针旋转
	private void  animatorSetNine() {
		// Property animators move the view from (-800, -100) to its place over 1 s. Alongside
		// them, a view animation rotates it from -90 degrees around a pivot 100 px left of it and
		// 1.2 heights down.
		AnimatorSet animatorSet = new AnimatorSet();

		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", -800.0f, 0.0f);
		ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "translationY", -100.0f, 0.0f);
		animator.setDuration(1000);
		animator1.setDuration(1000);
		animatorSet.play(animator).with(animator1);
		animatorSet.setDuration(1000).start();

		Animation rotateAnimation = new RotateAnimation(-90,0,Animation.ABSOLUTE,-100,Animation.RELATIVE_TO_SELF,1.2f);
		rotateAnimation.setDuration(1000);
		view.setAnimation(rotateAnimation);
	}

//	逆时针旋转
	private void  animatorSetTen() {
		// Moves in from 500 px right and 100 px up while rotating from 90 degrees around a pivot
		// at 1.2 times its own width and height.
		AnimatorSet animatorSet = new AnimatorSet();
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 500.0f, 0.0f);
		ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "translationY", -100.0f, 0.0f);
		animator.setDuration(1000);
		animator1.setDuration(1000);
		animatorSet.play(animator).with(animator1);
		animatorSet.setDuration(1000).start();

		Animation rotateAnimation = new RotateAnimation(90,0,Animation.RELATIVE_TO_SELF,1.2f,Animation.RELATIVE_TO_SELF,1.2f);
		rotateAnimation.setDuration(1000);
		view.setAnimation(rotateAnimation);
	}
	//向下弹跳
	private void  animatorSetEleven() {
		// Moves down into place from 300 px above over 1 s.
		ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(view, "translationY", -300f, 0f);
		translationXAnimator.setDuration(1000);
		translationXAnimator.start();
	}

	private void  animatorSetTwelve() {
		// Moves in from 1000 px right over 1 s.
		ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(view, "translationX", 1000f, 0f);
		translationXAnimator.setDuration(1000);
		translationXAnimator.start();
	}
	private void  animatorSetThirteen() {
		// Moves up into place from 200 px below over 1 s.
		ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(view, "translationY", 200f, 0f);
		translationXAnimator.setDuration(1000);
		translationXAnimator.start();
	}
	private void  animatorSetFourteen() {
		// Moves in from 1000 px left over 1 s.
		ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(view, "translationX", -1000f, 0f);
		translationXAnimator.setDuration(1000);
		translationXAnimator.start();
	}
//	抖动
	private AnimatorSet animatorSetFifteen() {
		// 创建一个动画集合
		AnimatorSet animatorSet = new AnimatorSet();
		// Bounces down by 30, 20, then 10 px, returning to 0 between bounces, over 1.2 s. The set
		// is returned unstarted.
		ObjectAnimator translationFarsAnimator = ObjectAnimator.ofFloat(view, "translationY", 0f, 30f,0f,20f,0f,10f,0F);
		translationFarsAnimator.setDuration(1200);
		// 将抖动动画添加到动画集合中
		animatorSet.play(translationFarsAnimator);
		return animatorSet;
	}

	/**
	 * A slied of 1 takes the swipe overlay's values, and any other value takes the tap values.
	 * Both add the view's current size and the slied value. An error leaves a partly filled entry,
	 * which is still returned.
	 */
	private PointReportEntry getPointReportEntry(int slied){
		PointReportEntry entry = new PointReportEntry();
		try {
			if (slied == 1){
				entry.setDownx(mSlideDownX);
				entry.setDowny(mSlideDownY);
				entry.setUpx(mSlideUpX);
				entry.setUpy(mSlideUpY);
				entry.setDownPx(mSlideRawDX);
				entry.setDownPy(mSlideRawDY);
				entry.setUpPx(mSlideRawUX);
				entry.setUpPy(mSlideRawUY);
				entry.setUpTime(mSlideUpTime);
				entry.setDownTime(mSlideDownTime);
			}else {
				entry.setDownx(mDownX);
				entry.setDowny(mDownY);
				entry.setUpx(mUpX);
				entry.setUpy(mUpY);
				entry.setDownPx(mRawDX);
				entry.setDownPy(mRawDY);
				entry.setUpPx(mRawUX);
				entry.setUpPy(mRawUY);
				entry.setUpTime(mUpTime);
				entry.setDownTime(mDownTime);
			}

			entry.setPw(view.getWidth());
			entry.setPh(view.getHeight());

			//点击形式
			entry.setSld(slied);
		}catch (Exception e){ e.printStackTrace(); }
		return entry;
	}

	/**
	 * Channel checks run in order isSfcz, isDayima, isCad, and only the first match is considered.
	 * Example: under isSfcz, type 2 gives my_tk_pic_two, while type 3 falls back to the given
	 * layout without checking the other channels.
	 */
	public static int getDayimaLayoutInflater(int nativeType, int setContentView, String slot) {
		if (ChannelFreemeControl.isSfcz(slot)){
			if (nativeType == 1 || nativeType == 11 || nativeType == 18 ){
				return R.layout.mob_tk_pic_title_logo;
			}else if (nativeType == 2 || nativeType == 12 || nativeType == 19){
				return  R.layout.my_tk_pic_two;
			}
		}else if (ChannelFreemeControl.isDayima(slot)){
			if (nativeType == 3){
				return R.layout.mob_dym_pic_threenew;
			}
		}else if (ChannelFreemeControl.isCad(slot)){
			if (nativeType == 3){
				return R.layout.mob_cad_pic_threenew;
			}
		}
		return setContentView;
	}


	/**
	 * Set in loadAd from the optional ad_corner_view. The mark view is used for adx binding in
	 * render and for the extra display and click reports.
	 */
	private AdCornerView adxAdCornerView;
	private AdCornerMarkView adxContainer;
}
