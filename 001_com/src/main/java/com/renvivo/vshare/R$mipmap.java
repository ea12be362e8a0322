/*
 * A single static int resource id, in a class that can't be instantiated.
 */
package com.renvivo.vshare;

public final class R$mipmap {
  public static int ic_chat=2131755077;

  private R$mipmap() {
  }
}
