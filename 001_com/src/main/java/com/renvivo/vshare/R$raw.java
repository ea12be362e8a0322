/*
 * Static int raw ids whose values jump, e.g. keep is 2131886081 and robot is 2131886091.
 */
package com.renvivo.vshare;

public final class R$raw {
  public static int keep=2131886081;

  public static int robot=2131886091;

  public static int sign_coin_reward=2131886092;

  public static int transfer_drop_gold=2131886094;

  private R$raw() {
  }
}
