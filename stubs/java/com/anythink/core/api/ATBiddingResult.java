// Stand-in for the TopOn (Taku) mediation SDK: the outcome of a custom adapter's client-side bid.
package com.anythink.core.api;

public class ATBiddingResult {
    final boolean success;
    final double price;
    final String token;
    final ATBiddingNotice notice;
    final ATAdConst.CURRENCY currency;
    final String errorMsg;

    private ATBiddingResult(boolean success, double price, String token, ATBiddingNotice notice,
                            ATAdConst.CURRENCY currency, String errorMsg) {
        this.success = success;
        this.price = price;
        this.token = token;
        this.notice = notice;
        this.currency = currency;
        this.errorMsg = errorMsg;
    }

    public static ATBiddingResult success(double price, String token, ATBiddingNotice notice, ATAdConst.CURRENCY currency) {
        return new ATBiddingResult(true, price, token, notice, currency, "");
    }

    public static ATBiddingResult fail(String errorMsg) {
        return new ATBiddingResult(false, 0, "", null, null, errorMsg);
    }
}
