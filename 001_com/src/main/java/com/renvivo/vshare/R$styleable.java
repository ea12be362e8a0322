/*
 * MaxHeightScrollView[MaxHeightScrollView_max_height] is 2130969687, the value of
 * R$attr.max_height.
 */
package com.renvivo.vshare;

public final class R$styleable {
  public static int[] MaxHeightScrollView=new int[]{2130969687};

  public static int MaxHeightScrollView_max_height=0;

  private R$styleable() {
  }
}
