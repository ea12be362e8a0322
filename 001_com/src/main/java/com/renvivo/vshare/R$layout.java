/*
 * Layout resource ids as static int fields; activity_person_detail shares its name with the only
 * layout DataBinderMapperImpl binds.
 */
package com.renvivo.vshare;

public final class R$layout {
  public static int activity_person_detail=2131558458;

  public static int fragment_host_layout=2131558656;

  public static int layout_error=2131558885;

  public static int layout_refresh_head=2131558913;

  public static int view_dialog_loading=2131559379;

  public static int view_dialog_small_loading=2131559380;

  public static int view_toast=2131559389;

  private R$layout() {
  }
}
