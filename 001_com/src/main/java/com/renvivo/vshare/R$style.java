/*
 * Style ids as static int fields. The three Theme_AppTheme entries are consecutive, 2132017810 to
 * 2132017812, while the Dialog ones are not.
 */
package com.renvivo.vshare;

public final class R$style {
  public static int DialogButton=2132017466;

  public static int DialogButtonAbandon=2132017467;

  public static int DialogContent=2132017468;

  public static int DialogTitle=2132017476;

  public static int Theme_AppTheme=2132017810;

  public static int Theme_AppTheme_Splash=2132017811;

  public static int Theme_AppTheme_Translucent=2132017812;

  private R$style() {
  }
}
