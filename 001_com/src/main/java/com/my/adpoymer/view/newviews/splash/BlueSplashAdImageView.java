/*
 * Builds a splash ad card from a single native ad creative and shows it in a host container, where
 * the `suffix` string picks which of three native ad stubs handles the creative. The constructor
 * inflates the layout and fills title, description, icon and shake hint from the creative, but
 * attaches nothing. `loadBitmap` must be called next: it starts the auto-close countdown,
 * downloads the main image, and on success sizes it, adds the card to the container and registers
 * the clickable views with the matching stub. The stub callbacks forward clicks, exposures and
 * failures to the `SpreadListener` and push statistics. Both the countdown message and the close
 * button end in `close()`, and the shared `isClosed` flag stops a second close.
 */
package com.my.adpoymer.view.newviews.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.view.BaseView;
import com.my.adpoymer.view.ViewUtils;
import com.my.adpoymer.view.fall.FallingView;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * Splash card whose `context`, `suffix`, `mCreative` and `mBean` fields are inherited from
 * `BaseView` and set in the constructor.
 */
public class BlueSplashAdImageView extends BaseView {

	private int recLen = 5;
	/**
	 * Main image URL that `loadBitmap` downloads; it stays empty when there is no creative or the
	 * suffix matches no branch.
	 */
	private String mImageUrl = "";
	/**
	 * Copies of the creative's title and description, passed to `inittopView` once the image has
	 * loaded.
	 */
	String mTxtTitle = "",mTxtDesc = "";
	/**
	 * Set only inside `close()`, and never reset, so the card closes at most once.
	 */
	private boolean isClosed = false;

	private boolean mCanShake = false;
	/**
	 * Keeps its default of 1 unless the "toutiaozxr" branch reads the creative's pattern type,
	 * which `loadBitmap` compares with that stub's video modes.
	 */
	int patternType = 1;

	/**
	 * Shared by all three click listeners, so `tcAdvertisementClick` and its statistics push run
	 * only on the first click, while `onAdClick` fires on every click.
	 */
	boolean isTcStatus = false;

	View view;
	RelativeLayout rel_open;
	private TextView closeBt;
	ImageView img;
	TextView mTitle;
	TextView mDesc;
	private ImageView logoImg,top_icon;
	NativeAdContainer nativeAdContainer;
	MediaView media_splash_img_pic;
	TextView customShapeTextView;
	private FrameLayout frame_shake,my_frame_shake;
	ImageView my_img_shake;
	private RelativeLayout my_img_shake_parent;
	FallingView fallingView;

	/**
	 * At most one of these three stubs is created, the one for the current suffix; the other two
	 * stay null.
	 */
	IGDTADMethodStub igdtadMethodStub;
	ICSJADMethodStub icsjadMethodStub;
	IKsNativeAdStub ksNativeAdStub;
	private String logoUrl;
	/**
	 * Checked in every exposure callback before `pushImpStatics` is called.
	 */
	boolean mNeedReport = false;//需要上报
	/**
	 * Read from `mBean` at construction and written back into `mBean` at the start of each click,
	 * exposure and failure callback, so reports carry this id.
	 */
	String adSpaceId;
	SpreadListener listener;
	
