/*
 * Adapts a j_2 rewarded video to the ITemplateRewardStub contract. requestReward validates the
 * form and initializes through OctopusHolder. On the first success it builds a j_2 for the ad
 * space, keeps it in rewardVideoAd and calls d() on it. Its callbacks are forwarded to the stored
 * TailorAdRequestListener, with b() read as the price on load and on show. showReward relies on
 * the context saved by requestReward. destroyObject releases either a g_2 it is handed or the
 * stored j_2.
 */
package com.my.adpoymer.libs.octopus.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.model.TailorRequestForm;
import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.ad.tailor.template.ITemplateRewardStub;
import com.my.adpoymer.libs.octopus.controller.OctopusHolder;
import com.alratec.ad.OctopusAdSdkController;
import com.alratec.ad.RewardItem;
import com.alratec.ad.RewardVideoAdListener;
import com.alratec.ad.g_2;
import com.alratec.ad.j_2;

public class OctopusRewardStub implements ITemplateRewardStub {
	private j_2 rewardVideoAd;
	private TailorAdRequestListener adRequestListener;
	private Context context;
	/**
	 * Set true on the first init success and never reset, so one stub builds at most one j_2.
	 */
	private boolean isRequestReward;

	@Override
	public void requestReward(final Context context, final TailorRequestForm requestForm, final TailorAdRequestListener adRequestListener) {
		// Throwables raised during validation or setup are swallowed, and the listener is not
		// told.
		try {
			if (adRequestListener != null) {
				if (requestForm == null || TextUtils.isEmpty(requestForm.getAppId()) || TextUtils.isEmpty(requestForm.getAdSpaceId())) {
					adRequestListener.onAdError(-100197, "NO APPID & SPACEID");
					return;
				}
				if (!OctopusHolder.isOctoPusClass()) {
					adRequestListener.onSDKPusClass("NO SDK");
					return;
				}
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
								if (isRequestReward) {
									return;
								}
								isRequestReward = true;
								// Created once per load and filled in onRewardVideoAdLoaded; the
								// shown callback builds its own form instead.
								final TailorResultForm tailorResultForm = new TailorResultForm();
								rewardVideoAd = new j_2(context, requestForm.getAdSpaceId(), new RewardVideoAdListener() {
									@Override
									public void onRewardVideoAdLoaded() {
										// Reads rewardVideoAd, which holds the j_2 once its
										// constructor has returned.
										tailorResultForm.setPrice(rewardVideoAd.b());
										tailorResultForm.setAdObject(rewardVideoAd);
										if (OctopusRewardStub.this.adRequestListener != null) {
											OctopusRewardStub.this.adRequestListener.onAdReceived(tailorResultForm);
										}
									}

									@Override
									public void onRewardVideoAdFailedToLoad(int i) {
										if (OctopusRewardStub.this.adRequestListener != null) {
											OctopusRewardStub.this.adRequestListener.onAdError(i, "RewardVideoAdFailedToLoad");
										}
									}

									@Override
									public void onRewardVideoAdShown() {
										if (OctopusRewardStub.this.adRequestListener != null) {
											TailorResultForm tailorResultForm = new TailorResultForm();
											// The null check covers a display after destroyObject
											// has cleared the field; in that case the form carries
											// no price.
											if (rewardVideoAd != null) {
												tailorResultForm.setPrice(rewardVideoAd.b());
											}
											OctopusRewardStub.this.adRequestListener.onAdDisplay(tailorResultForm);
										}
									}

									@Override
									public void onRewardVideoCached(boolean b) {
										// The cached flag from the SDK is not forwarded.
										if (OctopusRewardStub.this.adRequestListener != null) {
											OctopusRewardStub.this.adRequestListener.onRewardVideoCached();
										}
									}

									@Override
									public void onRewardVideoAdClicked() {
										if (OctopusRewardStub.this.adRequestListener != null) {
											OctopusRewardStub.this.adRequestListener.onAdClick();
										}
									}

									@Override
									public void onRewardVideoAdClosed() {
										if (OctopusRewardStub.this.adRequestListener != null) {
											OctopusRewardStub.this.adRequestListener.onAdClose();
										}
									}

									@Override
									public void onRewarded(RewardItem item) {
										if (OctopusRewardStub.this.adRequestListener != null) {
											// Verification is always reported as true, and the
											// amount and name come from the request form; the
											// RewardItem from the SDK is not read.
											OctopusRewardStub.this.adRequestListener.onRewardVerify(true, requestForm.getAdVideoRewardAmount(), requestForm.getAdVideoRewardName());
										}
									}

									@Override
									public void onRewardVideoAdComplete() {
										if (OctopusRewardStub.this.adRequestListener != null) {
											OctopusRewardStub.this.adRequestListener.onVideoComplete();
										}
									}
								});
								rewardVideoAd.d();
							}

							@Override
							public void onFailed(int i, String s) {
								if (OctopusRewardStub.this.adRequestListener != null) {
									OctopusRewardStub.this.adRequestListener.onAdError(i, s);
								}
							}
						});
			}
		} catch (Throwable ignored) {
		}
	}

	@Override
	public void showReward(Object rewardObject) {
		if (rewardObject instanceof j_2) {
			// The saved context must be an Activity because it is cast; before any request the
			// context is null and nothing is shown.
			if (context != null) {
				((j_2) rewardObject).h((Activity) context);
			}
		}
	}

	@Override
	public void destroyObject(Object tailorObject) {
		try {
			// Any argument that is not a g_2 leads to a() on the stored j_2, whatever the argument
			// was; in both cases the stored reference is then cleared, and exceptions from these
			// calls are swallowed.
			if (tailorObject instanceof g_2) {
				((g_2) tailorObject).b();
			} else {
				if (rewardVideoAd != null) {
					rewardVideoAd.a();
				}
			}
			rewardVideoAd = null;
		} catch (Exception ignored) {
		}
	}
}
