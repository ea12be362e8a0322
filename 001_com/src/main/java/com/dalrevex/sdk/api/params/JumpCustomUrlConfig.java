/*
 * Links and jump type used to open a promotion target.
 */
package com.dalrevex.sdk.api.params;

public class JumpCustomUrlConfig {
    public String deeplinkUrl;
    public String vipWxUrl;
    public String url;
    public GenCpsUrlReqConfig.JumpType jumpType;
}
