/*
 * Holds one static int per named animation entry, each set by the static initializer when the
 * class is first initialized. Callers read the fields by name and pass the int on. Nothing here
 * derives or checks a value, and the numbers rise with each field in declaration order.
 */
package com.bytedance.gromore;

/**
 * Final with a private constructor, so it serves only as a holder of static fields and cannot be
 * subclassed or instantiated.
 */
public final class R$anim {

  /**
   * The fields are static but not final, so they are not compile-time constants. The compiler
   * cannot inline them, and each reader loads the value assigned by the static block at run time.
   */
  public static int abc_fade_in;

  public static int abc_fade_out;

  public static int abc_grow_fade_in_from_bottom;

  public static int abc_popup_enter;

  public static int abc_popup_exit;

  public static int abc_shrink_fade_out_from_bottom;

  public static int abc_slide_in_bottom;

  public static int abc_slide_in_top;

  public static int abc_slide_out_bottom;

  public static int abc_slide_out_top;

  public static int abc_tooltip_enter;

  public static int abc_tooltip_exit;

  public static int bullet_bottom_dialog_enter;

  public static int bullet_bottom_dialog_exit;

  public static int cj_pay_activity_add_in_animation;

  public static int cj_pay_activity_fade_in_animation;

  public static int cj_pay_activity_fade_out_animation;

  public static int cj_pay_activity_remove_out_animation;

  public static int cj_pay_expo_easeout_interpolator;

  public static int cj_pay_fragment_down_out_animation;

  public static int cj_pay_fragment_up_in_animation;

  public static int cj_pay_quadratic_easein_interpolator;

  public static int cj_pay_slide_in_from_bottom_with_bezier;

  public static int cj_pay_slide_out_to_bottom_with_bezier;

  public static int cj_pay_slide_right_in;

  public static int ec_alpha_in;

  public static int ec_alpha_out;

  public static int ec_base_enter;

  public static int ec_base_exit;

  public static int ec_bottom_in;

  public static int ec_bottom_out;

  public static int ec_commerce_activity_in;

  public static int ec_commerce_activity_out;

  public static int ec_commerce_pre_out;

  public static int ec_pop_bottom_in;

  public static int ec_pop_bottom_out;

  public static int ec_pop_slide_in;

  public static int ec_pop_slide_out;

  public static int ec_slide_in;

  public static int ec_slide_out;

  public static int ec_zoom_in;

  public static int ec_zoom_out;

  public static int shopping_popup_fade_in;

  public static int shopping_popup_fade_out;

  /**
   * Private and empty. No instance is ever made, since all state here is static.
   */
  private R$anim() {}

  static {
    // These assignments run once, in this order, when the class is initialized. Within a run each
    // value is one more than the one before: abc_fade_in is 2130771968 and abc_fade_out is
    // 2130771969.
    R$anim.abc_fade_in = 2130771968;
    R$anim.abc_fade_out = 2130771969;
    R$anim.abc_grow_fade_in_from_bottom = 2130771970;
    R$anim.abc_popup_enter = 2130771971;
    R$anim.abc_popup_exit = 2130771972;
    R$anim.abc_shrink_fade_out_from_bottom = 2130771973;
    R$anim.abc_slide_in_bottom = 2130771974;
    R$anim.abc_slide_in_top = 2130771975;
    R$anim.abc_slide_out_bottom = 2130771976;
    R$anim.abc_slide_out_top = 2130771977;
    R$anim.abc_tooltip_enter = 2130771978;
    R$anim.abc_tooltip_exit = 2130771979;
    // The sequence jumps here. 2130771997 minus the previous 2130771979 is 18, so values are not
    // contiguous across name groups, and code must not derive one entry from another by adding an
    // offset.
    R$anim.bullet_bottom_dialog_enter = 2130771997;
    R$anim.bullet_bottom_dialog_exit = 2130771998;
    R$anim.cj_pay_activity_add_in_animation = 2130771999;
    R$anim.cj_pay_activity_fade_in_animation = 2130772000;
    R$anim.cj_pay_activity_fade_out_animation = 2130772001;
    R$anim.cj_pay_activity_remove_out_animation = 2130772002;
    R$anim.cj_pay_expo_easeout_interpolator = 2130772003;
    R$anim.cj_pay_fragment_down_out_animation = 2130772004;
    R$anim.cj_pay_fragment_up_in_animation = 2130772005;
    R$anim.cj_pay_quadratic_easein_interpolator = 2130772006;
    R$anim.cj_pay_slide_in_from_bottom_with_bezier = 2130772007;
    R$anim.cj_pay_slide_out_to_bottom_with_bezier = 2130772008;
    R$anim.cj_pay_slide_right_in = 2130772009;
    // Another jump, from 2130772009 to 2130772019, a step of 10.
    R$anim.ec_alpha_in = 2130772019;
    R$anim.ec_alpha_out = 2130772020;
    R$anim.ec_base_enter = 2130772021;
    R$anim.ec_base_exit = 2130772022;
    R$anim.ec_bottom_in = 2130772023;
    R$anim.ec_bottom_out = 2130772024;
    R$anim.ec_commerce_activity_in = 2130772025;
    R$anim.ec_commerce_activity_out = 2130772026;
    R$anim.ec_commerce_pre_out = 2130772027;
    R$anim.ec_pop_bottom_in = 2130772028;
    R$anim.ec_pop_bottom_out = 2130772029;
    R$anim.ec_pop_slide_in = 2130772030;
    R$anim.ec_pop_slide_out = 2130772031;
    R$anim.ec_slide_in = 2130772032;
    R$anim.ec_slide_out = 2130772033;
    R$anim.ec_zoom_in = 2130772034;
    R$anim.ec_zoom_out = 2130772035;
    // This is the largest step in the table, from 2130772035 to 2130772087, a gap of 52. The last
    // two entries form their own consecutive pair.
    R$anim.shopping_popup_fade_in = 2130772087;
    R$anim.shopping_popup_fade_out = 2130772088;
  }
}
