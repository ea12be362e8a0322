/*
 * Holds drawable resource ids as static int fields, with names in sorted order and values
 * increasing along with them. The fields aren't final, so they are not constant expressions and
 * can't be used as switch case labels or annotation values. Names sharing a prefix often form runs
 * of consecutive values, but the sequence has gaps, so an id can't be worked out from its
 * neighbours. The private constructor blocks instantiation.
 */
package com.renvivo.vshare;

public final class R$drawable {
  /**
   * The bg_ ids rise with the names but skip values: for example, 2131231088 is followed by
   * 2131231091 and then 2131231097.
   */
  public static int bg_activity_announcement_header=2131231085;

  public static int bg_app_update_version=2131231086;

  public static int bg_auth_warm=2131231087;

  public static int bg_contribution_value_show_new=2131231088;

  public static int bg_local_life_direct_reduction=2131231091;

  public static int bg_product_details_coupon=2131231097;

  public static int bg_quick_login_privacy_dialog_agree=2131231098;

  public static int bg_quick_login_privacy_dialog_disagree=2131231099;

  public static int bg_red_packet_dialog_bottom_1=2131231100;

  public static int bg_splash_window=2131231105;

  public static int bg_time_bubble=2131231106;

  public static int bg_upgrade_center_user_info_content=2131231108;

  /**
   * The nine check_in_ ids form one unbroken run, 2131231124 to 2131231132.
   */
  public static int check_in_activity_disabled=2131231124;

  public static int check_in_button_disabled=2131231125;

  public static int check_in_button_enabled=2131231126;

  public static int check_in_day_signed=2131231127;

  public static int check_in_day_unsigned=2131231128;

  public static int check_in_mine_entry=2131231129;

  public static int check_in_popup_action=2131231130;

  public static int check_in_popup_bg=2131231131;

  public static int check_in_reward_empty=2131231132;

  /**
   * The ic_ ids start at 2131231376. The run breaks after ic_app_logo (2131231382 to 2131231384)
   * and after ic_arrow_up (2131231385 to 2131231397).
   */
  public static int ic_ad_task_money_bag=2131231376;

  public static int ic_ad_tips=2131231377;

  public static int ic_ad_video_failed=2131231378;

  public static int ic_ad_video_success=2131231379;

  public static int ic_ad_video_tips=2131231380;

  public static int ic_alipay_logo=2131231381;

  public static int ic_app_logo=2131231382;

  public static int ic_arrow_down=2131231384;

  public static int ic_arrow_up=2131231385;

  /**
   * ic_close and ic_close_1 are separate fields with distinct ids, 2131231397 and 2131231398, so
   * passing one where the other is meant selects a different resource.
   */
  public static int ic_close=2131231397;

  public static int ic_close_1=2131231398;

  public static int ic_contribution_value_show_go_improve_tag=2131231399;

  public static int ic_customer_service=2131231400;

  public static int ic_del=2131231401;

  public static int ic_dialog_close=2131231402;

  public static int ic_download_rocket=2131231403;

  public static int ic_empty_received_red_packet=2131231405;

  public static int ic_empty_sent_red_packet=2131231406;

  public static int ic_login_back=2131231430;

  public static int ic_logo=2131231431;

  /**
   * ic_logo_2 is likewise its own id, one above ic_logo.
   */
  public static int ic_logo_2=2131231432;

  public static int ic_material_symbols_delete_outlined=2131231436;

  public static int ic_mine_ad_banner_action=2131231437;

  public static int ic_mine_ad_banner_title=2131231438;

  public static int ic_mine_ad_go=2131231439;

  public static int ic_mine_ad_watch=2131231440;

  public static int ic_new_user_reward_close=2131231446;

  public static int ic_new_user_reward_coin_play=2131231447;

  public static int ic_pass=2131231451;

  public static int ic_pdd_authorization_logo=2131231452;

  /**
   * The seven ic_platform_*_tag ids run from 2131231454 to 2131231460, starting two above
   * ic_pdd_authorization_logo's 2131231452.
   */
  public static int ic_platform_dy_tag=2131231454;

  public static int ic_platform_jd_tag=2131231455;

  public static int ic_platform_ks_tag=2131231456;

  public static int ic_platform_mt_tag=2131231457;

  public static int ic_platform_pdd_tag=2131231458;

  public static int ic_platform_tb_tag=2131231459;

  public static int ic_platform_wph_tag=2131231460;

  public static int ic_pop_contribution_value_show_new_active_details=2131231461;

  public static int ic_pop_contribution_value_show_new_go_improve=2131231462;

  /**
   * The ic_pop_products_platform_*_logo ids cover five suffixes, 2131231463 to 2131231467, a
   * subset of the tag suffixes with no dy or mt entry.
   */
  public static int ic_pop_products_platform_jd_logo=2131231463;

  public static int ic_pop_products_platform_ks_logo=2131231464;

  public static int ic_pop_products_platform_pdd_logo=2131231465;

