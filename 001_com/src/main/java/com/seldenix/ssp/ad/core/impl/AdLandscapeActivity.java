package com.seldenix.ssp.ad.core.impl;

/**
 * 横屏素材（orientation 为 2）的全屏广告页，横屏方向在清单中声明。
 */
public class AdLandscapeActivity extends AdActivity {
}
