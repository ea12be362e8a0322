/*
 * getScene lower-cases the constant name under Locale.US, so NATIVE_SELF_RENDER becomes
 * native_self_render whatever the device language.
 */
package com.seldenix.ssp.ad.core.base.type;

import java.util.Locale;

/**
 * 广告类型。
 */
public enum AdType {
    SPLASH, INTERSTITIAL, REWARD, NATIVE, NATIVE_SELF_RENDER;

    /** 上报用的场景名，如 "splash"。 */
    public String getScene() {
        return name().toLowerCase(Locale.US);
    }
}