	/**
	 * Created during construction with no explicit Looper, so it binds to the constructing
	 * thread's Looper; that thread must therefore have one.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1256://倒计时时间到
				// `close()` checks the same flag again, so a tap that lands just before the timer
				// fires does not close twice.
				if (!isClosed) {
					close();
				}
				break;

			default:
				break;
			}
		}
		
	};
	 ViewGroup viewGroup;
	/**
	 * Only prepares the view; nothing is attached to `viewGroup` until `loadBitmap` succeeds.
	 */
	public BlueSplashAdImageView(final Context context,ConfigResponseModel.Config mBean,
			ViewGroup viewGroup,
			String suffix,
								 Object mCreative,
								 boolean mNeedReport,
								 boolean canShake,
			SpreadListener listener) {
		this.context = context;
		this.suffix=suffix;
		this.viewGroup = viewGroup;
		this.listener = listener;
		this.mCreative = mCreative;
		this.mBean = mBean;
		this.mNeedReport = mNeedReport;
		adSpaceId = mBean.getAdSpaceId();

		// Inflated with no parent, so the card stays detached until `loadBitmap` adds it to the
		// container.
		view = LayoutInflater.from(context).inflate(R.layout.my_splash_blue_horizontal, null);
		rel_open = (RelativeLayout) view.findViewById(R.id.rel_open);
		img = (ImageView) view.findViewById(R.id.my_img_pic);
		mTitle =  (TextView) view.findViewById(R.id.my_txt_title);
		mDesc = (TextView) view.findViewById(R.id.my_txt_des);
		logoImg = (ImageView) view.findViewById(R.id.my_img_logo);
		nativeAdContainer = (NativeAdContainer) view.findViewById(R.id.my_native_ad_container);
		media_splash_img_pic = (MediaView)view.findViewById(R.id.media_splash_img_pic);
		top_icon = (ImageView) view.findViewById(R.id.top_icon);
		customShapeTextView = (TextView) view.findViewById(R.id.tv_custom);

		mCanShake = canShake;
		frame_shake = (FrameLayout) view.findViewById(R.id.frame_shake);
		my_img_shake = view.findViewById(R.id.my_img_shake);
		my_frame_shake =view.findViewById(R.id.my_frame_shake) ;
		my_img_shake_parent = view.findViewById(R.id.my_img_shake_parent);
		// Lifts the shake frame above its sibling views so the shake hint draws on top of the
		// image.
		frame_shake.setTranslationZ(30);
		fallingView = view.findViewById(R.id.falling);
		Stayvige(context, mBean.getSpaceId(),mBean.isCanop());
		// The close button lives inside the native ad container, so it is part of the bound ad
		// view. It only closes the card if `canSk` is set further down.
		closeBt = MobViewUtils.createTongAnGDTCloseBt(context, nativeAdContainer,mBean.getJb(), mIsShowPub, mIsPubUp);
		nativeAdContainer.addView(closeBt);
		addFeedTxt(nativeAdContainer);	//支持广告标识
		initSixView(view);
		// With a null creative, no text, URLs or stub are set, and `mImageUrl` stays empty for
		// `loadBitmap`.
		if(mCreative != null){

				// The "zxr" branch never shows the shake hint. Only the other two branches react
				// to `mCanShake`.
				switch (suffix){
					case "zxr":
						igdtadMethodStub = GDTAdapterFactory.crateIGDTADMethodStub();
						final TailorUnifiedAdData gdtAd = (TailorUnifiedAdData) mCreative;
						mTitle.setText(gdtAd.getTitle());
						mDesc.setText(gdtAd.getDescription());
						mTxtTitle = gdtAd.getTitle();
						mTxtDesc = gdtAd.getDescription();
						logoUrl = gdtAd.getIconUrl();
						mImageUrl = gdtAd.getImageUrl();

						break;
					case "toutiaozxr":
						icsjadMethodStub = CSJAdapterFactory.crateICSJADMethodStub();
						TailorUnifiedAdData csjAd = (TailorUnifiedAdData) mCreative;
						mTitle.setText(csjAd.getTitle());
						mDesc.setText(csjAd.getDescription());
						mTxtTitle = csjAd.getTitle();
						mTxtDesc = csjAd.getDescription();
						// An empty image URL from the creative leaves `mImageUrl` as the empty
						// string.
						if(!TextUtils.isEmpty(csjAd.getImageUrl())){
							mImageUrl =  csjAd.getImageUrl();
						}

						logoUrl = csjAd.getIconUrl();
						patternType = csjAd.getPatternType();
						// When shaking is on, the animated shake icon replaces the custom text
						// view. Otherwise the text view is shown as the call to action.
						if (mCanShake){
							frame_shake.setVisibility(View.VISIBLE);
							my_img_shake.setVisibility(View.VISIBLE);
							my_frame_shake.setVisibility(View.GONE);
							my_img_shake.setImageResource(R.drawable.my_ic_sig_image_shake_new);
							Animation shake_animal = AnimationUtils.loadAnimation(context,R.anim.my_icon_ad_shake_animation);
							my_img_shake.startAnimation(shake_animal);
						}else{
							customShapeTextView.setVisibility(View.VISIBLE);
						}
						break;
					case "kuaishouzxr":
						ksNativeAdStub = KSAdapterFactory.crateIKsNativeAd();
						TailorUnifiedAdData ksAd = (TailorUnifiedAdData) mCreative;
						// An empty image URL falls back to the icon URL, so an icon-only creative
						// still gets a main picture. For example, image "" and icon "a.png" give
						// `mImageUrl` "a.png".
						mImageUrl = TextUtils.isEmpty(ksAd.getImageUrl())?ksAd.getIconUrl():ksAd.getImageUrl();
						mTitle.setText(ksAd.getTitle());
						mDesc.setText(ksAd.getDescription());
						mTxtTitle = ksAd.getTitle();
						mTxtDesc = ksAd.getDescription();
						logoUrl = ksAd.getIconUrl();
						// Here the shake icon also needs `twi` to be empty. If `twi` holds any
						// text, the custom text view is shown instead.
						if (mCanShake && TextUtils.isEmpty(twi)){
							frame_shake.setVisibility(View.VISIBLE);
							my_img_shake.setVisibility(View.VISIBLE);
							my_frame_shake.setVisibility(View.GONE);
							customShapeTextView.setVisibility(View.GONE);
							my_img_shake.setImageResource(R.drawable.my_ic_sig_image_shake_new);
							Animation shake_animal = AnimationUtils.loadAnimation(context,R.anim.my_icon_ad_shake_animation);
							my_img_shake.startAnimation(shake_animal);
						}else{
							customShapeTextView.setVisibility(View.VISIBLE);
						}
						break;
				}

		}

		// The shake icon's parent is made visible only when a branch above actually showed the
		// icon. Otherwise it keeps its layout default.
		if(mCanShake){
			if(my_img_shake.getVisibility() == View.VISIBLE){
				my_img_shake_parent.setVisibility(View.VISIBLE);
			}

		}

		// Without `canSk`, the close button gets no listener, so only the countdown closes the
		// card.
		if(canSk) {
			closeBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					close();
				}
			});
		}
		ViewUtils.loadAdLogo(context,suffix,logoImg,lgc);
		/**加载图标**/
		LoadImage(logoUrl,top_icon);
	}
	/**
	 * Shared by the countdown message and the close button, and guarded by `isClosed` so only the
	 * first caller proceeds.
	 */
	private void close(){
		try{
			// Checked and set before anything else, so neither a second tap nor the pending
			// countdown message closes the splash a second time.
			if (isClosed) return;
			isClosed = true;
			// A positive dresp delays onAdClose by that many milliseconds without blocking the
			// calling thread.
			if(dresp > 0){
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						finishClose();
					}
				}, dresp);
				return;
			}
			// With no delay configured, the listener is notified at once on the calling thread.
			finishClose();
		}catch (Exception e){}
	}
	/**
	 * Tells the listener first, then, only for "zxr", releases the native ad object through the
	 * stub. The other two suffixes release nothing here.
	 */
	private void finishClose(){
		try{
			listener.onAdClose("");
			if(suffix.equals("zxr")){
				TailorUnifiedAdData adData = (TailorUnifiedAdData) mCreative;
				if ( adData != null && igdtadMethodStub!=null){
					igdtadMethodStub.destroy(adData.getAdObject());
				}
			}
		}catch (Exception e){}
	}
	/**加载图片**/

	public void LoadImage(String imageUrl, final ImageView imageView) {
		// With a null target view, no download is started at all.
		if (imageView == null) return;

		AsyncImageLoader.getInstance().loadDrawable(imageUrl,
				new AsyncImageLoader.ImageCallback() {

					@Override
					public void onError(Exception e) {

					}

					public void onLoaded(final Drawable drawable) {
						// A null drawable leaves the view unchanged, and so does a context that
						// resolves to no Activity.
						if (drawable != null)
						{
							Activity activity = DeviceUtils
									.getActivity(context);
							if (activity != null) {
								activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										imageView.setImageDrawable(drawable);
									}
								});
							}
						}
					}
				});
	}

	/**
	 * Must be called once, after the constructor, and the stored context must be an Activity
	 * because both callbacks cast it to post work to the UI thread.
	 */
	public void loadBitmap(final ViewGroup viewGroup) {
		// The countdown is queued before the download starts, so `close()` runs after
		// `mSpreadSkipDelay` even if the image never loads.
		handler.sendEmptyMessageDelayed(1256, AdConstant.mSpreadSkipDelay);

		// Replaces the container given to the constructor; the card is added here, and statistics
		// pushes receive it.
		this.viewGroup = viewGroup;
	// Screen size is read once, before the asynchronous load, and reused in the callback to size
	// the image.
	final int[] deviceScreenWidthHeight = DeviceUtils.getDeviceScreenWidthHeight(context);
		AsyncImageLoader.getInstance().loadDrawable(mImageUrl,
				new AsyncImageLoader.ImageCallback() {
					@Override
					public void onError(Exception e) {
						((Activity) context).runOnUiThread(new Runnable() {
							public void run() {
								// On a download failure the card is never attached, and the
								// listener receives "8502".
								listener.onAdFailed("8502");
							}
						});
					}


					public void onLoaded(final Drawable drawable) {
						((Activity) context).runOnUiThread(new Runnable() {
							public void run() {
								try{
									RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img.getLayoutParams();
									// The width is the screen width minus 60dp and the height
									// keeps a 16:9 ratio with integer division. For example, a
									// 1080px screen at density 3 gives 1080 − 180 = 900 wide and
									// 900 × 9 / 16 = 506 high.
									params.width = deviceScreenWidthHeight[0] - ProjectUtil.dip2px(context, 60);
									params.height = ((deviceScreenWidthHeight[0] - ProjectUtil.dip2px(context, 60)) * 9) / 16;
									img.setLayoutParams(params);
									// The image and the media view share one params object, so a
									// video fills exactly the same box as the picture.
									media_splash_img_pic.setLayoutParams(params);
									img.setImageDrawable(drawable);
									inittopView(view, drawable,mTxtTitle,mTxtDesc);
									// The card enters the container only here, after sizing and
									// filling the top view.
									viewGroup.addView(view);
									switch (suffix){
										case "zxr":
											// The image, texts and open button are clickable only
											// when `cansc` is set. The shake icon, custom text and
											// top suspension view, when present, are always added.
											List<View> clickableViews2 = new ArrayList<>();
											if (cansc) {
												clickableViews2.add(img);
												clickableViews2.add(mDesc);
												clickableViews2.add(mTitle);
												clickableViews2.add(rel_open);
											}
											clickableViews2.add(my_img_shake);
											clickableViews2.add(customShapeTextView);
											if(my_top_rel_suspension != null){
												clickableViews2.add(my_top_rel_suspension);
											}

											TailorUnifiedAdData gdtAd = (TailorUnifiedAdData) mCreative;
											// The close button is not in this list, so tapping it
											// closes the card instead of counting as an ad click.
											igdtadMethodStub.bindAdToView(context, gdtAd.getAdObject(), nativeAdContainer, null, clickableViews2);
											igdtadMethodStub.setNativeAdEventListener(gdtAd.getAdObject(), new TailorEventListener() {
												@Override
												public void onAdClicked(View view) {
													mBean.setAdSpaceId(adSpaceId);
													if (isTcStatus == false) {
														isTcStatus = true;
														MyLibraryUril.tcAdvertisementClick(mBean.getTc(), new MyLoadLibraryListener() {
															public void onClickBuckle(final boolean isbuckle) {
																if (isbuckle == false) {
																	// Both branches push a click statistic; only the
																	// string argument differs, chosen by the `isbuckle`
																	// result.
																	ViewUtils.pushStatics(context, mBean, 3, "0", 0, mDownX, mDownY, mUpX, mUpY, mRawDX, mRawDY, mRawUX, mRawUY, 0, viewGroup);
																} else {
																	ViewUtils.pushStatics(context, mBean, 3, "300", 0, mDownX, mDownY, mUpX, mUpY, mRawDX, mRawDY, mRawUX, mRawUY, 0, viewGroup);
																}
															}
														});
													}
													listener.onAdClick();
													hasclickad = true;
												}

												@Override
												public void onAdFailed(Object o) {
													mBean.setAdSpaceId(adSpaceId);
													ViewUtils.pushStatics(context, mBean, 1, 0, mDownX, mDownY, mUpX, mUpY, mRawDX, mRawDY, mRawUX, mRawUY,0,null);
													listener.onAdFailed(o.toString());
												}

												@Override
												public void onAdExposure(Object o) {
													mBean.setAdSpaceId(adSpaceId);
													// Display is reported to the listener on every
													// exposure, while the statistics push depends on
													// `mNeedReport`.
													listener.onAdDisplay(ProjectUtil.getImpStatus(1,openfre,cansc));
													if(mNeedReport){
														ViewUtils.pushImpStatics(context, mBean, 2, ProjectUtil.getImpStatus(1, openfre, cansc), 0, viewGroup);
													}
												}
												});
											// Video creatives show the media view over an
											// invisible image, which keeps its layout space. A
											// media binding failure is forwarded to the listener.
											if (gdtAd.getPatternType() == igdtadMethodStub.getAdPatternVideoType()) {
												media_splash_img_pic.setVisibility(View.VISIBLE);
												img.setVisibility(View.INVISIBLE);
												igdtadMethodStub.bindMediaView(gdtAd.getAdObject(), media_splash_img_pic, new TailorEventListener() {
													@Override
													public void onAdFailed(Object o) {
														listener.onAdFailed(o.toString());
													}
												});
											}
											break;
										case "toutiaozxr":
											List<View> clickableViews3 = new ArrayList<>();
											if (cansc){
												clickableViews3.add(img);
												clickableViews3.add(mDesc);
												clickableViews3.add(mTitle);
												clickableViews3.add(rel_open);
											}
											if(my_top_rel_suspension != null){
												clickableViews3.add(my_top_rel_suspension);
											}
											clickableViews3.add(my_img_shake);
											clickableViews3.add(customShapeTextView);

											// Both horizontal and vertical video modes switch to
											// the media view; any other pattern keeps the static
											// image.
											if (patternType == icsjadMethodStub.IMAGE_MODE_VIDEO() ||
													patternType == icsjadMethodStub.IMAGE_MODE_VIDEO_VERTICAL()){
												img.setVisibility(View.GONE);
												media_splash_img_pic.setVisibility(View.VISIBLE);
											}else{
												img.setVisibility(View.VISIBLE);
												media_splash_img_pic.setVisibility(View.GONE);
											}
											TailorUnifiedAdData csjAd = (TailorUnifiedAdData) mCreative;
											// Maps the layout's view ids to the creative's title,
											// description, main image, logo, icon and media slots
											// so the stub can fill them.
											ICSJMediationViewBinder binder = new ICSJMediationViewBinder();
												binder.setGetTitleId(R.id.my_txt_title);
												binder.setGetDecriptionTextId(R.id.my_txt_des);
												binder.setGetMainImageId(R.id.my_img_pic);
												binder.setGetLogoLayoutId(R.id.my_img_logo);
												binder.setGetIconImageId(R.id.top_icon);
												binder.setGetMediaViewId(R.id.media_splash_img_pic);
											// The same clickable list is passed for both view-list
											// parameters, so these views receive identical
											// interaction handling.
											icsjadMethodStub.registerBlueSplashViewForInteraction(context,csjAd.getAdObject(),nativeAdContainer,clickableViews3,clickableViews3,null,binder, new TailorEventListener(){
												@Override
												public void onAdClicked(View view) {
													mBean.setAdSpaceId(adSpaceId);
													if (isTcStatus == false) {
														isTcStatus = true;
														MyLibraryUril.tcAdvertisementClick(mBean.getTc(), new MyLoadLibraryListener() {
															public void onClickBuckle(final boolean isbuckle) {
																if (isbuckle == false) {
																	ViewUtils.pushStatics(context, mBean, 3, "0", 0, viewGroup);
																} else {
																	ViewUtils.pushStatics(context, mBean, 3, "300", 0, viewGroup);
																}
															}
														});
													}
													listener.onAdClick();
													hasclickad = true;
												}

												@Override
												public void onAdExposure(Object o) {
													mBean.setAdSpaceId(adSpaceId);
													listener.onAdDisplay(ProjectUtil.getImpStatus(1,openfre,cansc));
													if(mNeedReport){
														try {
															// The exposure value is parsed as a price, and only
															// a positive result replaces `mBean`'s current price
															// before the impression is pushed. A parse error
															// leaves the price unchanged and the push still
															// happens.
															int price = TailorUtils.convertStringToInt(o.toString());
															if (price > 0) {
																mBean.setCurrentPirce(price);
															}
														} catch (Exception e) {}
														ViewUtils.pushImpStatics(context, mBean, 2, ProjectUtil.getImpStatus(1, openfre, cansc), 0, viewGroup);
													}
												}
											});
											break;
										case "kuaishouzxr":
											List<View> clickables = new ArrayList<>();
											if(cansc){
												clickables.add(img);
												clickables.add(mDesc);
												clickables.add(mTitle);
												clickables.add(rel_open);
											}
											clickables.add(my_img_shake);
											clickables.add(customShapeTextView);
											if(my_top_rel_suspension != null){
												clickables.add(my_top_rel_suspension);
											}
											TailorUnifiedAdData ksAd = (TailorUnifiedAdData)mCreative;
											// The close button is left out of the clickable list
											// here as well, so it stays a close control.
											ksNativeAdStub.registerViewForInteraction(context, ksAd.getAdObject(), nativeAdContainer, clickables, null, new TailorEventListener() {
												@Override
												public void onAdClicked(View view) {
													mBean.setAdSpaceId(adSpaceId);
													if (isTcStatus == false) {
														isTcStatus = true;
														MyLibraryUril.tcAdvertisementClick(mBean.getTc(), new MyLoadLibraryListener() {
															public void onClickBuckle(final boolean isbuckle) {
																if (isbuckle == false) {
																	ViewUtils.pushStatics(context, mBean, 3, "0", 0, mDownX, mDownY, mUpX, mUpY, mRawDX, mRawDY, mRawUX, mRawUY, 0, viewGroup);
																} else {
																	ViewUtils.pushStatics(context, mBean, 3, "300", 0, mDownX, mDownY, mUpX, mUpY, mRawDX, mRawDY, mRawUX, mRawUY, 0, viewGroup);
																}
															}
														});
													}
													listener.onAdClick();
													hasclickad = true;
												}

												@Override
												public void onAdClose(View view) {
													// No close handling is added here; the card still
													// closes only through `close()`.
													super.onAdClose(view);
												}

												@Override
												public void onAdExposure(Object o) {
													mBean.setAdSpaceId(adSpaceId);
													listener.onAdDisplay(ProjectUtil.getImpStatus(1,openfre,cansc));
													if(mNeedReport){
														ViewUtils.pushImpStatics(context, mBean, 2, ProjectUtil.getImpStatus(1, openfre,cansc), 0, viewGroup);
													}
												}

											});
											break;
									}
									// Runs after whichever branch ran, so these elements are set
									// up once the card is attached and bound.
									initsixElemt();
									ShowFallView(context,fallingView);
								}catch (Exception e){}
							}
						});
					}
				});
	}


}
