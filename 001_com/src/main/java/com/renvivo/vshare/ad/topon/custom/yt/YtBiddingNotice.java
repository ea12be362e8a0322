/*
 * Carries one client-side bid from the ad SDK into the mediation layer and relays the outcome
 * back. startBid wraps the bid price, a per-instance token and this object into a success result
 * priced in RMB cents. The notifyBidWin and notifyBidLoss callbacks then forward the price to the
 * wrapped SAAllianceAd, skipping the call when it is null.
 */
package com.renvivo.vshare.ad.topon.custom.yt;

import android.util.Log;

import com.seldenix.ssp.ad.api.SAAllianceAd;
import com.seldenix.ssp.ad.event.AdnTypeEnum;
import com.seldenix.ssp.ad.event.CurrencyEnum;
import com.seldenix.ssp.ad.event.LoseReasonEnum;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingNotice;
import com.anythink.core.api.ATBiddingResult;

import java.util.Map;
import java.util.UUID;

public class YtBiddingNotice implements ATBiddingNotice {

    /**
     * A fresh random UUID is created per instance, so each bid result carries its own token.
     */
    public String token = UUID.randomUUID().toString();
    private final SAAllianceAd mAd;
    private final double bidPrice;

    public YtBiddingNotice(SAAllianceAd mAd, double bidPrice) {
        this.mAd = mAd;
        this.bidPrice = bidPrice;
    }

    @Override
    public ATAdConst.CURRENCY getNoticePriceCurrency() {
        return ATAdConst.CURRENCY.RMB_CENT;
    }

    @Override
    public void notifyBidLoss(String lossCode, double winPrice, Map<String, Object> extra) {
        Log.w("YtBiddingNotice", "----notifyBidLoss lossCode：" + lossCode + ", winPrice: " + winPrice);
        if (mAd != null) {
            // The win price is truncated to int, so 123.9 becomes 123. The loss reason is fixed at
            // PRICE_LOW, whatever lossCode says.
            mAd.a((int) winPrice, CurrencyEnum.CNY, AdnTypeEnum.OTHER, LoseReasonEnum.PRICE_LOW, null);
        }
    }

    @Override
    public void notifyBidWin(double costPrice, double secondPrice, Map<String, Object> extra) {
        Log.e("YtBiddingNotice", "----notifyBidWin costPrice：" + costPrice + ", secondPrice: " + secondPrice);
        if (mAd != null) {
            // Only the cost price is passed on; the second price is logged but not reported.
            mAd.k((int) costPrice, CurrencyEnum.CNY, AdnTypeEnum.OTHER, null);
        }
    }

    @Override
    public void notifyBidDisplay(boolean isWinner, double displayPrice) {
    }

    public ATBiddingResult startBid() {
        return ATBiddingResult.success(bidPrice, token, this, getNoticePriceCurrency());
    }
}
