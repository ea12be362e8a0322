package io.openim.android.ouigroup;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int cursor_theme = 2131231142;

        private drawable() {
        }
    }

    public static final class id {
        public static int addMember = 2131361896;
        public static int all = 2131361958;
        public static int atAll = 2131362079;
        public static int avatar = 2131362088;
        public static int avatarEdit = 2131362090;
        public static int avatars = 2131362091;
        public static int back = 2131362092;
        public static int bottom = 2131362258;
        public static int bottomLayout = 2131362261;
        public static int btnSave = 2131362287;
        public static int cancelMute = 2131362325;
        public static int card = 2131362330;
        public static int charCount = 2131362345;
        public static int content = 2131362414;
        public static int createDate = 2131362441;
        public static int currentState = 2131362445;
        public static int customizeDay = 2131362452;
        public static int dissolveGroup = 2131362497;
        public static int divider2 = 2131362499;
        public static int editContent = 2131362536;
        public static int errorText = 2131362558;
        public static int group = 2131362718;
        public static int groupAdmins = 2131362719;
        public static int groupAnnouncement = 2131362720;
        public static int groupClearHistory = 2131362721;
        public static int groupDndSwitch = 2131362722;
        public static int groupHint = 2131362723;
        public static int groupId = 2131362724;
        public static int groupManage = 2131362726;
        public static int groupMember = 2131362727;
        public static int groupMuteDivider = 2131362729;
        public static int groupMuteRow = 2131362731;
        public static int groupMuteSwitch = 2131362732;
        public static int groupName = 2131362733;
        public static int groupPinSwitch = 2131362736;
        public static int joinGroup = 2131362865;
        public static int list = 2131363615;
        public static int more = 2131363789;
        public static int myFriends = 2131364058;
        public static int myGroupNickname = 2131364061;
        public static int name = 2131364163;
        public static int progress = 2131364301;
        public static int quitGroup = 2131364420;
        public static int quitGroupText = 2131364421;
        public static int recentContact = 2131364433;
        public static int recyclerView = 2131364439;
        public static int recycler_view = 2131364440;
        public static int recyclerview = 2131364441;
        public static int retry = 2131364480;
        public static int root = 2131364545;
        public static int scroll_view = 2131364582;
        public static int searchBox = 2131364881;
        public static int searchInput = 2131364882;
        public static int searchView = 2131364883;
        public static int selectNum = 2131364912;
        public static int sort_view = 2131364970;
        public static int status = 2131365014;
        public static int submit = 2131365020;
        public static int time = 2131365077;
        public static int title = 2131365082;
        public static int transferPermissions = 2131365123;
        public static int tvAnnouncement = 2131365156;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_create_group = 2131558435;
        public static int activity_create_group_v3 = 2131558436;
        public static int activity_edit_announcement = 2131558440;
        public static int activity_group_admin = 2131558443;
        public static int activity_group_detail = 2131558444;
        public static int activity_group_manage = 2131558445;
        public static int activity_group_material = 2131558446;
        public static int activity_group_member = 2131558447;
        public static int activity_initiate_group = 2131558451;
        public static int activity_notice_detail = 2131558457;
        public static int activity_selected_member = 2131558461;
        public static int activity_set_mute = 2131558462;
        public static int activity_super_group_member = 2131558466;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_at_all = 2131755062;
        public static int ic_edit = 2131755106;
        public static int ic_g_edit2 = 2131755131;
        public static int ic_g_file = 2131755132;
        public static int ic_g_init_group_icon = 2131755133;
        public static int ic_g_photo = 2131755134;
        public static int ic_g_search_chat = 2131755135;
        public static int ic_g_time = 2131755136;
        public static int ic_g_video = 2131755137;
        public static int ic_group_add = 2131755139;
        public static int ic_group_reduce = 2131755140;

        private mipmap() {
        }
    }
}
