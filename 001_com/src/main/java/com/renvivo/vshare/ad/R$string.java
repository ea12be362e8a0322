package com.renvivo.vshare.ad;

/**
 * String resource IDs, including the SDK keys and placement IDs that AdConfig resolves at
 * runtime.
 */
public final class R$string {
  public static int ad_interstitial_advertiser_info = 2131951677;

  public static int ad_interstitial_close = 2131951678;

  public static int ad_interstitial_view_details = 2131951679;

  public static int ad_label = 2131951680;

  public static int dialog_cancel = 2131952285;

  public static int dialog_ok = 2131952288;

  public static int shumeng_app_key = 2131954121;

  public static int taku_app_id = 2131954224;

  public static int taku_app_key = 2131954225;

  public static int taku_splash_placement_id = 2131954226;

  public static int taku_splash_placement_id_1 = 2131954227;

  private R$string() {}
}
