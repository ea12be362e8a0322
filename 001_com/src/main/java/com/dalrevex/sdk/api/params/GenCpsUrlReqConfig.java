package com.dalrevex.sdk.api.params;

/**
 * What genCpsUrlGoVipPage asks a promotion link for, and how to open it.
 */
public class GenCpsUrlReqConfig {
    public TargetTag targetType;
    public String targetValue;
    public JumpType jumpType;
    public String needAuthority;
    public String pid;
    public String statParam;

    public enum TargetTag {
        GOODSID
    }

    public enum JumpType {
        PRIORITY,
        VIP,
        WX
    }
}
