// Stand-in for the app's backend server: daily check-in (v2 status/bootstrap/base claim/video prepare+claim,
// each paid once a day into the cash wallet), the old ad-based check-in and the reward records.
package backend;

import static backend.BackendServer.USER;
import static backend.BackendServer.bad;
import static backend.BackendServer.obj;
import static backend.Store.num;
import static backend.Store.str;

import backend.BackendServer.ApiError;
import backend.BackendServer.Req;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class SignApi {
    private final Store s;

    SignApi(Store s) {
        this.s = s;
    }

    void register(BackendServer b) {
        b.on("GET", "/app/v2/sign/status", USER, r -> status(r.user));
        b.on("POST", "/app/v2/sign/bootstrap", USER, this::bootstrap);
        b.on("POST", "/app/v2/sign/base/claim", USER, this::claimBase);
        b.on("POST", "/app/v2/sign/video/prepare", USER, this::prepareVideo);
        b.on("POST", "/app/v2/sign/video/claim", USER, this::claimVideo);
        b.on("POST", "/app/v2/sign/popup/exposure", USER, this::exposure);
        b.on("GET", "sign/rewards", USER, this::rewards);
        b.on("POST", "sign/checkin", USER, r -> consume(r, false));
        b.on("POST", "sign/rejoin", USER, r -> consume(r, true));
    }

    private int cycleDays() {
        return s.seedInt("sign", "cycleDays");
    }

    private String yesterday() {
        return s.nowTime().toLocalDate().minusDays(1).toString();
    }

    /** Starts a new cycle when the last one is finished or a day was missed. */
    private void rollCycle(User u) {
        boolean broken = !u.signLastDate.isEmpty() && u.signLastDate.compareTo(yesterday()) < 0;
        boolean finished = u.signCompleted >= cycleDays() && !u.signLastDate.equals(s.today());
        if (u.signCycleId.isEmpty() || broken || finished) {
            u.signCycleId = s.id("cy");
            u.signCompleted = 0;
            u.signLastDate = "";
        }
    }

    /** Today's record, created on first use. */
    private Map<String, Object> today(User u) {
        rollCycle(u);
        return u.signDays.computeIfAbsent(s.today(), d -> obj("dayId", u.signCycleId + "-" + d, "date", d,
            "dayNo", u.signCompleted + 1, "signed", false, "videoDone", false, "signToken", ""));
    }

    private Object status(User u) {
        if (!u.signBootstrapped) {
            return obj("playType", "DAILY", "accountMode", "UNINITIALIZED", "needsBootstrap", true, "serverTime", s.now(),
                "bizDate", s.today(), "participation", obj("allowed", false, "blockReason", "NOT_BOOTSTRAPPED"));
        }
        Map<String, Object> t = today(u);
        List<Integer> amounts = amounts();
        int dayNo = num(t, "dayNo");
        boolean signed = Boolean.TRUE.equals(t.get("signed"));
        boolean video = Boolean.TRUE.equals(t.get("videoDone"));
        List<Map<String, Object>> days = new ArrayList<>();
        for (int i = 0; i < amounts.size(); i++) days.add(obj("dayNo", i + 1, "baseAmount", amounts.get(i)));
        String next = s.nowTime().toLocalDate().plusDays(1).atStartOfDay().format(Store.TIME);
        Map<String, Object> today = obj("dayId", t.get("dayId"), "date", t.get("date"), "bizDate", t.get("date"), "dayNo", dayNo,
            "baseAmount", amounts.get(dayNo - 1), "videoAmount", s.seedInt("sign", "videoAmount"),
            "signed", signed, "isSigned", signed, "alreadySigned", signed, "baseClaimed", signed,
            "videoDone", video, "videoClaimed", video, "alreadyVideoSigned", video, "nextEligibleTime", next);
        boolean autoShow = s.seed.getAsJsonObject("sign").get("popupAutoEnabled").getAsBoolean();
        return obj("playType", "DAILY", "accountMode", "V2", "needsBootstrap", false, "serverTime", s.now(), "bizDate", s.today(),
            "participation", obj("allowed", true), "migration", List.of(),
            "cycle", obj("cycleId", u.signCycleId, "completedDays", u.signCompleted, "cycleDays", cycleDays(), "status", 1,
                "ruleVersionId", "rule-sign-1"),
            "today", today, "days", days,
            "popup", obj("autoEnabled", autoShow, "shouldAutoShow", autoShow && !signed && !u.signPopupDays.contains(s.today()),
                "showSurpriseAnimation", false));
    }

    private List<Integer> amounts() {
        List<Integer> out = new ArrayList<>();
        s.seed.getAsJsonObject("sign").getAsJsonArray("baseAmounts").forEach(e -> out.add(e.getAsInt()));
        return out;
    }

    private Object bootstrap(Req r) {
        r.user.signBootstrapped = true;
        return status(r.user);
    }

    /** The day id the app sends must be today's; 51026 tells the app its day is over. */
    private Map<String, Object> checkDay(Req r) {
        if (!r.user.signBootstrapped) throw new ApiError(400, 51024, "SIGN_NOT_BOOTSTRAPPED", "签到尚未开启");
        Map<String, Object> t = today(r.user);
        if (!str(t, "dayId").equals(r.s("dayId"))) throw new ApiError(400, 51026, "SIGN_DAY_EXPIRED", "签到日期已变更，请刷新");
        return t;
    }

    private Object claimBase(Req r) {
        Map<String, Object> t = checkDay(r);
        boolean fresh = !Boolean.TRUE.equals(t.get("signed"));
        int amount = amounts().get(num(t, "dayNo") - 1);
        if (fresh) {
            t.put("signed", true);
            r.user.signCompleted++;
            r.user.signLastDate = s.today();
            pay(r.user, amount, 1, "BASE", "第" + num(t, "dayNo") + "天签到奖励");
        }
        return receipt(t, amount, fresh);
    }

    private Object prepareVideo(Req r) {
        Map<String, Object> t = checkDay(r);
        if (Boolean.TRUE.equals(t.get("videoDone"))) throw new ApiError(400, 51029, "SIGN_VIDEO_DONE", "今日视频奖励已领取");
        t.put("signToken", "st-" + s.randomHex(12));
        return obj("dayId", t.get("dayId"), "signToken", t.get("signToken"), "adConfigId", s.placementAt(3),
            "trackingClientTraceId", s.id("trace"), "trackingClickToken", s.randomHex(8), "serverTime", s.now(),
            "amount", s.seedInt("sign", "videoAmount"));
    }

    /**
     * Needs the token from prepare (else 51028) and a reported ad behaviour of this user (else 51027,
     * which the app retries while the ad report is on its way).
     */
    private Object claimVideo(Req r) {
        Map<String, Object> t = checkDay(r);
        int amount = s.seedInt("sign", "videoAmount");
        if (Boolean.TRUE.equals(t.get("videoDone"))) return receipt(t, amount, false);
        if (str(t, "signToken").isEmpty() || !str(t, "signToken").equals(r.s("signToken"))) {
            throw new ApiError(400, 51028, "SIGN_TOKEN_INVALID", "视频任务已失效，请重新观看");
        }
        Map<String, Object> behavior = s.adBehaviors.get(r.s("behaviorId", "adBehaviorId"));
        if (behavior == null || !r.user.userId.equals(behavior.get("userId"))) {
            throw new ApiError(400, 51027, "SIGN_AD_PENDING", "广告结果确认中，请稍候");
        }
        t.put("videoDone", true);
        t.put("signToken", "");
        pay(r.user, amount, 2, "VIDEO", "签到视频奖励");
        return receipt(t, amount, true);
    }

    private Map<String, Object> receipt(Map<String, Object> t, int amount, boolean fresh) {
        return obj("dayId", t.get("dayId"), "amount", amount, "newlyIssued", fresh, "baseClaimed", t.get("signed"),
            "videoClaimed", t.get("videoDone"));
    }

    private void pay(User u, int amount, int mode, String modeCode, String title) {
        s.addCash(u, amount);
        String yuan = String.format("%.2f", amount / 100.0);
        u.signRewards.add(0, obj("userSignRewardId", s.id("sr"), "status", 2, "statusDesc", "已到账", "rewardMode", mode,
            "rewardModeCode", modeCode, "planTitle", title, "rewardAmount", amount, "rewardAmountText", yuan,
            "creditedAmount", amount, "creditedAmountText", yuan, "debtOffsetAmount", 0, "debtOffsetAmountText", "0.00",
            "finishTime", s.now(), "sendTime", s.now()));
    }

    private Object exposure(Req r) {
        checkDay(r);
        r.user.signPopupDays.add(s.today());
        return obj("exposed", true);
    }

    private Object rewards(Req r) {
        long total = 0;
        for (Map<String, Object> item : r.user.signRewards) total += num(item, "creditedAmount");
        int size = r.size("pageSize", 20);
        return obj("totalRewardAmount", total, "totalRewardAmountText", String.format("%.2f", total / 100.0),
            "data", BackendServer.slice(r.user.signRewards, r.page(), size), "total", r.user.signRewards.size(),
            "page", r.page(), "pageSize", size);
    }

    /** Old check-in: each check-in-scene ad behaviour counts once toward today's required number. */
    private Object consume(Req r, boolean rejoin) {
        Map<String, Object> b = s.adBehaviors.get(r.s("adBehaviorId"));
        if (b == null || !r.user.userId.equals(b.get("userId"))) throw bad("广告观看记录不存在");
        if (!"SIGN_CHECKIN".equals(b.get("businessType")) || !Boolean.TRUE.equals(b.get("isEffective"))) throw bad("该广告不能用于签到");
        boolean duplicated = Boolean.TRUE.equals(b.get("consumed"));
        b.put("consumed", true);
        int finished = 0;
        for (Map<String, Object> x : s.adBehaviors.values()) {
            if (r.user.userId.equals(x.get("userId")) && s.today().equals(x.get("date")) && Boolean.TRUE.equals(x.get("consumed"))) finished++;
        }
        int required = s.seedInt("sign", "v1RequiredNum");
        if (rejoin) return obj("adBehaviorId", b.get("adBehaviorId"), "duplicated", duplicated);
        return obj("adBehaviorId", b.get("adBehaviorId"), "duplicated", duplicated, "uiAction", "REFRESH_SIGN_PROGRESS",
            "todayProgress", obj("finishedNum", finished, "requiredNum", required),
            "checkinResult", obj("isSigned", finished >= required, "dayIndex", 1, "isPlanCompleted", false));
    }
}
