/*
 * Receives the splash load result for a YTCustomerSplashAdapter and passes it to the mediation
 * callbacks through the adapter's static accessors. A load error or a null ad goes to the
 * adapter's error path. Otherwise the ad is stored, and then one of two things happens. In bidding
 * mode its eCPM is reported as a bid in RMB cents together with the notice object; otherwise the
 * load listener is told the ad is cached. Interaction callbacks are then registered. Click and
 * show are forwarded, while skip and time-over both report a dismissal, all to the adapter's
 * impression listener.
 */
package com.seldenix.ssp.adapter.taku.custom;

import android.util.Log;

import com.seldenix.ssp.ad.api.splash.SASplashAd;
import com.seldenix.ssp.ad.api.splash.SASplashAdInteractionListener;
import com.seldenix.ssp.ad.api.splash.SASplashAdLoadListener;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingResult;

import java.util.UUID;

public class SplashAdLoadCallback implements SASplashAdLoadListener {

    public final YTCustomerSplashAdapter adapter;

    public final CustomerBiddingNotice notice;

    public SplashAdLoadCallback(YTCustomerSplashAdapter adapter, CustomerBiddingNotice notice) {
        this.adapter = adapter;
        this.notice = notice;
    }

    @Override
    public void onError(int code, String msg) {
        Log.e("YTAdapter", "onAdError, error code = " + code + ", error msg = " + msg);
        YTCustomerSplashAdapter.dispatchLoadError(adapter, code, msg);
    }

    @Override
    public void onSplashAdLoad(SASplashAd splashAd) {
        if (splashAd == null) {
            // A null ad counts as a load failure, so the ad is never stored.
            YTCustomerSplashAdapter.dispatchLoadError(adapter, 393218, "load fail, saSplashAd is null");
            return;
        }
        YTCustomerSplashAdapter.setSplashAd(adapter, splashAd);
        if (YTCustomerSplashAdapter.isBidding(adapter)) {
            double price = 0d;
            try {
                // An eCPM that fails to parse leaves price at 0. So "" or "0" fails the bid, while
                // "35" bids 35.
                price = Double.parseDouble(YTCustomerSplashAdapter.getSplashAd(adapter).getECPM());
            } catch (Exception ignore) {
            }
            if (price <= 0) {
                YTCustomerSplashAdapter.dispatchLoadError(adapter, 0, "bid ecpm error!");
                return;
            }
            // Each successful bid gets a fresh random id.
            String bidId = UUID.randomUUID().toString();
            if (adapter.mBiddingListener != null) {
                adapter.mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price, bidId, notice, ATAdConst.CURRENCY.RMB_CENT), null);
            }
        } else {
            if (YTCustomerSplashAdapter.getLoadListenerForCheck(adapter) != null) {
                YTCustomerSplashAdapter.getLoadListener(adapter).onAdCacheLoaded();
            }
        }
        // Interaction callbacks are registered on both the bidding and the non-bidding path, after
        // the result has been reported.
        YTCustomerSplashAdapter.getSplashAd(adapter).g(new SASplashAdInteractionListener() {
            @Override
            public void onAdClick() {
                Log.i("YTAdapter", "onAdClick");
                if (YTCustomerSplashAdapter.getListenerForClick(adapter) != null) {
                    YTCustomerSplashAdapter.getClickListener(adapter).onSplashAdClicked();
                }
            }

            @Override
            public void onAdShow() {
                Log.i("YTAdapter", "onAdShow");
                if (YTCustomerSplashAdapter.getListenerForShow(adapter) != null) {
                    YTCustomerSplashAdapter.getShowListener(adapter).onSplashAdShow();
                }
            }

            @Override
            public void onAdSkip() {
                Log.i("YTAdapter", "onAdSkip");
                if (YTCustomerSplashAdapter.getListenerForSkip(adapter) != null) {
                    YTCustomerSplashAdapter.getSkipDismissListener(adapter).onSplashAdDismiss();
                }
            }

            @Override
            public void onAdTimeOver() {
                Log.i("YTAdapter", "onAdTimeOver");
                if (YTCustomerSplashAdapter.getListenerForTimeOver(adapter) != null) {
                    YTCustomerSplashAdapter.getTimeOverDismissListener(adapter).onSplashAdDismiss();
                }
            }

        });
    }
}
