/*
 * Builds a horizontal splash ad view from one creative, a TailorUnifiedAdData whose rendering stub
 * is picked by the suffix string "zxr", "toutiaozxr" or "kuaishouzxr". The constructor inflates
 * the layout, finds its child views, copies the title, description, image URL and icon URL out of
 * the creative, and creates the stub for that suffix. loadBitmap must be called afterwards. It
 * arms the auto-close timer, downloads the main image, and then on the UI thread attaches the view
 * and registers the clickable views with the stub. Clicks, exposures and failures reported by the
 * stub go to the SpreadListener and the statistics calls, and every close path goes through
 * close() and its isClosed flag.
 */
package com.my.adpoymer.view.newviews.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.view.BaseView;
import com.my.adpoymer.view.ViewUtils;
import com.my.adpoymer.view.fall.FallingView;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

public class DwSplashAdImageView extends BaseView {

	private AnimationDrawable animationDrawable;
	ViewGroup viewGroup;
	SpreadListener listener;
	/**
	 * Main image URL handed to the loader in loadBitmap; it stays empty if the creative is null,
	 * if the suffix matches no case, or if the "toutiaozxr" creative has no image URL.
	 */
	private String mImageUrl = "";
	String mTxtTitle = "";
	String mTxtDesc = "";
	private String logoUrl;
	/**
	 * Set only inside close(); the timer message and close() both check it, so notifyClose runs at
	 * most once per view.
	 */
	private boolean isClosed = false;
	private boolean mCanShake = false;
	/**
	 * Overwritten only in the "toutiaozxr" case, where loadBitmap compares it with the stub's two
	 * video modes to choose between the image and the media view.
	 */
	int patternType = 1;
	/**
	 * mNeedReport gates the impression statistics; isTcStatus lets only the first click of a view
	 * trigger tcAdvertisementClick, while later clicks still reach listener.onAdClick.
	 */
	boolean mNeedReport, isTcStatus = false;
	/**
	 * Captured at construction and written back into mBean before every click, exposure and
	 * failure report, so each report carries the id this view was built with.
	 */
	String adSpaceId;

	View view;
	RelativeLayout rel_open;
	ImageView img;
	TextView mTitle, mDesc;
	private TextView closeBt;
	private ImageView logoImg, top_icon, my_img_shake;
	NativeAdContainer nativeAdContainer;
	MediaView media_splash_img_pic;
	RelativeLayout customShapeTextView;
	private FrameLayout frame_shake, my_frame_shake;
	private RelativeLayout my_img_shake_parent;
	FallingView fallingView;
	/**
	 * At most one of these three stubs is set, the one matching the suffix; the binding code in
	 * loadBitmap dereferences only that one.
	 */
	ICSJADMethodStub icsjadMethodStub;
	IGDTADMethodStub igdtadMethodStub;
	IKsNativeAdStub ksNativeAdStub;

