/*
 * Process-wide ad settings. Static flags and the adLogoHeight value are shared by every caller. An
 * AdConfig instance carries only the application context and an optional config mode string, which
 * can be set in a chain.
 */
package com.my.adpoymer.config;

import android.content.Context;

public class AdConfig {

    public static final String CONFIG_EVERYTIME = "config_everytime";

    public static final String AD_RENDER_DRAWING_MB = "mb";
    public static final String AD_RENDER_DRAWING_ADX = "adx";
    public static final String AD_RENDER_DRAWING_ZXR = "mb_zxr";

    /**
     * Always holds the application context (see the constructor), so a config object never keeps
     * an Activity reachable.
     */
    public Context context;
    public String configMode = null;

    public static String lgcseven = "aHR0cHM6Ly9lZGltb2Iub3NzLWNuLXNoYW5naGFpLmFsaXl1bmNzLmNvbS9zc3Avd2VicC90eF9sb2dvLndlYnA=";
    public static String lgcsix = "aHR0cHM6Ly9lZGltb2Iub3NzLWNuLXNoYW5naGFpLmFsaXl1bmNzLmNvbS9zc3Avd2VicC96aGFuZ3l1LnBuZw==";

    public static String lgcfive = "aHR0cHM6Ly9lZGltb2Iub3NzLWNuLXNoYW5naGFpLmFsaXl1bmNzLmNvbS9zc3Avd2VicC9xbV9sb2dvLndlYnA=";
    public static String lgcfour = "aHR0cHM6Ly9lZGltb2Iub3NzLWNuLXNoYW5naGFpLmFsaXl1bmNzLmNvbS9zc3Avd2VicC9iZF9sb2dvLndlYnA=";

    public static String lgcthree = "aHR0cHM6Ly9lZGltb2Iub3NzLWNuLXNoYW5naGFpLmFsaXl1bmNzLmNvbS9zc3Avd2VicC9rc19sb2dvLndlYnA=";
    public static String lgctwo = "aHR0cHM6Ly9lZGltb2Iub3NzLWNuLXNoYW5naGFpLmFsaXl1bmNzLmNvbS9zc3Avd2VicC9hZHNhaWxfYWQucG5n";
    public static String lgcone = "aHR0cHM6Ly9lZGltb2Iub3NzLWNuLXNoYW5naGFpLmFsaXl1bmNzLmNvbS9zc3Avd2VicC90dF9sb2dvLndlYnA=";

    public static int adLogoHeight = 0;

    public static boolean isAdClickStartIntent = false;

    public static boolean adHotStartTime = false;

    public static boolean adfcc = false;

    public static boolean isEntranceAppLogcatConfig = false;

    /**
     * Calls getApplicationContext on the argument, so a null context throws here.
     */
    public AdConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Returns this so a caller can write new AdConfig(ctx).setConfigMode(mode) in one expression;
     * configMode stays null until set.
     */
    public AdConfig setConfigMode(String configMode) {
        this.configMode = configMode;
        return this;
    }

    /**
     * Clears only adfcc; every other static flag and adLogoHeight keep their current values.
     */
    public static void resetConfig() {
        adfcc = false;
    }

}
