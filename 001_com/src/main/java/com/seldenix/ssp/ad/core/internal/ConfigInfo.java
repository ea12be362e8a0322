package com.seldenix.ssp.ad.core.internal;

/**
 * SDK 的配置：data 为配置的 JSON 文本。
 */
public class ConfigInfo {
    public String data;

    public String getData() {
        return data;
    }
}
