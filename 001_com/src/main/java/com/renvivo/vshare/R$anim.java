/*
 * Two adjacent static int ids, 2130772036 and 2130772037; the class can't be instantiated.
 */
package com.renvivo.vshare;

public final class R$anim {
  public static int fade_in=2130772036;

  public static int fade_out=2130772037;

  private R$anim() {
  }
}
