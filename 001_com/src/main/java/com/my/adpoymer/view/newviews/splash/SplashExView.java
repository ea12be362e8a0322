/*
 * Shows an express splash ad inside a caller-supplied container and reports its lifecycle to a
 * SpreadListener. renderAd starts an auto-close timer on the handler and then, based on suffix,
 * renders through either a GDT or a CSJ method stub. GDT results arrive through the public
 * onRender/onAD callbacks, while CSJ results come through an inline TailorEventListener that
 * repeats the same logic. The isClosed flag is shared by close(), the timer and every close-button
 * listener so the listener hears onAdClose once, and isTcStatus limits the tc click report to once
 * per view.
 */
package com.my.adpoymer.view.newviews.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.my.adpoymer.ad.tailor.config.AdConstant;
import com.my.adpoymer.ad.tailor.listener.TailorEventListener;
import com.my.adpoymer.ad.tailor.manager.factory.CSJAdapterFactory;
import com.my.adpoymer.ad.tailor.manager.factory.GDTAdapterFactory;
import com.my.adpoymer.ad.tailor.model.TailorUnifiedAdData;
import com.my.adpoymer.ad.tailor.rendering.csj.ICSJADMethodStub;
import com.my.adpoymer.ad.tailor.rendering.gdt.IGDTADMethodStub;
import com.my.adpoymer.interfaces.SpreadListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.provider.MyLoadLibraryListener;
import com.my.adpoymer.provider.util.MyLibraryUril;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.view.BaseView;
import com.my.adpoymer.view.ViewUtils;

public class SplashExView extends BaseView {
    /**
     * When false, exposures still reach the listener but no impression statistics are pushed.
     */
    boolean mNeedReport;
    SpreadListener listener;
    TextView closetext;
    ViewGroup viewGroup;
    private IGDTADMethodStub igdtadMethodStub;
    private ICSJADMethodStub icsjadMethodStub;
    /**
     * Shared guard for every close path, whether button tap, timer or post-click rebinding; once
     * true, no path notifies again.
     */
    private boolean isClosed = false;
    /**
     * Set on the first click so later clicks skip the tc report but still reach
     * listener.onAdClick.
     */
    boolean isTcStatus = false;

    public SplashExView(Context context, ConfigResponseModel.Config mBean, ViewGroup viewGroup, String suffix, Object mCreative, boolean mNeedReport, SpreadListener listener) {
        this.context = context;
        this.suffix = suffix;
        this.viewGroup = viewGroup;
        this.listener = listener;
        this.mCreative = mCreative;
        this.mBean = mBean;
        this.mNeedReport = mNeedReport;
        this.Stayvige(context, mBean.getSpaceId(), this.mBean.isCanop());
    }

    /**
     * Checks and sets isClosed before anything else so neither a second tap nor the pending
     * auto-close message closes the splash a second time.
     */
    final void close() {
        if (this.isClosed) {
            return;
        }
        this.isClosed = true;
        // Waits dresp milliseconds on the handler before notifying the listener, without blocking
        // the calling thread; zero or negative skips the wait.
        if (this.dresp > 0) {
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
     * Only the "zxr" suffix destroys a native ad object, and only if renderAd already created the
     * GDT stub. Exceptions here, including a ClassCastException from mCreative, are printed and
     * swallowed after or instead of the close callback.
     */
    private void notifyClose() {
        try {
            this.listener.onAdClose("");
            if (suffix.equals("zxr")) {
                TailorUnifiedAdData g = (TailorUnifiedAdData) mCreative;
                if (igdtadMethodStub != null) {
                    igdtadMethodStub.destroy(g.getAdObject());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Closes the splash automatically once the skip delay has elapsed
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the message posted by renderAd is handled, and the isClosed check lets a close
            // that already happened cancel the timed close in effect.
            if (msg.what == 2318) {
                if (!isClosed) {
                    close();
                }
            }
        }
    };

    public void onADClicked(Object o) {
        if (!isTcStatus) {
            isTcStatus = true;
            // The callback's boolean picks the value pushed with event type 3: "0" when false and
            // "300" when true.
            MyLibraryUril.tcAdvertisementClick(mBean.getTc(), new MyLoadLibraryListener() {
                @Override
                public void onClickBuckle(boolean statue) {
                    if (!statue)
                        ViewUtils.pushStatics(context, mBean, 3, "0", 0, mDownX, mDownY, mUpX, mUpY, mRawDX, mRawDY, mRawUX, mRawUY, 0L, viewGroup);
                    else
                        ViewUtils.pushStatics(context, mBean, 3, "300", 0, mDownX, mDownY, mUpX, mUpY, mRawDX, mRawDY, mRawUX, mRawUY, 0L, viewGroup);
                }
            });
        }
        this.listener.onAdClick();
        this.hasclickad = true;
        // After a click, the close button gets a new listener that replaces any earlier one. This
        // one sets isClosed and notifies at once, skipping the dresp wait and the destroy step in
        // close().
        if (closetext != null) {
            closetext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isClosed) {
                        return;
                    }
                    isClosed = true;
                    listener.onAdClose("");
                }
            });
        }
    }

    public void onADExposure(Object o) {
        // The same impression status value goes to the listener and, when reporting is on, to the
        // statistics push.
        this.listener.onAdDisplay(ProjectUtil.getImpStatus(1, openfre, cansc));
        if (mNeedReport) {
            ViewUtils.pushImpStatics(context, mBean, 2, ProjectUtil.getImpStatus(1, openfre, cansc), 0, viewGroup);
        }
    }

