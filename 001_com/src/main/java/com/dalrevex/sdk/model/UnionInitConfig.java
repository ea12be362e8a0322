/*
 * Plain holder of the user's open id and token, the vendor-user flag, the app key and the wx app
 * id.
 */
package com.dalrevex.sdk.model;

public class UnionInitConfig {
    public String openId;
    public String accessToken;
    public String isVendorUser;
    public String appKey;
    public String wxAppId;
}
