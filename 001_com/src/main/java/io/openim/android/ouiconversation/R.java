package io.openim.android.ouiconversation;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static int animation_repeat_spinning = 2130771982;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int emoji_grid_view_column_width = 2131165404;
        public static int emoji_grid_view_spacing = 2131165405;
        public static int emoji_search_spacing = 2131165407;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int bg_msg_ad_bubble = 2131231092;
        public static int bg_msg_popup_menu = 2131231093;
        public static int bg_new_msg_tip = 2131231094;
        public static int bg_preview_btn = 2131231096;
        public static int bg_red_packet_left = 2131231101;
        public static int bg_red_packet_right = 2131231102;
        public static int ic_camera_enhance_black_24dp = 2131231393;
        public static int ic_camera_flip = 2131231394;
        public static int ic_empty_conversation = 2131231404;
        public static int ic_msg_list_new = 2131231441;
        public static int ic_red_packet_bubble = 2131231471;
        public static int icon_video_pause = 2131231518;
        public static int icon_video_play = 2131231519;
        public static int seekbar_progress_white = 2131232378;
        public static int seekbar_thumb_white = 2131232379;
        public static int selector_chat_checkbox = 2131232382;
        public static int selector_custom_emoji = 2131232384;
        public static int selector_emoji_checkbox = 2131232385;
        public static int selector_white_gray = 2131232388;
        public static int sty_radius_unleft_30 = 2131232485;
        public static int sty_radius_unleft_30_blue = 2131232486;
        public static int sty_radius_unleft_stroke_30 = 2131232487;
        public static int sty_radius_unleft_white = 2131232488;
        public static int sty_radius_unright_30 = 2131232489;
        public static int sty_radius_unright_stroke_30 = 2131232490;
    }

    public static final class id {
        private id() {
        }

        public static int addFriend = 2131361894;
        public static int addGroup = 2131361895;
        public static int announcementBar = 2131361965;
        public static int announcementContent = 2131361966;
        public static int announcementText = 2131361967;
        public static int avatar = 2131362088;
        public static int avatar2 = 2131362089;
        public static int back = 2131362092;
        public static int bottomBar = 2131362259;
        public static int bottom_bar = 2131362269;
        public static int btnClose = 2131362285;
        public static int btn_close = 2131362291;
        public static int btn_download = 2131362293;
        public static int btn_fullscreen = 2131362294;
        public static int btn_play_small = 2131362296;
        public static int call = 2131362320;
        public static int cameraView = 2131362322;
        public static int cancel = 2131362323;
        public static int cancelAction = 2131362324;
        public static int cancelReply = 2131362326;
        public static int card = 2131362330;
        public static int chatBg = 2131362346;
        public static int chatInput = 2131362347;
        public static int chatMoreOrSend = 2131362348;
        public static int choiceMenu = 2131362352;
        public static int choose = 2131362353;
        public static int circleBar = 2131362356;
        public static int circleBar2 = 2131362357;
        public static int content = 2131362414;
        public static int content2 = 2131362415;
        public static int contentArea = 2131362416;
        public static int contentGroup = 2131362417;
        public static int contentGroup2 = 2131362418;
        public static int contentLy = 2131362420;
        public static int count = 2131362436;
        public static int cover_image = 2131362438;
        public static int createGroup = 2131362442;
        public static int customEmojiGrid = 2131362447;
        public static int delete = 2131362463;
        public static int deleteAction = 2131362464;
        public static int deleteBtn = 2131362465;
        public static int deleteCount = 2131362466;
        public static int download = 2131362502;
        public static int downloadView = 2131362505;
        public static int downloadView1 = 2131362506;
        public static int duration2 = 2131362528;
        public static int durationLeft = 2131362529;
        public static int emojiBtn = 2131362542;
        public static int emojiGrid = 2131362543;
        public static int emojiViewDivider = 2131362545;
        public static int emojiViewPager = 2131362546;
        public static int emojiViewTab = 2131362547;
        public static int emptyPlaceholder = 2131362548;
        public static int failedSend = 2131362614;
        public static int fileBubble = 2131362656;
        public static int fileBubble2 = 2131362657;
        public static int fileIcon = 2131362658;
        public static int fileIcon2 = 2131362659;
        public static int fileName = 2131362660;
        public static int fileName2 = 2131362661;
        public static int fileSize = 2131362662;
        public static int fileSize2 = 2131362663;
        public static int fl_touch_view = 2131362688;
        public static int forward = 2131362698;
        public static int fragment_container = 2131362700;
        public static int groupMenberNum = 2131362728;
        public static int guide = 2131362740;
        public static int header = 2131362745;
        public static int headerDivider = 2131362746;
        public static int highTips = 2131362752;
        public static int indicator = 2131362816;
        public static int inputLy = 2131362819;
        public static int item = 2131362827;
        public static int iv_cover = 2131362838;
        public static int layout_input_cote = 2131363583;
        public static int left = 2131363593;
        public static int loading = 2131363627;
        public static int main = 2131363689;
        public static int manage = 2131363694;
        public static int mask2 = 2131363697;
        public static int mediaContent2 = 2131363722;
        public static int menu = 2131363742;
        public static int menu1 = 2131363743;
        public static int menu1bg = 2131363744;
        public static int menu2 = 2131363745;
        public static int menu2bg = 2131363746;
        public static int menu_add_emoji = 2131363751;
        public static int menu_copy = 2131363752;
        public static int menu_delete = 2131363754;
        public static int menu_forward = 2131363755;
        public static int menu_multi_select = 2131363757;
        public static int menu_quote = 2131363758;
        public static int menu_revoke = 2131363759;
        public static int mergerFooter = 2131363760;
        public static int mergerFooter2 = 2131363761;
        public static int mergerSummary = 2131363762;
        public static int mergerSummary2 = 2131363763;
        public static int mergerTitle = 2131363764;
        public static int mergerTitle2 = 2131363765;
        public static int messageContainer = 2131363767;
        public static int more = 2131363789;
        public static int muteAction = 2131364056;
        public static int newMsgTip = 2131364218;
        public static int newMsgTipText = 2131364219;
        public static int nickName = 2131364220;
        public static int nickName2 = 2131364221;
        public static int notFind = 2131364234;
        public static int notice = 2131364237;
        public static int pager = 2131364267;
        public static int picture1 = 2131364284;
        public static int picture2 = 2131364285;
        public static int pinAction = 2131364287;
        public static int playBtn = 2131364289;
        public static int playBtn1 = 2131364290;
        public static int playBtn2 = 2131364291;
        public static int player_view = 2131364293;
        public static int progressText = 2131364303;
        public static int quoteContent1 = 2131364422;
        public static int quoteContent2 = 2131364423;
        public static int quoteLy1 = 2131364424;
        public static int quoteLy2 = 2131364425;
        public static int readVanishNum = 2131364431;
        public static int readVanishNum2 = 2131364432;
        public static int recordMicIcon = 2131364434;
        public static int recordTips = 2131364435;
        public static int recyclerView = 2131364439;
        public static int recyclerview = 2131364441;
        public static int redPacketFooter = 2131364442;
        public static int redPacketFooter2 = 2131364443;
        public static int redPacketIcon = 2131364444;
        public static int redPacketIcon2 = 2131364445;
        public static int redPacketTitle = 2131364446;
        public static int redPacketTitle2 = 2131364447;
        public static int replyContent = 2131364472;
        public static int replyLy = 2131364473;
        public static int right = 2131364509;
        public static int root = 2131364545;
        public static int scrollContent = 2131364577;
        public static int searchView = 2131364883;
        public static int seek_bar = 2131364909;
        public static int sendState = 2131364919;
        public static int sendState2 = 2131364920;
        public static int size = 2131364950;
        public static int small_cover_image = 2131364964;
        public static int tabCustom = 2131365032;
        public static int tabEmoji = 2131365033;
        public static int time = 2131365077;
        public static int tips = 2131365081;
        public static int title = 2131365082;
        public static int title1 = 2131365083;
        public static int title2 = 2131365084;
        public static int tvTitle = 2131365163;
        public static int tv_time = 2131365222;
        public static int v_bg = 2131365273;
        public static int view_pager = 2131365296;
        public static int voiceAnim = 2131365307;
        public static int voiceAnim2 = 2131365308;
        public static int voiceBtn = 2131365309;
        public static int voiceBubble = 2131365310;
        public static int voiceBubble2 = 2131365311;
        public static int voiceContent = 2131365313;
        public static int voiceDuration = 2131365314;
        public static int voiceDuration2 = 2131365315;
        public static int voiceRecordBtn = 2131365316;
        public static int voiceRecordOverlay = 2131365317;
        public static int waterMark = 2131365328;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_chat = 2131558432;
        public static int activity_chat_media_preview = 2131558433;
        public static int activity_custom_emoji_manage = 2131558438;
        public static int activity_debug = 2131558439;
        public static int activity_merger_msg_list = 2131558453;
        public static int activity_msg_read_status = 2131558454;
        public static int activity_preview = 2131558459;
        public static int activity_search = 2131558460;
        public static int activity_shoot = 2131558463;
        public static int dialog_announcement = 2131558603;
        public static int emoji_view = 2131558622;
        public static int fragment_contact_list = 2131558652;
        public static int fragment_exo_video = 2131558654;
        public static int fragment_input_expand = 2131558657;
        public static int item_expand_menu = 2131558663;
        public static int item_file = 2131558664;
        public static int item_history_merge = 2131558669;
        public static int layout_add_action = 2131558872;
        public static int layout_conversation_action_popup = 2131558883;
        public static int layout_emoji_panel = 2131558884;
        public static int layout_input_cote = 2131558886;
        public static int layout_loading_small = 2131558888;
        public static int layout_msg = 2131558890;
        public static int layout_msg_ad_left = 2131558891;
        public static int layout_msg_ad_right = 2131558892;
        public static int layout_msg_file_left = 2131558893;
        public static int layout_msg_file_right = 2131558894;
        public static int layout_msg_img_left = 2131558895;
        public static int layout_msg_img_right = 2131558896;
        public static int layout_msg_merger_left = 2131558897;
        public static int layout_msg_merger_right = 2131558898;
        public static int layout_msg_popup_menu = 2131558899;
        public static int layout_msg_red_packet_left = 2131558900;
        public static int layout_msg_red_packet_right = 2131558901;
        public static int layout_msg_txt_left = 2131558902;
        public static int layout_msg_txt_right = 2131558903;
        public static int layout_msg_voice_left = 2131558904;
        public static int layout_msg_voice_right = 2131558905;
        public static int layout_send_state = 2131558916;
        public static int layout_video_player = 2131558917;
        public static int view_search = 2131559386;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int bg_chat_voice = 2131755030;
        public static int bg_chat_voice2 = 2131755031;
        public static int emoji = 2131755046;
        public static int ic_add_big = 2131755053;
        public static int ic_add_big3 = 2131755055;
        public static int ic_add_emoji = 2131755056;
        public static int ic_add_friend4 = 2131755058;
        public static int ic_business_card = 2131755065;
        public static int ic_c_copy = 2131755068;
        public static int ic_c_file = 2131755070;
        public static int ic_c_photo = 2131755071;
        public static int ic_c_search = 2131755072;
        public static int ic_c_send = 2131755073;
        public static int ic_c_video = 2131755074;
        public static int ic_c_video_meeting = 2131755075;
        public static int ic_chat_add = 2131755078;
        public static int ic_chat_cancel = 2131755079;
        public static int ic_chat_cancel2 = 2131755080;
        public static int ic_chat_face = 2131755081;
        public static int ic_chat_face2 = 2131755082;
        public static int ic_chat_horn = 2131755084;
        public static int ic_chat_keyboard = 2131755085;
        public static int ic_chat_location = 2131755086;
        public static int ic_chat_menu_file = 2131755087;
        public static int ic_chat_shoot = 2131755089;
        public static int ic_chat_speech = 2131755090;
        public static int ic_chat_speech2 = 2131755091;
        public static int ic_chat_voice = 2131755092;
        public static int ic_create_group = 2131755099;
        public static int ic_custom_emoji = 2131755100;
        public static int ic_custom_emoji2 = 2131755101;
        public static int ic_delete = 2131755102;
        public static int ic_delete_grey = 2131755103;
        public static int ic_down_arrow = 2131755104;
        public static int ic_emoji_delete = 2131755107;
        public static int ic_ex_mark = 2131755108;
        public static int ic_face_01 = 2131755109;
        public static int ic_face_02 = 2131755110;
        public static int ic_face_03 = 2131755111;
        public static int ic_face_04 = 2131755112;
        public static int ic_face_05 = 2131755113;
        public static int ic_face_06 = 2131755114;
        public static int ic_face_07 = 2131755115;
        public static int ic_face_08 = 2131755116;
        public static int ic_face_09 = 2131755117;
        public static int ic_face_10 = 2131755118;
        public static int ic_face_11 = 2131755119;
        public static int ic_face_12 = 2131755120;
        public static int ic_face_13 = 2131755121;
        public static int ic_face_14 = 2131755122;
        public static int ic_face_15 = 2131755123;
        public static int ic_face_16 = 2131755124;
        public static int ic_forward = 2131755128;
        public static int ic_forward_grey = 2131755129;
        public static int ic_input_red_packet = 2131755141;
        public static int ic_iv_camera = 2131755142;
        public static int ic_iv_more = 2131755143;
        public static int ic_loading = 2131755148;
        public static int ic_meeting_tag = 2131755152;
        public static int ic_multiple_choice = 2131755154;
        public static int ic_notice = 2131755163;
        public static int ic_phone = 2131755165;
        public static int ic_reply = 2131755167;
        public static int ic_send_err = 2131755173;
        public static int ic_sync_err = 2131755174;
        public static int ic_tools_video_call = 2131755176;
        public static int ic_withdraw = 2131755187;
    }

    public static final class string {
        private string() {
        }

        public static int chat_system_ad = 2131952047;
        public static int red_packet_default_title = 2131953655;
        public static int red_packet_footer_status = 2131953671;
        public static int red_packet_preview_tip = 2131953688;
        public static int red_packet_status_empty = 2131953715;
        public static int red_packet_status_expired = 2131953716;
        public static int red_packet_status_revoked = 2131953719;
        public static int red_packet_type_lucky = 2131953725;
        public static int red_packet_type_normal = 2131953726;
    }

    public static final class style {
        private style() {
        }

        public static int ChatMediaPreviewTheme = 2132017460;
    }
}
