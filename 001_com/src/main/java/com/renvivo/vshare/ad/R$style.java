/*
 * Holds two style resource IDs as static non-final ints.
 */
package com.renvivo.vshare.ad;

public final class R$style {
  public static int DialogButton = 2132017466;

  public static int DialogContent = 2132017468;

  private R$style() {}
}
