package com.seldenix.ssp.ad.event;

/**
 * 竞价中胜出方的类型。
 */
public enum AdnTypeEnum {
    OTHER, OTHER_ADN, YT_BIDDING, YT_NON_BIDDING, DIRECT_ADVERTISER
}
