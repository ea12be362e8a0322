package com.dalrevex.common.model;

/**
 * Parameters every union request carries.
 */
public class BaseParam extends BaseRequestParam {
    public String openId;
    public String pid;
    public String isVendorUser;
    public String accessToken;
}
