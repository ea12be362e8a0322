package com.seldenix.ssp.ad.event;

/**
 * 竞价失败原因。
 */
public enum LoseReasonEnum {
    OTHER, PRICE_LOW, LOAD_TIMEOUT
}
