/*
 * Declares eight public string constants for SDK app credentials and per-format placement IDs. As
 * static final Strings they are compile-time constants, inlined into any class that reads them.
 */
package com.renvivo.vshare.ad.topon.custom.yt;

public class AdapterAdConstant {

    public static final String ATSDK_APP_ID = "";

    public static final String ATSDK_APP_KEY = "";

    public static final String ATSDK_BANNER_ID = "";

    public static final String ATSDK_SPLASH_ID = "";

    public static final String ATSDK_INTERSTITIAL_ID = "";

    public static final String ATSDK_NATIVE_ID = "";

    public static final String ATSDK_EXPRESS_ID = "";

    public static final String ATSDK_REWARD_ID = "";
}
