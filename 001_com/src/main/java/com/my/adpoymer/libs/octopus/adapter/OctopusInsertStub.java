/*
 * Adapts a g_2 object to the ITemplateInsertStub contract. requestInsert validates the form and
 * asks OctopusHolder to initialize with the app id and an OAID supplier. On the first init success
 * it builds a g_2 for the ad space and calls e() on it. The g_2 callbacks are forwarded to the
 * stored TailorAdRequestListener, and onAdLoaded packs c()'s value as the price, together with the
 * g_2 itself, into a TailorResultForm. The context saved in a field is what showInsert later uses,
 * so requestInsert must run before showInsert.
 */
package com.my.adpoymer.libs.octopus.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;
import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.ad.tailor.template.ITemplateInsertStub;
import com.my.adpoymer.libs.octopus.controller.OctopusHolder;
import com.alratec.ad.InterstitialAdListener;
import com.alratec.ad.OctopusAdSdkController;
import com.alratec.ad.g_2;

public class OctopusInsertStub implements ITemplateInsertStub {
	private g_2 interstitialAd;
	private TailorAdRequestListener adRequestListener;
	private Context context;
	/**
	 * Latched true on the first init success, so this stub builds at most one g_2, even if the
	 * init listener fires again or requestInsert is called again.
	 */
	private boolean isRequestInsert;
	
	@Override
	public void requestInsert(final Context context, final TailorRequestForm requestForm, final TailorAdRequestListener adRequestListener) {
		// Throwables raised during validation or setup are swallowed without notifying the
		// listener.
		try {
			if (adRequestListener != null) {
				// Both the app id and the ad space id must be non-empty; otherwise the listener
				// gets -100197 and nothing is initialized.
				if (requestForm != null && !TextUtils.isEmpty(requestForm.getAppId()) && !TextUtils.isEmpty(requestForm.getAdSpaceId())) {
					if (!OctopusHolder.isOctoPusClass()) {
						adRequestListener.onSDKPusClass("NO SDK");
					} else {
						this.context = context;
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
								if (isRequestInsert){
									return;
								}
								isRequestInsert = true;
								interstitialAd = new g_2(context, requestForm.getAdSpaceId(), new InterstitialAdListener() {
									@Override
									public void onAdLoaded() {
										int price = interstitialAd.c();
										TailorResultForm resultForm = new TailorResultForm();
										resultForm.setPrice(price);
										resultForm.setAdObject(interstitialAd);
										// The callbacks read the field rather than the captured
										// parameter, so events go to whichever listener the most
										// recent requestInsert stored.
										if (OctopusInsertStub.this.adRequestListener != null) {
											OctopusInsertStub.this.adRequestListener.onAdReceived(resultForm);
										}
									}

									@Override
									public void onAdShown() {
										if (OctopusInsertStub.this.adRequestListener != null) {
											OctopusInsertStub.this.adRequestListener.onAdDisplay();
										}
									}

									@Override
									public void onAdClicked() {
										if (OctopusInsertStub.this.adRequestListener != null) {
											OctopusInsertStub.this.adRequestListener.onAdClick();
										}
									}

									@Override
									public void onAdClosed() {
										if (OctopusInsertStub.this.adRequestListener != null) {
											OctopusInsertStub.this.adRequestListener.onAdClose();
										}
									}

									@Override
									public void onAdFailedToLoad(int i) {
										if (OctopusInsertStub.this.adRequestListener != null) {
											// The SDK supplies only an error code, so a fixed
											// message is attached.
											OctopusInsertStub.this.adRequestListener.onAdError(i, "AdFailedToLoad");
										}
									}

									@Override
									public void onAdCacheLoaded(boolean b) {
										if (OctopusInsertStub.this.adRequestListener != null) {
											// The boolean from the SDK is passed through
											// unchanged.
											OctopusInsertStub.this.adRequestListener.onAdLoaded(b);
										}
									}
								});
								interstitialAd.e();
							}

							@Override
							public void onFailed(int i, String s) {
								if (OctopusInsertStub.this.adRequestListener != null) {
									OctopusInsertStub.this.adRequestListener.onAdError(i, s);
								}
							}
						});
					}
				} else {
					adRequestListener.onAdError(-100197, "NO APPID & SPACEID");
				}
			}
		} catch (Throwable ignored) {
		}
	}

	@Override
	public void showInsert(Object rewardObject, ViewGroup container) {
		if (rewardObject instanceof g_2) {
			// The stored context is cast to Activity, so requestInsert must have been given an
			// Activity; before any request the context is null and nothing is shown.
			if (context != null) {
				((g_2) rewardObject).i((Activity) context);
			}
		}
	}

	@Override
	public void destroyObject(Object tailorObject) {
		// Objects of any other type are ignored.
		if (tailorObject instanceof g_2) {
			((g_2) tailorObject).b();
		}
	}

}
