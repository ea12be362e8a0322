/*
 * Holds the module's color resource ids as static int fields, with the names in alphabetical order
 * and the values rising in the same order. The fields are not final, so they are not constant
 * expressions and can't serve as switch case labels. The private constructor blocks instantiation.
 * Several name families form runs of consecutive values, so inside a run each id is the previous
 * one plus 1, but values are not contiguous across the whole class.
 */
package com.renvivo.vshare;

public final class R$color {
  /**
   * checkInCycleBadge through checkInText form one unbroken run of twenty-two ids, 2131099757 to
   * 2131099778.
   */
  public static int checkInCycleBadge=2131099757;

  public static int checkInDay=2131099758;

  public static int checkInDayBroken=2131099759;

  public static int checkInDaySigned=2131099760;

  public static int checkInDayUnavailable=2131099761;

  public static int checkInHero=2131099762;

  public static int checkInHeroEnd=2131099763;

  public static int checkInHeroMiddle=2131099764;

  public static int checkInHeroStart=2131099765;

  public static int checkInPage=2131099766;

  public static int checkInPageEnd=2131099767;

  public static int checkInPageStart=2131099768;

  /**
   * The three reminder entries sit at 2131099769 to 2131099771, in the middle of the checkIn run.
   */
  public static int checkInReminderChecked=2131099769;

  public static int checkInReminderDialogText=2131099770;

  public static int checkInReminderDialogTrack=2131099771;

  public static int checkInReward=2131099772;

  public static int checkInRewardAccent=2131099773;

  public static int checkInRewardEnd=2131099774;

  public static int checkInRewardStart=2131099775;

  public static int checkInSignedEnd=2131099776;

  public static int checkInSignedStart=2131099777;

  public static int checkInText=2131099778;

  /**
   * The two message ids are not adjacent, 2131100412 and then 2131100419, so an id can't be found
   * by adding 1 to its neighbour.
   */
  public static int messageActivityIconBackground=2131100412;

  public static int messageSystemIconBackground=2131100419;

  /**
   * The minePage ids run without a break from 2131100434 to 2131100440.
   */
  public static int minePageAccent=2131100434;

  public static int minePageBackground=2131100435;

  public static int minePageDivider=2131100436;

  public static int minePageGradientStart=2131100437;

  public static int minePageHeader=2131100438;

  public static int minePageInput=2131100439;

  public static int minePageTint=2131100440;

  /**
   * The onboarding ids run from 2131100524 to 2131100530 with no break.
   */
  public static int onboardingCompletionBackground=2131100524;

  public static int onboardingCompletionIcon=2131100525;

  public static int onboardingCompletionListBackground=2131100526;

  public static int onboardingHeroBackground=2131100527;

  public static int onboardingProgress=2131100528;

  public static int onboardingProgressTrack=2131100529;

  public static int onboardingRewardAmount=2131100530;

  /**
   * palette_check_in_ names repeat the checkIn suffixes in snake case, and each palette id is its
   * camelCase twin plus 780. For example, 2131099757 + 780 = 2131100537 for the cycle badge pair,
   * and 2131099778 + 780 = 2131100558 for text.
   */
  public static int palette_check_in_cycle_badge=2131100537;

  public static int palette_check_in_day=2131100538;

  public static int palette_check_in_day_broken=2131100539;

  public static int palette_check_in_day_signed=2131100540;

  public static int palette_check_in_day_unavailable=2131100541;

  public static int palette_check_in_hero=2131100542;

  public static int palette_check_in_hero_end=2131100543;

  public static int palette_check_in_hero_middle=2131100544;

  public static int palette_check_in_hero_start=2131100545;

  public static int palette_check_in_page=2131100546;

  public static int palette_check_in_page_end=2131100547;

  public static int palette_check_in_page_start=2131100548;

  public static int palette_check_in_reminder_checked=2131100549;

  public static int palette_check_in_reminder_dialog_text=2131100550;

