/*
 * Adapts an h_2 native ad to the ITemplateNativeStub contract. requestNative checks the listener,
 * the form's ids and that OctopusHolder can find the SDK class. It then initializes through
 * OctopusHolder and, on the first success, builds an h_2 for the ad space and calls e(true) and
 * d() on it. A NativeAdResponse that arrives is sized to the requested width in pixels and given
 * an event listener. It is then reported through onAdReceived with its price and the object
 * returned by g(). destroyObject accepts either the response or the h_2.
 */
package com.my.adpoymer.libs.octopus.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;
import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.ad.tailor.template.ITemplateNativeStub;
import com.my.adpoymer.ad.tailor.util.TailorDeviceUtils;
import com.my.adpoymer.ad.tailor.util.TailorUtils;
import com.my.adpoymer.libs.octopus.controller.OctopusHolder;
import com.alratec.ad.NativeAdListener;
import com.alratec.ad.NativeAdResponse;
import com.alratec.ad.OctopusAdSdkController;
import com.alratec.ad.h_2;
import com.alratec.ad.internal.nativead.NativeAdEventListener;

public class OctopusNativeStub implements ITemplateNativeStub {
	private TailorAdRequestListener adRequestListener;
	private boolean isRequestNative;
	private final boolean isOpenAdInNativeBrowser = true;

	@Override
	public void destroyObject(Object tailorObject) {
		// NativeAdResponse is checked first; anything that is neither type is ignored.
		if (tailorObject instanceof NativeAdResponse) {
			((NativeAdResponse) tailorObject).destroy();
		} else if (tailorObject instanceof h_2) {
			((h_2) tailorObject).b();
		}
	}

	@Override
	public void requestNative(final Context context, final TailorRequestForm requestForm, final TailorAdRequestListener adRequestListener) {
		// With no listener there is nowhere to report, so the request is dropped before any
		// validation.
		if (adRequestListener == null) {
			return;
		}
		if (requestForm == null || TextUtils.isEmpty(requestForm.getAppId()) || TextUtils.isEmpty(requestForm.getAdSpaceId())) {
			adRequestListener.onAdError(-100197, "NO APPID & SPACEID");
			return;
		}
		if (!OctopusHolder.isOctoPusClass()) {
			adRequestListener.onSDKPusClass("NO SDK");
			return;
		}
		// Stored before init because every SDK callback reads this field, so events reach the
		// listener of the most recent request.
		this.adRequestListener = adRequestListener;
		OctopusHolder.getInstance().setInitWithoutStart(context, requestForm.getAppId(), new OctopusAdSdkController() {
					@Override
					public String getOaid() {
						return requestForm.getOaid();
					}
				},
				new OctopusHolder.OctopusInitListener() {
			@Override
			public void onSuccess() {
				// Stops a second h_2 from being built if init success is reported again or
				// requestNative is repeated on this stub.
				if (isRequestNative){
					return;
				}
				isRequestNative = true;
				final TailorResultForm resultForm = new TailorResultForm();
				final h_2 nativeAd = new h_2(context, requestForm.getAdSpaceId(), new NativeAdListener() {
					@Override
					public void onAdLoaded(final NativeAdResponse nativeAdResponse) {
						// A null response is reported as error 20001, which TailorUtils parses
						// from its string form.
						if (nativeAdResponse == null) {
							if (OctopusNativeStub.this.adRequestListener != null) {
								OctopusNativeStub.this.adRequestListener.onAdError(TailorUtils.convertStringToInt("20001"), "AdLoaded Data NULL");
							}
							return;
						}
						float widthDp;
						// The express width wins when it is non-zero; for example, express 0 and
						// service 320 gives widthDp 320, which dip2px converts to pixels for f().
						if (requestForm.getAdExpressWidth() != 0) {
							widthDp = requestForm.getAdExpressWidth();
						} else {
							widthDp = requestForm.getAdServiceWidth();
						}
						int widthPX = TailorDeviceUtils.dip2px(context, widthDp);
						nativeAdResponse.f(widthPX);
						nativeAdResponse.a(new NativeAdEventListener() {

							@Override
							public void onADExposed() {
								// Each exposure builds a fresh result form from the response's
								// current price and g() object; any exception while doing so is
								// dropped inside the callback.
								try {
									TailorResultForm tailorResultForm = new TailorResultForm();
									tailorResultForm.setPrice(nativeAdResponse.getPrice());
									tailorResultForm.setAdObject(nativeAdResponse.g());
									if (OctopusNativeStub.this.adRequestListener != null) {
										OctopusNativeStub.this.adRequestListener.onAdDisplay(tailorResultForm);
									}
								} catch (Exception ignored) {
								}
							}
							
							@Override
							public void onAdRenderFailed(int errorCode) {
								if (OctopusNativeStub.this.adRequestListener != null) {
									OctopusNativeStub.this.adRequestListener.onAdError(errorCode, "Loaded view AdRenderFailed");
								}
							}

							@Override
							public void onAdClick() {
								if (OctopusNativeStub.this.adRequestListener != null) {
									OctopusNativeStub.this.adRequestListener.onAdClick();
								}
							}

							@Override
							public void onAdClose() {
								if (OctopusNativeStub.this.adRequestListener != null) {
									// The close event carries the response's g() object, as
									// onAdReceived and onADExposed do.
									OctopusNativeStub.this.adRequestListener.onAdClose(nativeAdResponse.g());
								}
							}
						});
						// The price and ad object are filled in only after the response has been
						// sized and its event listener attached.
						resultForm.setPrice(nativeAdResponse.getPrice());
						Object view = nativeAdResponse.g();
						resultForm.setAdObject(view);
						if (OctopusNativeStub.this.adRequestListener != null) {
							OctopusNativeStub.this.adRequestListener.onAdReceived(resultForm);
						}
					}

					@Override
					public void onAdFailed(int i) {
						if (OctopusNativeStub.this.adRequestListener != null) {
							// No message is available for load failures, so null is passed as the
							// message.
							OctopusNativeStub.this.adRequestListener.onAdError(i, null);
						}
					}
				});
				nativeAd.e(true);
				nativeAd.d();
			}

			@Override
			public void onFailed(int i, String s) {
				if (OctopusNativeStub.this.adRequestListener != null) {
					OctopusNativeStub.this.adRequestListener.onAdError(i, s);
				}
			}
		});
	}
}
