/*
 * Holds layout resource IDs as static non-final ints, the values a LayoutInflater takes to inflate
 * each named layout.
 */
package com.renvivo.vshare.ad;

public final class R$layout {
  public static int dialog_ad = 2131558602;

  public static int native_ad_item = 2131559099;

  public static int native_ad_item_vertical = 2131559100;

  public static int native_draw_ad_item = 2131559101;

  public static int taku_interstitial_custom_ad = 2131559348;

  public static int window_feed_ad = 2131559411;

  private R$layout() {}
}