    public void onRenderFail(Object o) {
        // Reports event type 1 with no view, then gives the listener the fixed code "8502".
        ViewUtils.pushStatics(context, mBean, 1, 0, mDownX, mDownY, mUpX, mUpY, mRawDX, mRawDY, mRawUX, mRawUY, 0L, null);
        this.listener.onAdFailed("8502");
    }

    /**
     * Anything that is not a View is ignored, and any Throwable from adding views is swallowed, so
     * a failure here leaves the container partly filled with no callback.
     */
    public void onRenderSuccess(Object o) {
        try {
            if (o instanceof View) {
                View g = (View) o;
                // The order matters because later children draw on top: first the ad, then the
                // close button, then the shaped label over both.
                viewGroup.addView(g);
                closetext = ViewUtils.createExpressCloseBt(context, viewGroup, mBean.getJb());

                viewGroup.addView(closetext);
                viewGroup.addView(ViewUtils.CustomShapeTv(context, viewGroup));
                // Without canSk the close button is shown but has no listener, so only the timer
                // or a later click rebinding can close the splash.
                if (canSk) {
                    closetext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isClosed) {
                                return;
                            }
                            isClosed = true;
                            listener.onAdClose("");
                        }
                    });
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * The container passed here replaces the one given to the constructor, and every later addView
     * targets it.
     */
    public void renderAd(ViewGroup viewGroup) {
        try {
            this.viewGroup = viewGroup;
            // The timer starts before rendering, so the splash closes after mSpreadSkipDelay even
            // if rendering fails or suffix matches neither branch. In that last case only the
            // timer runs.
            handler.sendEmptyMessageDelayed(2318, AdConstant.mSpreadSkipDelay);
            if (suffix.equals("zxr")) {
                igdtadMethodStub = GDTAdapterFactory.crateIGDTADMethodStub();
                TailorUnifiedAdData g = (TailorUnifiedAdData) this.mCreative;
                if (igdtadMethodStub != null) {
                    // For this branch, results are expected back through this class's public
                    // onRenderSuccess, onRenderFail, onADExposure and onADClicked methods.
                    igdtadMethodStub.nativeExpressADViewRender(g.getAdObject());
                }
            } else if (suffix.equals("toutiaozxr")) {
                icsjadMethodStub = CSJAdapterFactory.crateICSJADMethodStub();
                TailorUnifiedAdData g = (TailorUnifiedAdData) this.mCreative;
                if (icsjadMethodStub != null) {
                    icsjadMethodStub.TTFeedAdRender(g.getAdObject());
                    // The listener is registered after TTFeedAdRender is called, so it relies on
                    // the stub delivering results after this call returns.
                    icsjadMethodStub.setExpressRenderListener(g.getAdObject(), new TailorEventListener() {
                        @Override
                        public void onRenderSuccess(View view) {
                            SplashExView.this.viewGroup.addView(view);
                            closetext = ViewUtils.createExpressCloseBt(context, SplashExView.this.viewGroup, mBean.getJb());

                            SplashExView.this.viewGroup.addView(closetext);
                            SplashExView.this.viewGroup.addView(ViewUtils.CustomShapeTv(context, SplashExView.this.viewGroup));
                            if (canSk) {
                                // Unlike the GDT path, the close button here routes through
                                // close(), so the dresp delay applies.
                                closetext.setOnClickListener(view1 -> close());
                            }
                        }

                        @Override
                        public void onAdExposure(Object o) {
                            listener.onAdDisplay(ProjectUtil.getImpStatus(1, openfre, cansc));
                            if (mNeedReport)
                                ViewUtils.pushImpStatics(context, mBean, 2, ProjectUtil.getImpStatus(1, openfre, cansc), 0, SplashExView.this.viewGroup);
                        }

                        @Override
                        public void onAdClicked(View view) {
                            if (!isTcStatus) {
                                isTcStatus = true;
                                MyLibraryUril.tcAdvertisementClick(mBean.getTc(), new MyLoadLibraryListener() {
                                    @Override
                                    public void onClickBuckle(boolean statue) {
                                        if (!statue)
                                            ViewUtils.pushStatics(context, mBean, 3, "0", 0, mDownX, mDownY, mUpX, mUpY, mRawDX, mRawDY, mRawUX, mRawUY, 0L, SplashExView.this.viewGroup);
                                        else
                                            ViewUtils.pushStatics(context, mBean, 3, "300", 0, mDownX, mDownY, mUpX, mUpY, mRawDX, mRawDY, mRawUX, mRawUY, 0L, SplashExView.this.viewGroup);
                                    }
                                });
                            }
                            listener.onAdClick();
                            hasclickad = true;
                            if (closetext != null) {
                                // Rebinding to close() keeps the delayed, once-only close
                                // behaviour after a click.
                                closetext.setOnClickListener(view1 -> close());
                            }
                        }

                        @Override
                        public void onAdFailed(Object o) {
                            ViewUtils.pushStatics(context, mBean, 1, 0, mDownX, mDownY, mUpX, mUpY, mRawDX, mRawDY, mRawUX, mRawUY, 0L, null);
                            // Whatever the stub passes is turned into the failure code with
                            // toString(), so a null argument throws inside the callback.
                            listener.onAdFailed(o.toString());
                        }
                    });
                }
            }
        } catch (Throwable ignored) {
        }
    }
}
