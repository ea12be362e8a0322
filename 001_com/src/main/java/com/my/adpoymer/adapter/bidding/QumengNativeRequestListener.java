/*
 * Handles the outcome of one native ad load from the tailor SDK for a single config. On error it
 * marks the config failed. On success it copies the ad's price, title, description and image into
 * the config, builds a view and reports it. Load outcomes go to spreadConutListener with status 1,
 * where code "0" means loaded and any other code means a failure; a successful load first calls
 * keepListener.onAdReceived. Prices may be refreshed again at exposure time and are then reported
 * through swicthAdDisplayListener together with the view.
 */
package com.my.adpoymer.adapter.bidding;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.my.adpoymer.ad.tailor.listener.TailorAdRequestListener;
import com.my.adpoymer.ad.tailor.listener.TailorEventListener;
import com.my.adpoymer.ad.tailor.manager.factory.QumengAdapterFactory;
import com.my.adpoymer.ad.tailor.model.TailorResultForm;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.rendering.qm.IMultiAdObjectStub;
import com.my.adpoymer.ad.tailor.template.ITemplateNativeStub;
import com.my.adpoymer.ad.tailor.util.TailorUtils;
import com.my.adpoymer.interfaces.NativeKeepListener;
import com.my.adpoymer.interfaces.NativeListener;
import com.my.adpoymer.interfaces.SpreadConutListener;
import com.my.adpoymer.interfaces.SwicthAdDisplayListener;
import com.my.adpoymer.model.AdConfigModel;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.view.qumeng.QMExpressAdView;
import com.my.adpoymer.view.qumeng.QuMengAdView;

import java.util.ArrayList;
import java.util.List;

class QumengNativeRequestListener extends TailorAdRequestListener {
    /**
     * Supplies the context used when saving the latest ad info, handles clicks through
     * nativeClick, and holds the QuMengAdView built in the non-express branch.
     */
    final NativeReuqest request;
    final Context context;
    final NativeKeepListener keepListener;
    final ITemplateNativeStub nativeStub;
    final SpreadConutListener spreadConutListener;
    final SwicthAdDisplayListener swicthAdDisplayListener;
    final ConfigResponseModel.Config config;

    public QumengNativeRequestListener(NativeReuqest request, ConfigResponseModel.Config config, SpreadConutListener spreadConutListener, ITemplateNativeStub nativeStub, Context context, SwicthAdDisplayListener swicthAdDisplayListener, NativeKeepListener keepListener) {
        this.request = request;
        this.config = config;
        this.spreadConutListener = spreadConutListener;
        this.nativeStub = nativeStub;
        this.context = context;
        this.swicthAdDisplayListener = swicthAdDisplayListener;
        this.keepListener = keepListener;
    }

    @Override
    public void onAdError(final int errCode, final Object extra) {
        try {
            this.config.setLoaded(false);
            this.config.onFailMessage(errCode, TailorUtils.getError(errCode, extra));
            this.spreadConutListener.onHasResult(this.config, this.config.getPrice(), 1, ProjectUtil.changeQmMsg(String.valueOf(extra)));
        } catch (Exception e) {
        }

    }

