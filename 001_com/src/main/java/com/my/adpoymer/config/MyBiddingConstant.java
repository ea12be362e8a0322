/*
 * Key names for bidding results such as failure reason, prices and winning platform.
 */
package com.my.adpoymer.config;

public class MyBiddingConstant {

    public static String KEY_BIDFAILREASON =  "bidFailReason";
    public static String KEY_PRICE =  "upperPrice";
    public static String KEY_OUTPRICE =  "outPrice";
    public static String KEY_BIDSUCPLATFORM =  "bidSucPlatform";

}
