package com.seldenix.ssp.ad.event;

/**
 * 出价币种。
 */
public enum CurrencyEnum {
    CNY, USD
}
