package com.seldenix.ssp.ad.core.impl;

/**
 * Android 8.0 上横屏素材（orientation 为 2）的全屏广告页，横屏方向在清单中声明。
 */
public class AdOreoLandscapeActivity extends AdOreoActivity {
}