  public static int palette_check_in_reminder_dialog_track=2131100551;

  public static int palette_check_in_reward=2131100552;

  public static int palette_check_in_reward_accent=2131100553;

  public static int palette_check_in_reward_end=2131100554;

  public static int palette_check_in_reward_start=2131100555;

  public static int palette_check_in_signed_end=2131100556;

  public static int palette_check_in_signed_start=2131100557;

  public static int palette_check_in_text=2131100558;

  /**
   * palette_onboarding_ does not mirror the onboarding names one for one, and its run skips a
   * value: 2131100612 is followed by 2131100614.
   */
  public static int palette_onboarding_completion_list=2131100609;

  public static int palette_onboarding_green=2131100610;

  public static int palette_onboarding_green_tint=2131100611;

  public static int palette_onboarding_hero=2131100612;

  public static int palette_onboarding_reward=2131100614;

  /**
   * palette_sign_ covers 2131100647 to 2131100672 without a break, twenty-six ids.
   */
  public static int palette_sign_caption=2131100647;

  public static int palette_sign_close=2131100648;

  public static int palette_sign_credit_amount=2131100649;

  public static int palette_sign_credit_border=2131100650;

  public static int palette_sign_credit_end=2131100651;

  public static int palette_sign_credit_start=2131100652;

  public static int palette_sign_credit_text=2131100653;

  public static int palette_sign_day=2131100654;

  public static int palette_sign_day_border=2131100655;

  public static int palette_sign_day_text=2131100656;

  public static int palette_sign_done=2131100657;

  public static int palette_sign_done_text=2131100658;

  public static int palette_sign_gold=2131100659;

  public static int palette_sign_ink=2131100660;

  public static int palette_sign_muted=2131100661;

  public static int palette_sign_panel_end=2131100662;

  public static int palette_sign_panel_start=2131100663;

  public static int palette_sign_pill=2131100664;

  public static int palette_sign_pill_text=2131100665;

  public static int palette_sign_primary=2131100666;

  public static int palette_sign_reminder_track=2131100667;

  public static int palette_sign_secondary=2131100668;

  public static int palette_sign_secondary_border=2131100669;

  public static int palette_sign_secondary_text=2131100670;

  public static int palette_sign_today=2131100671;

  public static int palette_sign_today_border=2131100672;

  /**
   * sign_ repeats the palette_sign_ suffixes in the same order, and each sign_ id is its
   * palette_sign_ twin plus 158, e.g. 2131100647 + 158 = 2131100805 for caption.
   */
  public static int sign_caption=2131100805;

  public static int sign_close=2131100806;

  public static int sign_credit_amount=2131100807;

  public static int sign_credit_border=2131100808;

  public static int sign_credit_end=2131100809;

  public static int sign_credit_start=2131100810;

  public static int sign_credit_text=2131100811;

  public static int sign_day=2131100812;

  public static int sign_day_border=2131100813;

  public static int sign_day_text=2131100814;

  public static int sign_done=2131100815;

  public static int sign_done_text=2131100816;

  public static int sign_gold=2131100817;

  public static int sign_ink=2131100818;

  public static int sign_muted=2131100819;

  public static int sign_panel_end=2131100820;

  public static int sign_panel_start=2131100821;

  public static int sign_pill=2131100822;

  /**
   * sign_pill_text directly follows sign_pill (2131100822, then 2131100823) because the shorter
   * name sorts first.
   */
  public static int sign_pill_text=2131100823;

  public static int sign_primary=2131100824;

  public static int sign_reminder_track=2131100825;

  public static int sign_secondary=2131100826;

  public static int sign_secondary_border=2131100827;

  public static int sign_secondary_text=2131100828;

  public static int sign_today=2131100829;

  public static int sign_today_border=2131100830;

  /**
   * The constructor is private so the class only serves as a holder of static fields.
   */
  private R$color() {
  }
}
