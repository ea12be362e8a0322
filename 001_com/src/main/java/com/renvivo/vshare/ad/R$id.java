/*
 * Holds view IDs as static ints, passed to lookups such as findViewById to locate children of
 * inflated layouts. An ID compiles whether or not the inflated layout contains that view, and
 * findViewById returns null when it does not. Because the fields are non-final, they are not
 * compile-time constants and cannot be used as switch case labels.
 */
package com.renvivo.vshare.ad;

public final class R$id {
  public static int adBottomLayout = 2131361873;

  public static int adLayout = 2131361874;

  public static int bottomLayout = 2131362261;

  public static int button_creative = 2131362305;

  public static int icon_view = 2131362771;

  public static int layoutAdLogo = 2131363579;

  public static int layoutBottom = 2131363580;

  public static int line = 2131363607;

  public static int ll_native_ad_install = 2131363624;

  public static int native_ad_close = 2131364164;

  public static int native_ad_content_image_area = 2131364165;

  public static int native_ad_cta_container = 2131364166;

  public static int native_ad_desc = 2131364167;

  public static int native_ad_domain = 2131364168;

  public static int native_ad_from = 2131364169;

  public static int native_ad_image = 2131364170;

  public static int native_ad_install_btn = 2131364171;

  public static int native_ad_logo = 2131364172;

  public static int native_ad_logo_container = 2131364173;

  public static int native_ad_root = 2131364187;

  public static int native_ad_title = 2131364188;

  public static int native_ad_warning = 2131364200;

  public static int native_advertiser_info = 2131364201;

  public static int native_draw_ad_view = 2131364202;

  public static int native_draw_main_image_area = 2131364203;

  public static int native_draw_selfrender_view = 2131364204;

  public static int native_self_adlogo = 2131364205;

  public static int tvBtn = 2131365157;

  public static int tvContent = 2131365160;

  public static int tvNegative = 2131365161;

  public static int tvPositive = 2131365162;

  public static int tv_desc = 2131365189;

  public static int tv_title = 2131365229;

  /**
   * With the private constructor and the final class, the type is never instantiated or
   * subclassed, and its members are reached only statically.
   */
  private R$id() {}
}
