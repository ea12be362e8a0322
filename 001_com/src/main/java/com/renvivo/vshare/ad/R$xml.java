/*
 * Holds IDs of XML resources as static non-final ints, and the private constructor blocks
 * instances.
 */
package com.renvivo.vshare.ad;

public final class R$xml {
  public static int anythink_bk_gdt_file_path = 2132148224;

  public static int anythink_bk_meishu_file_path = 2132148225;

  public static int anythink_bk_tt_file_path = 2132148226;

  public static int beizi_file_path = 2132148229;

  public static int keep = 2132148237;

  private R$xml() {}
}