  public static int ic_pop_products_platform_tb_logo=2131231466;

  public static int ic_pop_products_platform_wph_logo=2131231467;

  public static int ic_query=2131231468;

  public static int ic_quick_login_checkbox_checked=2131231469;

  public static int ic_quick_login_checkbox_unchecked=2131231470;

  public static int ic_red_packet_text=2131231472;

  public static int ic_register=2131231473;

  /**
   * The ic_register_* ids follow ic_register directly, 2131231474 to 2131231480, because the
   * shorter name sorts first.
   */
  public static int ic_register_dropdown=2131231474;

  public static int ic_register_eye_hidden=2131231475;

  public static int ic_register_eye_visible=2131231476;

  public static int ic_register_invitation_code=2131231477;

  public static int ic_register_password_lock=2131231478;

  public static int ic_register_phone=2131231479;

  public static int ic_register_verification_code=2131231480;

  public static int ic_safe_placeholder_transparent=2131231481;

  public static int ic_sign_calendar=2131231483;

  public static int ic_sign_coin=2131231484;

  public static int ic_sign_treasure_bowl=2131231485;

  public static int ic_upgrade_center_rights=2131231489;

  /**
   * The nine ic_upgrade_center_rights ids run from 2131231489 to 2131231497, with the current_
   * variants placed before the plain ones by name order.
   */
  public static int ic_upgrade_center_rights_current_da_niu=2131231490;

  public static int ic_upgrade_center_rights_current_niu_qun=2131231491;

  public static int ic_upgrade_center_rights_current_wan_niu=2131231492;

  public static int ic_upgrade_center_rights_da_niu=2131231493;

  public static int ic_upgrade_center_rights_niu_bao=2131231494;

  public static int ic_upgrade_center_rights_niu_qun=2131231495;

  public static int ic_upgrade_center_rights_wan_niu=2131231496;

  public static int ic_upgrade_center_rights_xiao_niu=2131231497;

  public static int ic_upgrade_now_start=2131231498;

  public static int ic_wechat_logo=2131231501;

  public static int ic_wechat_pay=2131231502;

  public static int ic_withdraw_record_tag=2131231503;

  /**
   * The icon_ ids are not adjacent: 2131231508, then 2131231512.
   */
  public static int icon_dialog_loading=2131231508;

  public static int icon_red_packet_btn=2131231512;

  public static int invite_poster_ad_reward=2131231521;

  public static int invite_poster_friend_reward=2131231522;

  public static int invite_poster_zero_cost=2131231523;

  /**
   * load_error's 2131231781 sits 258 above invite_poster_zero_cost, so neighbours in this list can
   * be far apart in value.
   */
  public static int load_error=2131231781;

  public static int placeholder_onboarding_ad=2131232139;

  public static int placeholder_onboarding_shopping=2131232140;

  public static int placeholder_onboarding_withdraw=2131232141;

  public static int progressbar_loading=2131232144;

  /**
   * The rp_extra_ ids run without a break from 2131232229 to 2131232235, ordered by suffix.
   */
  public static int rp_extra_etm=2131232229;

  public static int rp_extra_fdv=2131232230;

  public static int rp_extra_hrj=2131232231;

  public static int rp_extra_mvv=2131232232;

  public static int rp_extra_oty=2131232233;

  public static int rp_extra_ypo=2131232234;

  public static int rp_extra_zhf=2131232235;

  public static int tutorial_new_making=2131232506;

  /**
   * The v11_ ids form one run of twenty, 2131232562 to 2131232581, in this order: flash products,
   * home promos, local brands, then local coupons.
   */
  public static int v11_home_flash_product_1=2131232562;

  public static int v11_home_flash_product_2=2131232563;

  public static int v11_home_flash_product_3=2131232564;

  public static int v11_home_promo_eleme_takeout=2131232565;

  public static int v11_home_promo_flight=2131232566;

  public static int v11_home_promo_hotel=2131232567;

  public static int v11_home_promo_meituan_takeout=2131232568;

  public static int v11_home_promo_subsidy=2131232569;

  public static int v11_local_brand_burgerking=2131232570;

  public static int v11_local_brand_cotti=2131232571;

  public static int v11_local_brand_heytea=2131232572;

  public static int v11_local_brand_kfc=2131232573;

  public static int v11_local_brand_luckin=2131232574;

  public static int v11_local_brand_nayuki=2131232575;

  public static int v11_local_brand_pagoda=2131232576;

  public static int v11_local_brand_pizzahut=2131232577;

  public static int v11_local_brand_starbucks=2131232578;

  public static int v11_local_brand_wallace=2131232579;

  public static int v11_local_coupon_didi=2131232580;

  public static int v11_local_coupon_jd=2131232581;

  public static int window=2131232592;

  public static int yw_1222_baichuan=2131232604;

  /**
   * The private constructor keeps the class a holder of static int fields only.
   */
  private R$drawable() {
  }
}