    @Override
    public void onAdReceived(Object result) {
        try {
            TailorResultForm tailorResultForm = null;
            // Any other result type is ignored, and no result is reported to spreadConutListener
            // for this request.
            if (result instanceof TailorResultForm) {
                tailorResultForm = (TailorResultForm) result;
            } else {
                return;
            }

            tailorResultForm.setAdObjectStub(this.nativeStub);
            this.config.setLoaded(true);
            // The SDK price is truncated to an int, so 12.9 becomes 12 and 0.5 becomes 0. Only a
            // positive value on a config whose getCb() equals 1 replaces the configured price and
            // marks the config as bidding.
            float ecpm = (float) tailorResultForm.getPrice();
            int bidmax = (int) ecpm;
            if (bidmax > 0 && this.config.getCb() == 1) {
                this.config.setPrice(bidmax);
                this.config.setCurrentPirce(bidmax);
                this.config.setBidding(true);
            }

            // The ad object is assumed to be a TailorUnifiedAdData; any other type throws and ends
            // in the "20003" failure report below.
            final TailorUnifiedAdData adObject = (TailorUnifiedAdData) tailorResultForm.getAdObject();
            this.config.setAdtitle(adObject.getTitle());
            this.config.setAddesc(adObject.getDescription());
            // TextUtils.isEmpty covers null as well as empty, so the icon URL is used whenever no
            // image URL is given.
            if (!TextUtils.isEmpty(adObject.getImageUrl())) {
                this.config.setAdimageurl(adObject.getImageUrl());
            } else {
                this.config.setAdimageurl(adObject.getIconUrl());
            }

            // The express branch binds the ad to a QMExpressAdView once the view is attached; any
            // other platform id wraps the ad in a QuMengAdView.
            if ("qumeng".equals(this.config.getPlatformId())) {
                final QMExpressAdView view = new QMExpressAdView(this.context);
                view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                // The stub may be null; in that case nothing is bound and the load is reported as
                // failed with code "20001".
                final IMultiAdObjectStub stub = QumengAdapterFactory.crateIMultiAdObjectStub();
                if (stub != null) {
                    // Binding waits until the view is attached to a window, so exposure and click
                    // callbacks can only come after attachment.
                    view.setViewListener(new QMExpressAdView.ViewListener() {
                        @Override
                        public void onAttachedToWindow() {
                            stub.bindView(QumengNativeRequestListener.this.context, adObject.getAdObject(), view, new TailorEventListener() {
                                @Override
                                public void onAdFailed(Object error) {
                                    super.onAdFailed(error);
                                }

                                @Override
                                public void onAdExposure(Object extra) {
                                    try {
                                        // Exposure price starts from the standby price. When
                                        // getCb() equals 1, the stub's ECPM is used instead,
                                        // falling back to standby when it is zero or less; for
                                        // example, ECPM 0 with standby 8 reports 8. With any other
                                        // getCb(), the standby price is reported but the config
                                        // price is left unchanged.
                                        int bidrxpire = QumengNativeRequestListener.this.config.getStandbyPirce();
                                        if (QumengNativeRequestListener.this.config.getCb() == 1) {
                                            bidrxpire = stub.getECPM(adObject.getAdObject());
                                            if (bidrxpire <= 0) {
                                                bidrxpire = QumengNativeRequestListener.this.config.getStandbyPirce();
                                            }

                                            QumengNativeRequestListener.this.config.setPrice(bidrxpire);
                                            QumengNativeRequestListener.this.config.setCurrentPirce(bidrxpire);
                                        }

                                        // The exposure view and the report are set only when a
                                        // display listener was given.
                                        if (QumengNativeRequestListener.this.swicthAdDisplayListener != null) {
                                            QumengNativeRequestListener.this.config.setADExposureView(view);
                                            QumengNativeRequestListener.this.swicthAdDisplayListener.onAdReport(QumengNativeRequestListener.this.config, view, bidrxpire);
                                        }

                                        // Saves the latest shown ad, using the same image-or-icon
                                        // choice made at load time.
                                        if (!TextUtils.isEmpty(adObject.getImageUrl())) {
                                            ProjectUtil.savaLatestInfo(QumengNativeRequestListener.this.request.mContext, QumengNativeRequestListener.this.config.getSpaceId(), "qumeng", null, adObject.getTitle(), adObject.getDescription(), adObject.getImageUrl(), 1);
                                        } else {
                                            ProjectUtil.savaLatestInfo(QumengNativeRequestListener.this.request.mContext, QumengNativeRequestListener.this.config.getSpaceId(), "qumeng", null, adObject.getTitle(), adObject.getDescription(), adObject.getIconUrl(), 1);
                                        }
                                    } catch (Exception e) {
                                    }

                                }

                                @Override
                                public void onAdClicked(View clickedView) {
                                    QumengNativeRequestListener.this.request.nativeClick(stub, QumengNativeRequestListener.this.config, QumengNativeRequestListener.this.keepListener);
                                }

                                @Override
                                public void onAdClose(View closedView) {
                                    super.onAdClose(closedView);
                                }
                            });
                        }
                    });
                    // One AdConfigModel carries the platform id, the possibly bid-updated price,
                    // cbrt and the view for this config.
                    List<AdConfigModel> adConfigModels = new ArrayList();
                    adConfigModels.add(new AdConfigModel(this.config.getPlatformId(), this.config.getPrice(), this.config.getCbrt(), view));
                    this.config.setADExposureView(view);
                    this.config.setAdConfigModelList(adConfigModels);
                    // Ad style 1 is set only in the express branch.
                    this.config.setAdstyle(1);
                    // keepListener hears of the ad before the result is reported, and the price
                    // passed is the one after any bid update above.
                    this.keepListener.onAdReceived();
                    this.spreadConutListener.onHasResult(this.config, this.config.getPrice(), 1, "0");
                } else {
                    this.config.setLoaded(false);
                    this.spreadConutListener.onHasResult(this.config, this.config.getPrice(), 1, "20001");
                }
            } else {
                // Stored on the request so that onAdDisplay can later reach its ad object stub to
                // read the ECPM.
                this.request.quMengAdView = new QuMengAdView(false, this.context, this.config, adObject, new NativeListener() {
                    @Override
                    public void OnAdViewReceived(List<? extends View> views) {
                    }

                    @Override
                    public void onADClosed(View closedView) {
                        QumengNativeRequestListener.this.keepListener.onAdClose(closedView);
                    }

                    @Override
                    public void onAdClick() {
                    }

                    @Override
                    public void onAdReceived(List ads) {
                    }

                    @Override
                    public void onAdFailed(String message) {
                    }

                    @Override
                    public void onAdDisplay() {
                        try {
                            // Unlike the express branch, the display price starts from the
                            // configured price. When getCb() equals 1, it is replaced by the
                            // stub's ECPM if the view and stub exist, and any result of zero or
                            // less falls back to standby; for example, ECPM -1 with standby 6
                            // gives 6.
                            int bidrxpire = QumengNativeRequestListener.this.config.getPrice();
                            if (QumengNativeRequestListener.this.config.getCb() == 1) {
                                if (QumengNativeRequestListener.this.request.quMengAdView != null && QumengNativeRequestListener.this.request.quMengAdView.getMultiAdObjectStub() != null) {
                                    bidrxpire = QumengNativeRequestListener.this.request.quMengAdView.getMultiAdObjectStub().getECPM(adObject.getAdObject());
                                }

                                if (bidrxpire <= 0) {
                                    bidrxpire = QumengNativeRequestListener.this.config.getStandbyPirce();
                                }

                                QumengNativeRequestListener.this.config.setPrice(bidrxpire);
                                QumengNativeRequestListener.this.config.setCurrentPirce(bidrxpire);
                            }

                            // Keeps the current price equal to the configured price in every case,
                            // including when getCb() is not 1 and the block above was skipped.
                            QumengNativeRequestListener.this.config.setCurrentPirce(QumengNativeRequestListener.this.config.getPrice());
                            if (QumengNativeRequestListener.this.swicthAdDisplayListener != null) {
                                QumengNativeRequestListener.this.config.setADExposureView(QumengNativeRequestListener.this.request.quMengAdView);
                                QumengNativeRequestListener.this.swicthAdDisplayListener.onAdReport(QumengNativeRequestListener.this.config, QumengNativeRequestListener.this.request.quMengAdView, bidrxpire);
                            }
                        } catch (Exception e) {
                        }

                    }
                });
                // Same result shape as the express branch, but with the QuMengAdView as the view
                // and no ad style set.
                List<AdConfigModel> adConfigModels = new ArrayList();
                adConfigModels.add(new AdConfigModel(this.config.getPlatformId(), this.config.getPrice(), this.config.getCbrt(), this.request.quMengAdView));
                this.config.setADExposureView(this.request.quMengAdView);
                this.config.setAdConfigModelList(adConfigModels);
                this.keepListener.onAdReceived();
                this.spreadConutListener.onHasResult(this.config, this.config.getPrice(), 1, "0");
            }
        } catch (Exception e) {
            // Any exception on the success path, such as a bad cast or a listener failure, ends as
            // an unloaded config reported with code "20003"; the inner catch stops even that
            // report from throwing out.
            try {
                this.config.setLoaded(false);
                this.spreadConutListener.onHasResult(this.config, this.config.getPrice(), 1, "20003");
            } catch (Throwable ignored) {
            }
        }

    }
}
