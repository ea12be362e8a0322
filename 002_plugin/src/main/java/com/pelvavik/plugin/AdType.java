package com.pelvavik.plugin;

/**
 * Kinds of ad a union adapter loads; AdLoaderBase picks the adapter by this order.
 */
public enum AdType {
    BANNER("横幅"),
    INTERSTITIAL("插屏"),
    REWARD_VIDEO("激励视频"),
    DRAW_VIDEO("Draw视频"),
    SPLASH("开屏"),
    NATIVE("信息流"),
    CONTENT("内容"),
    FULL_SCREEN_VIDEO("全屏视频");

    public final String label;

    AdType(String label) {
        this.label = label;
    }
}
