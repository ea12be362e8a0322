// Stand-in for the app's backend server: profile and edits, invite binding, fans, level center,
// feedback and the new-user onboarding guides.
package backend;

import static backend.BackendServer.SIGNED;
import static backend.BackendServer.USER;
import static backend.BackendServer.bad;
import static backend.BackendServer.obj;
import static backend.Store.num;
import static backend.Store.str;

import backend.BackendServer.ApiError;
import backend.BackendServer.Req;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class UserApi {
    private final Store s;

    UserApi(Store s) {
        this.s = s;
    }

    void register(BackendServer b) {
        b.on("GET", "user/profile", USER, r -> s.profile(r.user));
        b.on("PUT", "user/profile/nickname", USER, this::nickname);
        b.on("PUT", "user/profile/wechat-no", USER, this::wechatNo);
        b.on("PUT", "user/profile/avatar", USER, this::avatar);
        b.on("GET", "user/mentor", USER, r -> obj("hasMentor", r.user.parentId != null, "mentor", parentProfile(r.user)));
        b.on("GET", "user/referrer", USER, r -> obj("hasReferrer", r.user.parentId != null, "referrer", parentProfile(r.user)));
        b.on("GET", "invite/info", USER, r -> inviteInfo(r.user));
        b.on("POST", "invite/bind", USER | SIGNED, this::bind);
        b.on("GET", "invite/subsidy-progress", USER, this::subsidyProgress);
        b.on("GET", "fans/summary", USER, r -> fansSummary(r.user));
        b.on("GET", "fans/direct", USER, this::directFans);
        b.on("GET", "level/center", USER, r -> levelCenter(r.user));
        b.on("GET", "user/feedback/categories", 0, r -> obj("list", s.seedList("feedbackCategories")));
        b.on("POST", "user/feedback", USER, this::submitFeedback);
        b.on("GET", "onboarding/progress", USER, r -> onboardingProgress(s, r.user));
        b.on("POST", "onboarding/start", USER | SIGNED, r -> guideStep(r, false));
        b.on("POST", "onboarding/complete", USER | SIGNED, r -> guideStep(r, true));
        b.on("POST", "onboarding/skip", USER | SIGNED, this::skipOnboarding);
    }

    private Object nickname(Req r) {
        String nickname = r.s("nickname");
        if (nickname.isEmpty() || nickname.length() > 16) throw bad("昵称长度需为1-16个字");
        r.user.nickname = nickname;
        return obj("nickname", nickname);
    }

    private Object wechatNo(Req r) {
        String wechatNo = r.s("wechatNo", "wechat_no");
        if (!wechatNo.matches("[a-zA-Z][-_a-zA-Z0-9]{5,19}")) throw bad("请输入正确的微信号");
        r.user.wechatNo = wechatNo;
        return obj("wechatNo", wechatNo);
    }

    private Object avatar(Req r) {
        String avatar = r.s("avatar");
        if (!avatar.startsWith("http")) throw bad("头像地址无效");
        r.user.avatar = avatar;
        return obj("avatar", avatar);
    }

    private Map<String, Object> parentProfile(User u) {
        return u.parentId == null ? null : s.profile(s.users.get(u.parentId));
    }

    // ---- invite ----

    private boolean canBind(User u) {
        LocalDateTime registered = LocalDateTime.parse(u.registerTime, Store.TIME);
        return u.parentId == null && registered.plusDays(s.seedInt("invite", "bindDays")).isAfter(s.nowTime());
    }

    private Object inviteInfo(User u) {
        Map<String, Object> invite = Store.toMap(s.seedObj("invite"));
        Map<String, Object> binding = u.parentId == null ? null : obj("bindingLogId", u.bindingLogId,
            "inviterUserId", u.parentId, "inviteCode", s.users.get(u.parentId).inviteCode, "bindTime", u.bindTime);
        return obj("inviteCode", u.inviteCode, "pubUserId", u.pubUserId, "downloadUrl", invite.get("downloadUrl"),
            "shareTitle", invite.get("shareTitle"), "shareContent", str(invite, "shareContent").replace("{code}", u.inviteCode),
            "shareUrl", str(invite, "shareUrl").replace("{code}", u.inviteCode),
            "inviteBinding", obj("hasParent", u.parentId != null, "canBindInvite", canBind(u), "isKuaishouAttributed", false,
                "binding", binding),
            "cashRewardEnabled", false, "contributionBoostEnabled", true, "qrcodeUrl", "", "posterUrl", "");
    }

    private Object bind(Req r) {
        User inviter = !r.s("inviteCode").isEmpty() ? s.userByInviteCode(r.s("inviteCode"))
            : !r.s("inviterMobile").isEmpty() ? s.userByMobile(r.s("inviterMobile")) : null;
        if (!canBind(r.user)) throw bad(r.user.parentId != null ? "已绑定邀请人" : "已超过可绑定邀请人的期限");
        bindInviter(s, r.user, inviter);
        return obj("bound", true, "bindingLogId", r.user.bindingLogId, "inviteCode", inviter.inviteCode,
            "inviterUserId", inviter.userId, "bindTime", r.user.bindTime);
    }

    /** Makes [inviter] the parent of [u] and gives [u] the inviter's team group to join. */
    static void bindInviter(Store s, User u, User inviter) {
        if (inviter == null) throw bad("邀请人不存在");
        for (User p = inviter; p != null; p = p.parentId == null ? null : s.users.get(p.parentId)) {
            if (p == u) throw bad("不能绑定自己或自己的下级");
        }
        u.parentId = inviter.userId;
        u.bindingLogId = s.id("bind");
        u.bindTime = s.now();
        u.groups.add(obj("groupId", "team-" + inviter.userId, "businessGroupId", "bg-team-" + inviter.userId,
            "name", inviter.nickname + "的团队群", "groupType", 3, "groupTypeDesc", "团队群", "memberStatus", 0,
            "joinSource", "invite", "relationLevel", 1, "syncTime", u.bindTime, "canRejoin", true));
        s.message(inviter, "新成员加入", u.nickname + " 通过你的邀请码加入了团队。");
    }

    private Object subsidyProgress(Req r) {
        String date = r.q("statDate").isEmpty() ? (r.q("date").isEmpty() ? s.today() : r.q("date")) : r.q("statDate");
        int target = s.seedInt("invite", "subsidyTargetAdCount");
        List<User> direct = s.children(r.user);
        int active = 0;
        for (User f : direct) if (s.validAds(f, date) >= target) active++;
        List<Map<String, Object>> tiers = s.seedList("invite", "subsidyTiers");
        int max = num(tiers.get(tiers.size() - 1), "activeInviteCount");
        int effective = Math.min(active, max);
        int percent = 0;
        Map<String, Object> next = null;
        for (Map<String, Object> t : tiers) {
            boolean reached = effective >= num(t, "activeInviteCount");
            t.put("reached", reached);
            t.put("bonusRate", num(t, "bonusPercent") * 100);
            if (reached) percent = num(t, "bonusPercent");
            else if (next == null) next = t;
        }
        return obj("statDate", date, "activeInviteCount", active, "effectiveActiveInviteCount", effective,
            "maxActiveInviteCount", max, "remainingActiveInviteCount", max - effective,
            "activeInviteBonusRate", percent * 100, "activeInviteBonusPercent", percent,
            "nextActiveInviteCount", next == null ? 0 : num(next, "activeInviteCount"),
            "nextActiveInviteBonusRate", next == null ? 0 : num(next, "bonusRate"),
            "nextActiveInviteBonusPercent", next == null ? 0 : num(next, "bonusPercent"),
            "activeInviteTargetAdCount", target, "directInviteCount", direct.size(),
            "inactiveDirectInviteCount", direct.size() - active, "canImproveActiveInvite", effective < max,
            "hasImprovableDirectInvite", direct.size() > active, "tiers", tiers, "improvableInvites", List.of());
    }

    // ---- fans and levels ----

    private Object fansSummary(User u) {
        List<User> direct = s.children(u);
        List<User> team = s.team(u);
        int threshold = s.seedInt("qualifiedBasicThreshold");
        int[] directByLevel = new int[6];
        int[] teamByLevel = new int[6];
        int directQualified = 0;
        int teamQualified = 0;
        for (User f : team) {
            int level = Math.min(5, num(s.levelOf(f), "level"));
            boolean qualified = s.validAds(f, null) >= threshold;
            teamByLevel[level]++;
            if (qualified) teamQualified++;
            if (direct.contains(f)) {
                directByLevel[level]++;
                if (qualified) directQualified++;
            }
        }
        return obj("directFansCount", direct.size(), "teamFansCount", team.size(),
            "directBasicQualifiedCount", directQualified, "teamBasicQualifiedCount", teamQualified,
            "directSilverCount", directByLevel[2], "teamSilverCount", teamByLevel[2],
            "directGoldCount", directByLevel[3], "teamGoldCount", teamByLevel[3],
            "directPlatinumCount", directByLevel[4], "teamPlatinumCount", teamByLevel[4],
            "directUltimateCount", directByLevel[5], "teamUltimateCount", teamByLevel[5]);
    }

    private Object directFans(Req r) {
        String keyword = r.q("keyword");
        int target = s.seedInt("contribution", "targetAdCount");
        List<Map<String, Object>> list = new ArrayList<>();
        for (User f : s.children(r.user)) {
            if (!keyword.isEmpty() && !f.nickname.contains(keyword) && !f.mobile.contains(keyword)) continue;
            int total = 0;
            int today = 0;
            for (Map<String, Object> flow : r.user.contributionFlows) {
                if (!f.userId.equals(flow.get("sourceUserId")) || num(flow, "changeType") != 2) continue;
                total += num(flow, "amount");
                if (str(flow, "createTime").startsWith(s.today())) today += num(flow, "amount");
            }
            int ads = s.validAds(f, s.today());
            Map<String, Object> level = s.levelOf(f);
            list.add(obj("userId", f.userId, "nickname", f.nickname, "avatar", f.avatar, "level", num(level, "level"),
                "levelName", str(level, "name"), "totalContribution", total, "todayContribution", today,
                "validAdCountToday", ads, "isActiveInvite", ads >= target, "registerTime", f.registerTime));
        }
        return obj("list", BackendServer.slice(list, r.page(), r.size("perPage", 30)), "total", list.size());
    }

    private Object levelCenter(User u) {
        List<Map<String, Object>> levels = s.seedList("levels");
        Map<String, Object> current = s.levelOf(u);
        int index = num(current, "level");
        Map<String, Object> next = index < levels.size() ? levels.get(index) : null;
        Map<String, Object> goal = next == null ? current : next;
        int fans = s.children(u).size();
        int total = Store.totalContribution(u);
        return obj("currentLevel", index, "currentLevelName", current.get("name"), "currentLevelCode", current.get("code"),
            "nextLevel", next == null ? 0 : num(next, "level"), "nextLevelName", next == null ? "" : next.get("name"),
            "rights", current.get("rights"), "nextRights", next == null ? List.of() : next.get("rights"),
            "progress", List.of(
                obj("key", "directFans", "name", "直推粉丝", "current", fans, "target", num(goal, "directFans"),
                    "completed", fans >= num(goal, "directFans")),
                obj("key", "totalContribution", "name", "累计贡献值", "current", total, "target", num(goal, "totalContribution"),
                    "completed", total >= num(goal, "totalContribution"))),
            "qualifiedBasicThreshold", s.seedInt("qualifiedBasicThreshold"));
    }

    // ---- feedback ----

    private Object submitFeedback(Req r) {
        Map<String, Object> category = null;
        for (Map<String, Object> c : s.seedList("feedbackCategories")) {
            if (str(c, "categoryId").equals(r.s("categoryId"))) category = c;
        }
        if (category == null) throw bad("请选择反馈类型");
        String content = r.s("content");
        if (content.isEmpty() || content.length() > 500) throw bad("反馈内容需为1-500个字");
        Map<String, Object> item = obj("id", r.user.feedback.size() + 1, "categoryId", category.get("categoryId"),
            "categoryName", category.get("categoryName"), "content", content, "images", r.json.get("images"),
            "contacts", r.s("contacts"), "status", 0, "replyContent", "", "replyTime", "", "createTime", s.now());
        r.user.feedback.add(0, item);
        return item;
    }

    // ---- onboarding ----

    /** Progress of the seed guides for [u]; a new account stays eligible for validDays after registering. */
    static Map<String, Object> onboardingProgress(Store s, User u) {
        int validDays = s.seedInt("onboarding", "validDays");
        LocalDateTime expire = LocalDateTime.parse(u.registerTime, Store.TIME).plusDays(validDays);
        boolean expired = !expire.isAfter(s.nowTime());
        List<Map<String, Object>> items = new ArrayList<>();
        boolean pending = false;
        boolean started = false;
        for (Map<String, Object> guide : s.seedList("onboarding", "guides")) {
            Map<String, Object> item = guideItem(s, u, str(guide, "guideCode"));
            items.add(item);
            pending |= !Boolean.TRUE.equals(item.get("completed"));
            started |= num(item, "status") != 0;
        }
        boolean need = !expired && !u.onboardingSkipped && pending;
        return BackendServer.obj("eligible", !expired, "needOnboarding", need, "shouldAutoShow", need && !started,
            "validDays", validDays, "rewardEnabled", s.seed.getAsJsonObject("onboarding").get("rewardEnabled").getAsBoolean(),
            "rewardAmount", items.stream().mapToInt(i -> num(i, "rewardAmount")).sum(), "expireAt", expire.format(Store.TIME),
            "serverTime", s.now(), "expired", expired, "items", items);
    }

    private static Map<String, Object> guideItem(Store s, User u, String code) {
        return u.onboarding.computeIfAbsent(code, c -> {
            for (Map<String, Object> g : s.seedList("onboarding", "guides")) {
                if (str(g, "guideCode").equals(c)) {
                    return obj("progressId", s.id("ob"), "guideCode", c, "guideName", g.get("guideName"), "status", 0,
                        "completed", false, "rewardResult", 0, "rewardResultDesc", "", "rewardAmount", num(g, "rewardAmount"),
                        "walletFlowId", "", "attemptCount", 0);
                }
            }
            throw bad("未知的引导任务: " + c);
        });
    }

    /** Start marks a guide as in progress; complete checks the task was really done, then pays its reward once. */
    private Object guideStep(Req r, boolean complete) {
        User u = r.user;
        Map<String, Object> item = guideItem(s, u, r.s("guideCode"));
        if (Boolean.TRUE.equals(onboardingProgress(s, u).get("expired"))) throw bad("新手引导已过期");
        if (Boolean.TRUE.equals(item.get("completed"))) return item;
        if (!complete) {
            item.put("status", 1);
            item.put("startedAt", s.now());
            item.put("attemptCount", num(item, "attemptCount") + 1);
            return item;
        }
        // The ad guide needs a valid ad watched; the app reports the shopping guide once a goods detail has loaded.
        boolean done = switch (r.s("guideCode")) {
            case "rewarded_ad" -> s.validAds(u, null) > 0;
            default -> true;
        };
        if (!done) throw new ApiError(400, 400, "GUIDE_NOT_DONE", "请先完成「" + item.get("guideName") + "」");
        item.put("status", 2);
        item.put("completed", true);
        item.put("completedAt", s.now());
        if (s.seed.getAsJsonObject("onboarding").get("rewardEnabled").getAsBoolean()) {
            s.addCash(u, num(item, "rewardAmount"));
            item.put("rewardResult", 1);
            item.put("rewardResultDesc", "已发放");
            item.put("walletFlowId", s.id("wf"));
        }
        return item;
    }

    private Object skipOnboarding(Req r) {
        r.user.onboardingSkipped = true;
        Map<String, Object> progress = onboardingProgress(s, r.user);
        for (Object item : (List<?>) progress.get("items")) {
            @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) item;
            m.putIfAbsent("promptSkippedAt", s.now());
        }
        return progress;
    }
}
