/*
 * Common fields of union requests; the app key is copied from SdkConfig when each instance is
 * created.
 */
package com.dalrevex.common.model;

import com.dalrevex.common.utils.SdkConfig;

/**
 * Parameters every union request carries.
 */
public class BaseParam extends BaseRequestParam {
    public String appKey = SdkConfig.getInstance().getAppKey();
    public String openId;
    public String pid;
    public String isVendorUser;
    public String accessToken;
}
