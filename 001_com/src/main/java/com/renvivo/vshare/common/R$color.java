/*
 * Maps each color resource name of this module to the integer ID that views, drawables and themes
 * pass to the Android resource system. The class is a namespace only: it cannot be instantiated,
 * and every value is reached through a static field.
 */
package com.renvivo.vshare.common;

/**
 * Final with a private constructor, so the class is neither subclassed nor instantiated.
 */
public final class R$color {
    private R$color() {
    }

    /**
     * Every value here is a resource ID, not an ARGB color, so it must be resolved through
     * Resources or ContextCompat before it is used for painting.
     */
    public static int appButtonDangerContainer = 2131099709;
    public static int appButtonDisabledContainer = 2131099710;
    public static int appButtonDisabledContent = 2131099711;
    public static int appButtonGoldContainer = 2131099712;
    public static int appButtonNeutralOutline = 2131099713;
    public static int appButtonNeutralOutlineContent = 2131099714;
    public static int appButtonOnPrimary = 2131099715;
    public static int appButtonOnboardingContainer = 2131099716;
    public static int appButtonOutline = 2131099717;
    public static int appButtonOutlineBackground = 2131099718;
    public static int appButtonPrimaryContainer = 2131099719;
    public static int appButtonRedPacketContainer = 2131099720;
    public static int appButtonSecondaryContainer = 2131099721;
    public static int appButtonSecondaryContent = 2131099722;
    /**
     * The fields are not final, so the compiler cannot inline them as constants and they cannot
     * serve as switch case labels; compare them with if-else instead.
     */
    public static int backgroundColor = 2131099725;
    /**
     * IDs rise with the alphabetical order of the names but leave gaps. For example, black is
     * 2131099739 after backgroundColor at 2131099725, a gap of 14, so no ID should be derived from
     * another by adding an offset.
     */
    public static int black = 2131099739;
    /**
     * The contribution entries have their own IDs, separate from the
     * palette_contribution_coin_inner and palette_contribution_coin_outer entries further down.
     */
    public static int contributionAmountRed = 2131099784;
    public static int contributionCoinInner = 2131099785;
    public static int contributionCoinOuter = 2131099786;
    public static int contributionStatusOrange = 2131099787;
    public static int dangerContainerColor = 2131099788;
    public static int dialogButtonNegative = 2131099831;
    public static int dialogTitle = 2131099832;
    /**
     * Snake_case and camelCase names sit in the same class, and each one is referenced exactly as
     * spelled here.
     */
    public static int dialog_button_line = 2131099833;
    public static int download_progress_fill = 2131099839;
    public static int download_progress_track = 2131099840;
    public static int errorColor = 2131099850;
    public static int ff999999 = 2131099880;
    /**
     * The invite colors come in Start and End, or Top and Bottom, pairs. Each member has its own
     * ID, so changing one member leaves the other untouched.
     */
    public static int inviteBackgroundBottom = 2131099887;
    public static int inviteBackgroundTop = 2131099888;
    public static int inviteButtonOrangeEnd = 2131099889;
    public static int inviteButtonOrangeStart = 2131099890;
    public static int inviteButtonPurpleEnd = 2131099891;
    public static int inviteButtonPurpleStart = 2131099892;
    public static int inviteButtonRedEnd = 2131099893;
    public static int inviteButtonRedStart = 2131099894;
    /**
     * The level center entries are one group of IDs, listed here in alphabetical order.
     */
    public static int levelCenterBackground = 2131099934;
    public static int levelCenterBadge = 2131099935;
    public static int levelCenterGoldLine = 2131099936;
    public static int levelCenterGoldText = 2131099937;
    public static int levelCenterPanel = 2131099938;
    public static int levelCenterProgressTrack = 2131099939;
    public static int levelCenterRed = 2131099940;
    public static int login_button_line = 2131099945;
    /**
     * The IDs jump from 2131099945 to 2131100411 between login_button_line and messageAction,
     * another case where neighbouring fields are not consecutive.
     */
    public static int messageAction = 2131100411;
    public static int messageDetailBody = 2131100413;
    public static int messageDetailTitle = 2131100414;
    public static int messageDivider = 2131100415;
    public static int messageEntryTitle = 2131100416;
    public static int messageError = 2131100417;
    public static int messagePageBackground = 2131100418;
    public static int messageTextPrimary = 2131100420;
    public static int messageTextSecondary = 2131100421;
    public static int messageUnread = 2131100422;
    /**
     * The mine entries are a separate set of IDs, each used on its own.
     */
    public static int mineAccentPink = 2131100423;
    public static int mineAccentPinkBackground = 2131100424;
    public static int mineActionRed = 2131100425;
    public static int mineButtonDisabled = 2131100426;
    public static int mineButtonDisabledText = 2131100427;
    public static int mineButtonGreen = 2131100428;
    public static int mineButtonGreenBackground = 2131100429;
    public static int mineButtonGreenPressed = 2131100430;
    public static int mineGold = 2131100431;
    public static int mineHeaderBackground = 2131100432;
    public static int mineMarketingEnd = 2131100433;
    public static int mineUpgradeBackground = 2131100441;
    public static int mineUpgradeButtonBackground = 2131100442;
    public static int mineUpgradeButtonText = 2131100443;
    public static int mineWarmButtonBackground = 2131100444;
    public static int mineWarmButtonText = 2131100445;
    /**
     * Each on-prefixed entry matches a base entry by name, such as onErrorColor with errorColor.
     * Only the names link the two; nothing in this class ties their IDs together.
     */
    public static int onBackgroundColor = 2131100515;
    public static int onDangerContainerColor = 2131100516;
    public static int onErrorColor = 2131100517;
    public static int onPrimaryColor = 2131100518;
    public static int onSecondaryColor = 2131100519;
    public static int onSecondaryContainerColor = 2131100520;
    public static int onSurfaceColor = 2131100521;
    public static int onSurfaceVariantColor = 2131100522;
    public static int onTertiaryColor = 2131100523;
    /**
     * Many palette_ names mirror camelCase entries, yet the IDs differ. For example,
     * palette_red_packet_amount is 2131100622 while redPacketAmount is 2131100748. Whether one
     * resource points at the other is decided by the resource definitions, not here.
     */
    public static int palette_black = 2131100531;
    public static int palette_brand_red = 2131100532;
    public static int palette_button_danger = 2131100533;
    public static int palette_button_gold = 2131100534;
    public static int palette_button_secondary_bg = 2131100535;
    public static int palette_button_secondary_text = 2131100536;
    public static int palette_contribution_coin_inner = 2131100559;
    public static int palette_contribution_coin_outer = 2131100560;
    public static int palette_gray = 2131100561;
    public static int palette_gray_dark = 2131100562;
    public static int palette_gray_text = 2131100563;
    public static int palette_gray_tint = 2131100564;
    public static int palette_ink = 2131100565;
    /**
     * The invite button palette entries repeat the Start and End pairing of the camelCase invite
     * entries, but under separate IDs.
     */
    public static int palette_invite_button_orange_end = 2131100566;
    public static int palette_invite_button_orange_start = 2131100567;
    public static int palette_invite_button_purple_end = 2131100568;
    public static int palette_invite_button_purple_start = 2131100569;
    public static int palette_invite_button_red_end = 2131100570;
    public static int palette_invite_button_red_start = 2131100571;
    public static int palette_invite_green_bottom = 2131100572;
    public static int palette_invite_green_top = 2131100573;
    public static int palette_level_center_badge = 2131100574;
    public static int palette_level_center_bg = 2131100575;
    public static int palette_level_center_gold_line = 2131100576;
    public static int palette_level_center_gold_text = 2131100577;
    public static int palette_level_center_panel = 2131100578;
    public static int palette_level_center_progress_track = 2131100579;
    public static int palette_level_center_red = 2131100580;
    public static int palette_line = 2131100581;
    /**
     * The message palette entries include palette_message_title, which has no camelCase
     * counterpart in this class; messageEntryTitle is a different name.
     */
    public static int palette_message_action = 2131100582;
    public static int palette_message_detail_body = 2131100583;
    public static int palette_message_detail_title = 2131100584;
    public static int palette_message_divider = 2131100585;
    public static int palette_message_error = 2131100586;
    public static int palette_message_page = 2131100587;
    public static int palette_message_text_primary = 2131100588;
    public static int palette_message_text_secondary = 2131100589;
    public static int palette_message_title = 2131100590;
    public static int palette_message_unread = 2131100591;
    public static int palette_mine_button_disabled = 2131100592;
    public static int palette_mine_button_disabled_text = 2131100593;
    public static int palette_mine_button_green = 2131100594;
    public static int palette_mine_button_green_bg = 2131100595;
    public static int palette_mine_button_green_pressed = 2131100596;
    public static int palette_mine_dark_strip = 2131100597;
    public static int palette_mine_gold = 2131100598;
    public static int palette_mine_green_bg = 2131100599;
    public static int palette_mine_marketing_end = 2131100600;
    public static int palette_mine_orange_red = 2131100601;
    public static int palette_mine_pink = 2131100602;
    public static int palette_mine_pink_bg = 2131100603;
    public static int palette_mine_upgrade_button_bg = 2131100604;
    public static int palette_mine_upgrade_button_text = 2131100605;
    public static int palette_mine_warm_button_bg = 2131100606;
    public static int palette_mine_warm_button_text = 2131100607;
    /**
     * There is a gap of five, from 2131100608 to 2131100613, between these two neighbours, and the
     * series jumps again to 2131100673 at palette_transparent.
     */
    public static int palette_onboarding_action = 2131100608;
    public static int palette_onboarding_outline = 2131100613;
    public static int palette_orange = 2131100615;
    public static int palette_progress_orange = 2131100616;
    public static int palette_progress_track = 2131100617;
    public static int palette_red = 2131100618;
    public static int palette_red_container = 2131100619;
    public static int palette_red_grey = 2131100620;
    public static int palette_red_on = 2131100621;
    /**
     * The red packet palette run is the longest contiguous block in the class, with IDs 2131100622
     * through 2131100646 in name order.
     */
    public static int palette_red_packet_amount = 2131100622;
    public static int palette_red_packet_amount_background = 2131100623;
    public static int palette_red_packet_best_background = 2131100624;
    public static int palette_red_packet_border = 2131100625;
    public static int palette_red_packet_divider = 2131100626;
    public static int palette_red_packet_filter_background = 2131100627;
    public static int palette_red_packet_fund_background = 2131100628;
    public static int palette_red_packet_gold = 2131100629;
    public static int palette_red_packet_gold_dark = 2131100630;
    public static int palette_red_packet_gold_text = 2131100631;
    public static int palette_red_packet_gradient_end = 2131100632;
    public static int palette_red_packet_gradient_start = 2131100633;
    public static int palette_red_packet_header = 2131100634;
    public static int palette_red_packet_list = 2131100635;
    public static int palette_red_packet_page = 2131100636;
    public static int palette_red_packet_placeholder = 2131100637;
    public static int palette_red_packet_primary = 2131100638;
    public static int palette_red_packet_scrim = 2131100639;
    public static int palette_red_packet_scrim_light = 2131100640;
    public static int palette_red_packet_sent_green = 2131100641;
    public static int palette_red_packet_tab_background = 2131100642;
    public static int palette_red_packet_text_hint = 2131100643;
    public static int palette_red_packet_text_primary = 2131100644;
    public static int palette_red_packet_text_secondary = 2131100645;
    public static int palette_red_packet_tip_background = 2131100646;
    /**
     * palette_transparent at 2131100673 and transparent at 2131100853 are two distinct IDs, so a
     * caller gets whichever one it names.
     */
    public static int palette_transparent = 2131100673;
    public static int palette_white = 2131100674;
    public static int palette_withdraw_record_bg = 2131100675;
    public static int palette_withdraw_record_text = 2131100676;
    /**
     * The redPacket entries follow the same order and member set as the red packet palette block,
     * with IDs offset by 126. That offset comes from where each block sits, not from any rule to
     * rely on.
     */
    public static int redPacketAmount = 2131100748;
    public static int redPacketAmountBackground = 2131100749;
    public static int redPacketBestBackground = 2131100750;
    public static int redPacketBorder = 2131100751;
    public static int redPacketDivider = 2131100752;
    public static int redPacketFilterBackground = 2131100753;
    public static int redPacketFundBackground = 2131100754;
    public static int redPacketGold = 2131100755;
    public static int redPacketGoldDark = 2131100756;
    public static int redPacketGoldText = 2131100757;
    public static int redPacketGradientEnd = 2131100758;
    public static int redPacketGradientStart = 2131100759;
    public static int redPacketHeader = 2131100760;
    public static int redPacketList = 2131100761;
    public static int redPacketPage = 2131100762;
    public static int redPacketPlaceholder = 2131100763;
    public static int redPacketPrimary = 2131100764;
    public static int redPacketScrim = 2131100765;
    public static int redPacketScrimLight = 2131100766;
    public static int redPacketSentGreen = 2131100767;
    public static int redPacketTabBackground = 2131100768;
    public static int redPacketTextHint = 2131100769;
    public static int redPacketTextPrimary = 2131100770;
    public static int redPacketTextSecondary = 2131100771;
    public static int redPacketTipBackground = 2131100772;
    /**
     * These are the theme-level entries, alongside the base colors above such as backgroundColor
     * and errorColor that the on-prefixed entries pair with.
     */
    public static int secondaryColor = 2131100798;
    public static int secondaryContainerColor = 2131100799;
    public static int surfaceColor = 2131100831;
    public static int surfaceVariantColor = 2131100832;
    public static int tab_unselected = 2131100840;
    public static int tertiaryColor = 2131100845;
    public static int textTertiaryColor = 2131100846;
    public static int themeColor = 2131100848;
    public static int transparent = 2131100853;
    public static int white = 2131100899;
    /**
     * The withdraw record entries differ from palette_withdraw_record_bg and
     * palette_withdraw_record_text in both name and ID.
     */
    public static int withdrawRecordLinkBackground = 2131100900;
    public static int withdrawRecordLinkText = 2131100901;
    public static int withdrawRecordStatusSuccess = 2131100902;
}
