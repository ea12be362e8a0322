/*
 * Reports auction results from the mediation layer back to the SAAllianceAd passed in at
 * construction. A loss turns the winner's notice code and the winner map's "adn_id" into the SDK's
 * lose-reason and network-type values, then passes them on with the losing price in CNY. A win
 * passes the winning price with network type OTHER_ADN. Display notices do nothing.
 */
package com.seldenix.ssp.adapter.taku.custom;

import android.util.Log;

import com.seldenix.ssp.ad.api.SAAllianceAd;
import com.seldenix.ssp.ad.event.AdnTypeEnum;
import com.seldenix.ssp.ad.event.CurrencyEnum;
import com.seldenix.ssp.ad.event.LoseReasonEnum;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingNotice;
import com.anythink.core.api.ATInitMediation;

import java.util.HashMap;
import java.util.Map;

public class CustomerBiddingNotice implements ATBiddingNotice {


    public SAAllianceAd allianceAd;

    public CustomerBiddingNotice(SAAllianceAd allianceAd) {
        this.allianceAd = allianceAd;
        Log.d("YtCustomerBiddingNotice","YtCustomerBiddingNotice");
    }

    @Override
    public void notifyBidLoss(String winnerNoticePrice, double loserPublicPrice, Map winnerInfo) {
        //竞败通知
        LoseReasonEnum reason = LoseReasonEnum.OTHER;
        // Only the codes "2", "102" and "103" are matched. Any other code keeps OTHER: "5" gives
        // OTHER, while "103" gives PRICE_LOW.
        switch (winnerNoticePrice) {
            case "2":
                reason = LoseReasonEnum.LOAD_TIMEOUT;
                break;
            case "102":
            case "103":
                reason = LoseReasonEnum.PRICE_LOW;
                break;
        }
        AdnTypeEnum adnType = AdnTypeEnum.OTHER;
        // A missing key reads as -1. That matches no case below, so adnType stays OTHER.
        final int adnId = ATInitMediation.getIntFromMap(winnerInfo, "adn_id", -1);
        switch (adnId) {
            case 1:
                adnType = AdnTypeEnum.YT_NON_BIDDING;
                break;
            case 2:
                adnType = AdnTypeEnum.YT_BIDDING;
                break;
            case 3:
                adnType = AdnTypeEnum.DIRECT_ADVERTISER;
                break;
            case 4:
                adnType = AdnTypeEnum.OTHER_ADN;
                break;
        }
        // Both prices are narrowed from double to float. The winner map is handed over as a new
        // HashMap, or as null when no map was given.
        allianceAd.a((float) loserPublicPrice, CurrencyEnum.CNY, adnType, reason, winnerInfo == null ? null : new HashMap<>(winnerInfo));
    }

    @Override
    public void notifyBidWin(double loserPublicPrice, double winPrice, Map winnerInfo) {
        //竞胜通知
        allianceAd.k((float) winPrice, CurrencyEnum.CNY, AdnTypeEnum.OTHER_ADN, winnerInfo == null ? null : new HashMap<>(winnerInfo));
        Log.d("YtCustomerBiddingNotice", "notifyBidWin:" + winPrice);
    }

    @Override
    public void notifyBidDisplay(boolean success, double showPrice) {
    }

    @Override
    public ATAdConst.CURRENCY getNoticePriceCurrency() {
        return null;
    }
}
