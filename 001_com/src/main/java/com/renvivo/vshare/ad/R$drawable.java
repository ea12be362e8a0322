/*
 * Holds drawable resource IDs as static ints that are read at runtime. The fields are not final,
 * so they are not compile-time constants and cannot serve as switch case labels, and the private
 * constructor blocks instantiation.
 */
package com.renvivo.vshare.ad;

public final class R$drawable {
  public static int bg_rewaid_upgrade = 2131231103;

  public static int bg_reward_gradient = 2131231104;

  public static int ic_ad_video_failed = 2131231378;

  public static int ic_ad_video_success = 2131231379;

  public static int ic_ad_video_tips = 2131231380;

  public static int ic_close_1 = 2131231398;

  public static int ic_download_rocket = 2131231403;

  public static int icon_custom_ad_logo = 2131231506;

  public static int icon_custom_information_flow_ad_close = 2131231507;

  public static int icon_download_progress = 2131231509;

  private R$drawable() {}
}