	/**
	 * The no-argument Handler binds to the Looper of the constructing thread; loadBitmap sends
	 * message 1255 after AdConstant.mSpreadSkipDelay, and it closes the ad unless the ad has
	 * already closed.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void handleMessage(@NonNull Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1255){
				if(!isClosed){
					close();
				}
			}
		}
	};

	/**
	 * Every branch casts mCreative to TailorUnifiedAdData; with a null creative the text views
	 * stay empty, logoUrl stays null and no stub is created.
	 */
	public DwSplashAdImageView(Context context, ConfigResponseModel.Config mBean, ViewGroup viewGroup, String suffix,
							   Object mCreative, boolean mNeedReport, boolean mCanShake, SpreadListener listener){
		this.context = context;
		this.suffix = suffix;
		this.viewGroup = viewGroup;
		this.listener = listener;
		this.mCreative = mCreative;
		this.mBean = mBean;
		this.mNeedReport = mNeedReport;
		adSpaceId = mBean.getAdSpaceId();
		// The layout is inflated without a parent, so the root's layout attributes are not applied
		// here; the view joins viewGroup only later, in loadBitmap.
		view = LayoutInflater.from(this.context).inflate(R.layout.my_splash_dw_horizontal,null);
		rel_open = view.findViewById(R.id.rel_open);
		img = view.findViewById(R.id.my_img_pic);
		mTitle = view.findViewById(R.id.my_txt_title);
		mDesc = view.findViewById(R.id.my_txt_des);
		logoImg = view.findViewById(R.id.my_img_logo);
		nativeAdContainer = view.findViewById(R.id.my_native_ad_container);
		media_splash_img_pic = view.findViewById(R.id.media_splash_img_pic);
		top_icon = view.findViewById(R.id.top_icon);
		customShapeTextView = view.findViewById(R.id.my_shake_parent);
		this.mCanShake = mCanShake;
		frame_shake = view.findViewById(R.id.frame_shake);
		my_img_shake = view.findViewById(R.id.my_img_shake);
		my_frame_shake = view.findViewById(R.id.my_frame_shake);
		my_img_shake_parent = view.findViewById(R.id.my_img_shake_parent);
		// Raising the Z translation draws the shake frame above siblings with lower elevation.
		frame_shake.setTranslationZ(30f);
		fallingView = view.findViewById(R.id.falling);
        Stayvige(this.context,mBean.getSpaceId(), this.mBean.isCanop());

		// The close button is placed inside nativeAdContainer, the same container later registered
		// with the stub.
		closeBt = MobViewUtils.createTongAnGDTCloseBt(this.context,nativeAdContainer,mBean.getJb(),mIsShowPub,mIsPubUp);
		nativeAdContainer.addView(closeBt);
		addFeedTxt(nativeAdContainer);
		initSixView(view);

		if(mCreative != null){
			switch (suffix){
				case "zxr":
					igdtadMethodStub = GDTAdapterFactory.crateIGDTADMethodStub();
					TailorUnifiedAdData bean = (TailorUnifiedAdData) mCreative;
					mTitle.setText(bean.getTitle());
					mDesc.setText(bean.getDescription());
					mTxtTitle = bean.getTitle();
					mTxtDesc = bean.getDescription();
					logoUrl = bean.getIconUrl();
					mImageUrl = bean.getImageUrl();
					break;
				case "toutiaozxr":
					icsjadMethodStub = CSJAdapterFactory.crateICSJADMethodStub();
					TailorUnifiedAdData ad = (TailorUnifiedAdData) mCreative;
					mTitle.setText(ad.getTitle());
					mDesc.setText(ad.getDescription());
					mTxtTitle = ad.getTitle();
					mTxtDesc = ad.getDescription();
					// The image URL is copied only when non-empty, so mImageUrl keeps its empty
					// default instead of taking a null.
					if(!TextUtils.isEmpty(ad.getImageUrl())){
						mImageUrl = ad.getImageUrl();
					}
					logoUrl = ad.getIconUrl();
					patternType = ad.getPatternType();
					// When shaking is allowed, the animated shake image replaces the custom shape
					// view and the other shake frame.
					if (mCanShake) {
						frame_shake.setVisibility(View.VISIBLE);
						my_img_shake.setVisibility(View.VISIBLE);
						my_frame_shake.setVisibility(View.GONE);
						customShapeTextView.setVisibility(View.GONE);
						my_img_shake.setImageResource(R.drawable.my_ic_sig_image_shake_new);
						my_img_shake.startAnimation(AnimationUtils.loadAnimation(context, R.anim.my_icon_ad_shake_animation));
					}
					break;
				case "kuaishouzxr":
					ksNativeAdStub = KSAdapterFactory.crateIKsNativeAd();
					TailorUnifiedAdData tailorUnifiedAdData = (TailorUnifiedAdData) mCreative;
					// Falls back to the icon URL when the image URL is empty; an empty image URL
					// with icon URL "u" makes "u" the main picture.
					mImageUrl = TextUtils.isEmpty(tailorUnifiedAdData.getImageUrl())?tailorUnifiedAdData.getIconUrl():tailorUnifiedAdData.getImageUrl();
					mTitle.setText(tailorUnifiedAdData.getTitle());
					mDesc.setText(tailorUnifiedAdData.getDescription());
					mTxtTitle = tailorUnifiedAdData.getTitle();
					mTxtDesc = tailorUnifiedAdData.getDescription();
					logoUrl = tailorUnifiedAdData.getIconUrl();
					// For this suffix the shake image also requires twi to be empty.
					if (mCanShake && TextUtils.isEmpty(twi)) {
						frame_shake.setVisibility(View.VISIBLE);
						my_img_shake.setVisibility(View.VISIBLE);
						customShapeTextView.setVisibility(View.GONE);
						my_img_shake.setImageResource(R.drawable.my_ic_sig_image_shake_new);
						my_img_shake.startAnimation(AnimationUtils.loadAnimation(context, R.anim.my_icon_ad_shake_animation));
					}
					break;
			}
		}
		// The shake image's parent is shown only when a case above actually made the shake image
		// visible.
		if (mCanShake && my_img_shake.getVisibility() == View.VISIBLE) {
			my_img_shake_parent.setVisibility(View.VISIBLE);
		}

		// With canSk false the button gets no listener, so the ad then closes only through the
		// timer.
		if(canSk){
			closeBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					close();
				}
			});
		}
		ViewUtils.loadAdLogo(this.context,suffix,logoImg, lgc);
		// The creative's icon is loaded into the top icon view asynchronously, independently of
		// the main image.
		LoadImage(logoUrl,top_icon);
	}

	/**
	 * isClosed is checked and set before anything else, so the view cannot close a second time.
	 * A positive dresp delays the callback on the handler instead of blocking the thread. Any
	 * exception is swallowed, which can skip the callback and the destroy.
	 */
	private void close() {
		if (isClosed) return;
		isClosed = true;
		if (dresp > 0) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					notifyClose();
				}
			}, dresp);
			return;
		}
		notifyClose();
	}

	/**
	 * Informs the listener first, then releases the ad object through the stub only for "zxr"; the
	 * other suffixes get no destroy call here.
	 */
	private void notifyClose() {
		try {
			listener.onAdClose("");
			if(suffix.equals("zxr")){
				TailorUnifiedAdData tailorUnifiedAdData = (TailorUnifiedAdData) mCreative;
				if(tailorUnifiedAdData != null){
					if(igdtadMethodStub != null){
						igdtadMethodStub.destroy(tailorUnifiedAdData.getAdObject());
					}
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Sets the drawable on the UI thread; a context that is not an Activity makes the cast throw,
	 * and the swallowed exception leaves the view unchanged, as do a null drawable or a load
	 * error.
	 */
	public void LoadImage(String path, final ImageView imageView) {
		if(imageView == null) return;
		AsyncImageLoader.getInstance().loadDrawable(path,
				new AsyncImageLoader.ImageCallback() {
					@Override
					public void onLoaded(final Drawable drawable) {
						try {
							Activity activity = (Activity) context;
							if(activity == null) return;
							activity.runOnUiThread(new Runnable() {
								public void run() {
									if (drawable != null) {
										imageView.setImageDrawable(drawable);
									}
								}
							});
						} catch (Exception ignored) {
						}
					}

					@Override
					public void onError(Exception e) {

					}

				});
	}

	public void loadBitmap(ViewGroup viewGroup) {
		// The timer is armed before the download starts, so it can close the ad even when the
		// image load fails.
		handler.sendEmptyMessageDelayed(1255, AdConstant.mSpreadSkipDelay);
		this.viewGroup = viewGroup;
		final int[] widthHeight = DeviceUtils.getDeviceScreenWidthHeight(context);
		AsyncImageLoader.getInstance().loadDrawable(mImageUrl, new AsyncImageLoader.ImageCallback() {
			@Override
			public void onLoaded(final Drawable drawable) {
				((Activity)context).runOnUiThread(()->{
					ICSJMediationViewBinder icsjMediationViewBinder;
					try {
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)img.getLayoutParams();
						// The width is the screen width minus 110dp and the height follows 16:9;
						// for a 1080px screen at density 3, 1080-330=750 wide and 750*9/16=421
						// high after integer division.
						layoutParams.width = widthHeight[0] - ProjectUtil.dip2px(context, 110);
						layoutParams.height = (widthHeight[0] - ProjectUtil.dip2px(context, 110)) * 9 /16;
						img.setLayoutParams(layoutParams);
						// The media view reuses the same params object, so it gets exactly the
						// image's size.
						media_splash_img_pic.setLayoutParams(layoutParams);
						img.setImageDrawable(drawable);
						inittopView(view,drawable,mTxtTitle,mTxtDesc);
						// The view is attached before binding; the catch below detaches it again
						// if binding throws.
						DwSplashAdImageView.this.viewGroup.addView(view);
						switch (suffix){
							case "zxr":
								List<View> clickableViews1 = new ArrayList<>();
								// cansc decides whether the picture, texts and open button are
								// clickable; the suspension view, when present, and
								// customShapeTextView are always added.
								if(cansc) {
									clickableViews1.add(img);
									clickableViews1.add(mDesc);
									clickableViews1.add(mTitle);
									clickableViews1.add(rel_open);
								}
								if(my_top_rel_suspension != null){
									clickableViews1.add(my_top_rel_suspension);
								}
								clickableViews1.add(customShapeTextView);
								TailorUnifiedAdData bean = (TailorUnifiedAdData) mCreative;
								/**
								 * 将view注册到GDT渲染层
								 */
								igdtadMethodStub.bindAdToView(context, bean.getAdObject(), nativeAdContainer,
										null, clickableViews1);
								/**
								 * 事件监听，点击事件将进行上报
								 */
								igdtadMethodStub.setNativeAdEventListener(bean.getAdObject(), new TailorEventListener() {
									@Override
									public void onAdClicked(View view) {
										mBean.setAdSpaceId(adSpaceId);
										if(!isTcStatus){
											isTcStatus = true;
											MyLibraryUril.tcAdvertisementClick(mBean.getTc(), new MyLoadLibraryListener() {
												@Override
												public void onClickBuckle(boolean isTrue) {
													if (!isTrue) {
														// The first click's report is pushed with "0" or
														// "300" depending on tcAdvertisementClick's
														// callback, and it carries the recorded touch
														// coordinates.
														ViewUtils.pushStatics(context, mBean, 3, "0", 0, mDownX, mDownY, mUpX, mUpY, mRawDX, mRawDY, mRawUX, mRawUY, 0, DwSplashAdImageView.this.viewGroup);
													} else {
														ViewUtils.pushStatics(context, mBean, 3, "300", 0, mDownX, mDownY, mUpX, mUpY, mRawDX, mRawDY, mRawUX, mRawUY, 0, DwSplashAdImageView.this.viewGroup);
													}
												}
											});
										}
										listener.onAdClick();
										hasclickad = true;
									}

									@Override
									public void onAdClose(View closedView) {
										super.onAdClose(closedView);
									}

									@Override
									public void onAdExposure(Object extra) {
										mBean.setAdSpaceId(adSpaceId);
										/**
										 * 统计SDK调用成功的次数
										 */
										String sdkstatus = ProjectUtil.getImpStatus(1,openfre,cansc);
										// The display callback fires on every exposure, but the
										// impression statistics are pushed only when mNeedReport
										// is true.
										listener.onAdDisplay(sdkstatus);
										if (mNeedReport) {
											ViewUtils.pushImpStatics(context, mBean, 2, ProjectUtil.getImpStatus(1,openfre,cansc), 0, DwSplashAdImageView.this.viewGroup);
										}
									}

									@Override
									public void onAdFailed(Object error) {
										mBean.setAdSpaceId(adSpaceId);
										// A binding failure is reported to statistics with no
										// container, and then to the listener as the error's text.
										ViewUtils.pushStatics(context, mBean, 1, 0, mDownX, mDownY, mUpX, mUpY, mRawDX, mRawDY, mRawUX, mRawUY, 0L, null);
										listener.onAdFailed(error.toString());
									}
								});
								// For video creatives the media view plays and the image turns
								// INVISIBLE, so it keeps its space in the layout.
								if (bean.getPatternType() == igdtadMethodStub.getAdPatternVideoType()) {
									media_splash_img_pic.setVisibility(View.VISIBLE);
									img.setVisibility(View.INVISIBLE);
									igdtadMethodStub.bindMediaView(bean.getAdObject(), media_splash_img_pic, new TailorEventListener() {
										@Override
										public void onAdFailed(Object error) {
											// A media binding failure reaches the listener as code
											// "8506", not as the error's text.
											listener.onAdFailed("8506");
										}
									});
								}
								break;
							case "toutiaozxr":
								List<View> clickableViews = new ArrayList<>();
								if (cansc) {
									clickableViews.add(img);
									clickableViews.add(mDesc);
									clickableViews.add(mTitle);
									clickableViews.add(rel_open);
								}
								if(my_top_rel_suspension!=null){
									clickableViews.add(my_top_rel_suspension);
								}
								clickableViews.add(customShapeTextView);
								TailorUnifiedAdData ad = (TailorUnifiedAdData) mCreative;
								// Either video mode hides the image with GONE and shows the media
								// view; every other pattern does the reverse.
								if (patternType == icsjadMethodStub.IMAGE_MODE_VIDEO() || patternType == icsjadMethodStub.IMAGE_MODE_VIDEO_VERTICAL()) {
									img.setVisibility(View.GONE);
									media_splash_img_pic.setVisibility(View.VISIBLE);
								} else {
									img.setVisibility(View.VISIBLE);
									media_splash_img_pic.setVisibility(View.GONE);
								}
								// The binder maps the stub's renderer onto the ids of the layout
								// inflated in the constructor.
								icsjMediationViewBinder = getIcsjMediationViewBinder();
								/**
								 * 将view注册到csj渲染层
								 * clickableViews 能够点击的广告元素
								 * creativeViews 如按钮描述重绘文字大小等元素
								 */
								icsjadMethodStub.registerDwSplashViewForInteraction(context,
										ad.getAdObject(), nativeAdContainer, clickableViews, clickableViews,
										null, icsjMediationViewBinder, new TailorEventListener() {
											@Override
											public void onAdClicked(View view) {
												mBean.setAdSpaceId(adSpaceId);
												if(!isTcStatus){
													isTcStatus = true;
													MyLibraryUril.tcAdvertisementClick(mBean.getTc(), new MyLoadLibraryListener() {
														@Override
														public void onClickBuckle(boolean isTrue) {
															if (!isTrue) {
																// This back end's click report uses the shorter
																// pushStatics form, without touch coordinates.
																ViewUtils.pushStatics(context, mBean, 3, "0", 0, DwSplashAdImageView.this.viewGroup);
															} else {
																ViewUtils.pushStatics(context, mBean, 3, "300", 0, DwSplashAdImageView.this.viewGroup);
															}
														}
													});
												}
												listener.onAdClick();
												hasclickad = true;
											}

											@Override
											public void onAdExposure(Object extra) {
												mBean.setAdSpaceId(adSpaceId);
												String sdkstatus = ProjectUtil.getImpStatus(1, openfre, cansc);
												listener.onAdDisplay(sdkstatus);
												if (mNeedReport) {
													try {
														// The exposure extra is parsed as a price and stored
														// only when it is positive and getCb() is 1; a parse
														// failure is ignored, and the impression is still
														// pushed.
														int price = TailorUtils.convertStringToInt(extra.toString());
														if (price > 0 && mBean.getCb() == 1) {
															mBean.setCurrentPirce(price);
														}
													} catch (Exception e) {
													}
													ViewUtils.pushImpStatics(context, mBean, 2, ProjectUtil.getImpStatus(1, openfre, cansc), 0, DwSplashAdImageView.this.viewGroup);
												}
											}
										});
								break;
							case "kuaishouzxr":
								List<View> clickableViews2 = new ArrayList<>();
								if (cansc) {
									clickableViews2.add(img);
									clickableViews2.add(mDesc);
									clickableViews2.add(mTitle);
									clickableViews2.add(rel_open);
								}
								if(my_top_rel_suspension!=null){
									clickableViews2.add(my_top_rel_suspension);
								}
								clickableViews2.add(customShapeTextView);

								TailorUnifiedAdData tailorUnifiedAdData2 = (TailorUnifiedAdData) mCreative;
								// No creative-view list is passed here, only the clickable views
								// and the event listener.
								ksNativeAdStub.registerViewForInteraction(context, tailorUnifiedAdData2.getAdObject(),
										nativeAdContainer, clickableViews2, null, new TailorEventListener() {
											@Override
											public void onAdClicked(View view) {
												mBean.setAdSpaceId(adSpaceId);
												if(!isTcStatus){
													isTcStatus = true;
													MyLibraryUril.tcAdvertisementClick(mBean.getTc(), new MyLoadLibraryListener() {
														@Override
														public void onClickBuckle(boolean isTrue) {
															if (!isTrue) {
																ViewUtils.pushStatics(context, mBean, 3, "0", 0, mDownX, mDownY, mUpX, mUpY, mRawDX, mRawDY, mRawUX, mRawUY, 0, DwSplashAdImageView.this.viewGroup);
															} else {
																ViewUtils.pushStatics(context, mBean, 3, "300", 0, mDownX, mDownY, mUpX, mUpY, mRawDX, mRawDY, mRawUX, mRawUY, 0, DwSplashAdImageView.this.viewGroup);
															}
														}
													});
												}
												listener.onAdClick();
												hasclickad = true;
											}

											@Override
											public void onAdClose(View closedView) {
												super.onAdClose(closedView);
											}

											@Override
											public void onAdExposure(Object extra) {
												mBean.setAdSpaceId(adSpaceId);
												/**
												 * 统计SDK调用成功的次数
												 */
												String sdkstatus = ProjectUtil.getImpStatus(1,openfre,cansc);
												listener.onAdDisplay(sdkstatus);
												if (mNeedReport) {
													ViewUtils.pushImpStatics(context, mBean, 2, ProjectUtil.getImpStatus(1,openfre,cansc), 0, DwSplashAdImageView.this.viewGroup);
												}
											}
										});
								break;
						}
						// These run only after binding succeeds, because an exception in the
						// switch skips straight to the catch.
						initsixElemt();
						ShowFallView(context,fallingView);
					} catch (Exception e) {
						// On any failure during layout or binding the half-built view is removed
						// and the exception text goes to the listener.
						DwSplashAdImageView.this.viewGroup.removeView(view);
						listener.onAdFailed(e.toString());
					}
				});
			}

			@Override
			public void onError(Exception e) {
				((Activity)context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						listener.onAdFailed("8502");
					}
				});
			}

			@NonNull
			private ICSJMediationViewBinder getIcsjMediationViewBinder() {
				ICSJMediationViewBinder icsjMediationViewBinder;
				icsjMediationViewBinder = new ICSJMediationViewBinder();
				icsjMediationViewBinder.setGetLayoutId(R.layout.my_splash_dw_horizontal);
				icsjMediationViewBinder.setGetTitleId(R.id.my_txt_title);
				icsjMediationViewBinder.setGetDecriptionTextId(R.id.my_txt_des);
				icsjMediationViewBinder.setGetMainImageId(R.id.my_img_pic);
				icsjMediationViewBinder.setGetLogoLayoutId(R.id.my_img_logo);
				icsjMediationViewBinder.setGetIconImageId(R.id.top_icon);
				icsjMediationViewBinder.setGetMediaViewId(R.id.media_splash_img_pic);
				return icsjMediationViewBinder;
			}
		});
	}
}
