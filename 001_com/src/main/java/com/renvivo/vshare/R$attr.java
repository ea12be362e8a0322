/*
 * Its one id, 2130969687, is also the only MaxHeightScrollView styleable entry.
 */
package com.renvivo.vshare;

public final class R$attr {
  public static int max_height = 2130969687;

  private R$attr() {
  }
}
