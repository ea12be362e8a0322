// Stand-in for the app's backend server: ad slot config, ad behaviour check/report (the source of
// contribution; the check blocks the ad networks a user clicked too often today), ad error reports,
// today's ad task, risk endpoints (answering "no risk"), appeals, app-open attribution, upgrade check
// and upload credentials.
package backend;

import static backend.BackendServer.SIGNED;
import static backend.BackendServer.USER;
import static backend.BackendServer.bad;
import static backend.BackendServer.obj;
import static backend.Store.num;
import static backend.Store.str;

import backend.BackendServer.Req;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class AdRiskApi {
    private final Store s;
    /** App opens already counted: device identifiers + day. */
    private final Set<String> opens = new HashSet<>();
    /** Ad errors the app reported, oldest first. */
    final List<Map<String, Object>> adErrors = new ArrayList<>();

    AdRiskApi(Store s) {
        this.s = s;
    }

    void register(BackendServer b) {
        b.on("GET", "ad/config/slots", 0, r -> s.seedList("adSlots"));
        b.on("POST", "ad/behavior/check", SIGNED, this::check);
        b.on("POST", "ad/behavior/report", USER | SIGNED, this::report);
        b.on("GET", "ad/task/today", USER, r -> today(r.user));
        b.on("POST", "risk/report-ad-error", SIGNED, this::reportError);
        b.on("POST", "risk/device/report", SIGNED, this::deviceReport);
        b.on("POST", "risk/check", SIGNED, this::riskCheck);
        b.on("GET", "risk/whitelist-check", SIGNED, this::whitelist);
        b.on("POST", "risk/appeal", USER, this::appeal);
        b.on("GET", "risk/appeal/status", USER, r -> r.user.appeals.isEmpty() ? JsonNull.INSTANCE : r.user.appeals.get(0));
        b.on("GET", "risk/appeal/list", USER, r -> obj("list", BackendServer.slice(r.user.appeals, r.page(), r.size("pageSize", 10)),
            "total", r.user.appeals.size(), "page", r.page(), "pageSize", r.size("pageSize", 10)));
        b.on("POST", "attribution/open", SIGNED, this::appOpen);
        b.on("POST", "product/upgrade-check", 0, this::upgrade);
        b.on("GET", "common/tos/credentials", USER, this::tosCredentials);
    }

    // ---- ads ----

    private int todayCount(User u, int behaviorType) {
        int n = 0;
        for (Map<String, Object> x : s.adBehaviors.values()) {
            if (u.userId.equals(x.get("userId")) && s.today().equals(x.get("date")) && num(x, "behaviorType") == behaviorType) n++;
        }
        return n;
    }

    /**
     * An ad may show unless the user has reached the daily show limit. The ad networks whose ads the user clicked
     * at least adNetworkBlock.clickThreshold times today are blocked (for a signed-in user only).
     */
    private Object check(Req r) {
        boolean allowed = r.user == null || todayCount(r.user, 2) < s.seedInt("adDailyShowLimit");
        List<Integer> blocked = r.user == null ? List.of() : clickBlocked(r.user);
        return obj("shouldShowAd", allowed, "isTriggerRiskCtrl", !blocked.isEmpty(),
            "reason", allowed ? "" : "今日广告次数已达上限", "reasonCode", allowed ? "" : "DAILY_LIMIT",
            "hitRules", blocked.isEmpty() ? List.of() : List.of("AD_CLICK_FREQUENCY"), "blockedNetworkFirmIds", blocked,
            "excludedNetworkFirmIds", List.of());
    }

    private List<Integer> clickBlocked(User u) {
        Map<Integer, Integer> clicks = new HashMap<>();
        for (Map<String, Object> x : s.adBehaviors.values()) {
            if (u.userId.equals(x.get("userId")) && s.today().equals(x.get("date")) && num(x, "behaviorType") == 3
                && Boolean.TRUE.equals(x.get("signed"))) clicks.merge(num(x, "networkFirmId"), 1, Integer::sum);
        }
        int threshold = s.seedInt("adNetworkBlock", "clickThreshold");
        List<Integer> blocked = new ArrayList<>();
        clicks.forEach((network, n) -> {
            if (n >= threshold) blocked.add(network);
        });
        blocked.sort(null);
        return blocked;
    }

    private Object reportError(Req r) {
        if (r.s("errorCode").isEmpty()) throw bad("缺少错误码");
        adErrors.add(obj("errorCode", r.s("errorCode"), "adPlacementId", r.s("adPlacementId"), "createTime", s.now()));
        return obj("accepted", true);
    }

    /**
     * Records one ad event. The body's own signature (RsaSigner over ad_trans_id, ad_type, behavior_type, ecpm,
     * timestamp, nonce) must hold for the event to count. A finished reward video, or a shown ad of another type,
     * is effective and earns contribution; the inviter earns a team share.
     */
    private Object report(Req r) {
        User u = r.user;
        int adType = r.i("adType");
        int behaviorType = r.i("behaviorType");
        String transId = r.s("adTransId");
        for (Map<String, Object> x : s.adBehaviors.values()) {
            if (!transId.isEmpty() && transId.equals(x.get("adTransId")) && num(x, "behaviorType") == behaviorType
                && u.userId.equals(x.get("userId"))) return reportView(x);
        }
        boolean signed = RequestSignature.verify("ad_trans_id=" + transId + "&ad_type=" + r.raw("adType") + "&behavior_type="
            + r.raw("behaviorType") + "&ecpm=" + r.raw("ecpm") + "&timestamp=" + r.raw("timestamp") + "&nonce=" + r.raw("nonce"),
            r.s("signature"));
        int trigger = r.i("triggerScene");
        String business = r.i("sceneType") == 8 || trigger == 8 || trigger == 17 ? "SIGN_CHECKIN"
            : trigger == 13 || trigger == 15 || trigger == 16 ? "RED_PACKET" : "AD_TASK";
        boolean effective = signed && (adType == 2 ? behaviorType == 4 : behaviorType == 2);
        String id = s.id("ab");
        int reward = effective ? s.seedInt("contribution", "perValidAd") : 0;
        Map<String, Object> x = obj("adBehaviorId", id, "userId", u.userId, "date", s.today(), "adType", adType,
            "behaviorType", behaviorType, "sceneType", r.i("sceneType"), "triggerScene", trigger, "adTransId", transId,
            "adPlacementId", r.s("adPlacementId"), "networkFirmId", r.i("networkFirmId"), "businessType", business, "isEffective", effective, "signed", signed,
            "reward", reward, "consumed", false, "createTime", s.now());
        s.adBehaviors.put(id, x);
        if (reward > 0) {
            s.addContribution(u, 1, reward, u, id, "观看广告");
            User parent = u.parentId == null ? null : s.users.get(u.parentId);
            int team = reward * s.seedInt("contribution", "teamRatePercent") / 100;
            if (parent != null && team > 0) s.addContribution(parent, 2, team, u, id, "粉丝观看广告");
        }
        return reportView(x);
    }

    private Map<String, Object> reportView(Map<String, Object> x) {
        boolean effective = Boolean.TRUE.equals(x.get("isEffective"));
        boolean signed = Boolean.TRUE.equals(x.get("signed"));
        return obj("adBehaviorId", x.get("adBehaviorId"), "userAdBehavior", obj("adBehaviorId", x.get("adBehaviorId")),
            "businessType", x.get("businessType"), "canConsumeSign", effective && "SIGN_CHECKIN".equals(x.get("businessType")),
            "isEffective", effective, "isCallbackMatched", effective, "isRewardQueued", false, "isMockCallback", false,
            "isSettledSync", effective, "isTriggerRiskCtrl", !signed, "riskReason", signed ? "" : "签名校验失败",
            "rewardContribution", x.get("reward"), "estimatedRewardContribution", x.get("reward"),
            "rewardContributionStatus", effective ? "SETTLED" : "NONE", "message", effective ? "奖励已发放" : "");
    }

    private Object today(User u) {
        int personal = 0;
        int team = 0;
        for (Map<String, Object> f : u.contributionFlows) {
            if (!str(f, "createTime").startsWith(s.today())) continue;
            if (num(f, "changeType") == 1) personal += num(f, "amount");
            if (num(f, "changeType") == 2) team += num(f, "amount");
        }
        int valid = s.validAds(u, s.today());
        return obj("statDate", s.today(), "requestCount", todayCount(u, 1), "showCount", todayCount(u, 2),
            "clickCount", todayCount(u, 3), "finishCount", todayCount(u, 4), "callbackValidCount", valid, "validAdCount", valid,
            "targetAdCount", s.seedInt("contribution", "targetAdCount"), "personalContribution", personal, "teamContribution", team);
    }

    // ---- risk ----

    private Object deviceReport(Req r) {
        String identity = r.s("deviceIdentity") + "|" + r.s("androidId") + "|" + r.s("oaid") + "|" + r.s("imei");
        if (identity.equals("|||")) throw bad("缺少设备标识");
        Map<String, Object> record = obj("deviceModel", r.s("deviceModel"), "brand", r.s("brand"), "appVersion", r.s("appVersion"),
            "androidVersion", r.i("androidVersion"), "isRoot", r.json.has("isRoot") && r.json.get("isRoot").getAsBoolean(),
            "reportTime", s.now());
        Map<String, Object> device = obj("deviceId", "dev-" + Store.sha256(identity).substring(0, 16),
            "deviceIdentity", r.s("deviceIdentity"), "deviceFingerprint", Store.sha256(identity + "|" + r.s("brand") + "|" + r.s("model")),
            "record", record);
        if (r.user != null) r.user.device = device;
        return device;
    }

    private Object riskCheck(Req r) {
        if (r.s("scene").isEmpty()) throw bad("缺少风控场景");
        return obj("isPassed", true, "isBlocked", false, "punishLevel", 0, "riskScore", 0, "hitRules", List.of(),
            "action", "pass", "message", "", "restrictFeatures", List.of());
    }

    private Object whitelist(Req r) {
        boolean in = false;
        if (r.user != null) {
            for (var e : s.seed.getAsJsonArray("riskWhitelistMobiles")) in |= e.getAsString().equals(r.user.mobile);
        }
        return obj("inWhitelist", in, "whitelistType", in ? "mobile" : "", "whitelistTarget", in ? r.user.mobile : "");
    }

    private Object appeal(Req r) {
        String reason = r.s("appealReason");
        if (reason.length() < 5 || reason.length() > 500) throw bad("申诉理由需为5-500个字");
        if (!r.user.appeals.isEmpty() && num(r.user.appeals.get(0), "status") == 0) throw bad("已有申诉正在处理中");
        Map<String, Object> item = obj("appealId", s.id("ap"), "status", 0, "statusText", "待处理", "punishLevel", 0,
            "riskScore", 0, "appealReason", reason, "handleRemark", "", "createTime", s.now(), "handleTime", "");
        r.user.appeals.add(0, item);
        return obj("appealId", item.get("appealId"), "status", 0, "message", "申诉已提交");
    }

    // ---- app ----

    /** Counts the first open per device per day. */
    private Object appOpen(Req r) {
        long occurredAt = r.json.has("occurredAt") ? r.json.get("occurredAt").getAsLong() : 0;
        JsonObject ids = r.json.has("deviceIdentifiers") && r.json.get("deviceIdentifiers").isJsonObject()
            ? r.json.getAsJsonObject("deviceIdentifiers") : new JsonObject();
        if (occurredAt <= 0 || ids.size() == 0) throw bad("缺少启动信息");
        String day = java.time.Instant.ofEpochMilli(occurredAt).atZone(Store.ZONE).toLocalDate().toString();
        return obj("accepted", opens.add(ids + "@" + day));
    }

    private Object upgrade(Req r) {
        Map<String, Object> latest = Store.toMap(s.seedObj("appVersion"));
        boolean newer = compare(str(latest, "appVersion"), r.version == null ? "0" : r.version) > 0;
        latest.put("status", 1);
        latest.put("createTime", s.now());
        latest.put("updateTime", s.now());
        return newer ? obj("newProductVersion", latest) : obj();
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /**
     * Short-lived upload credentials for the object store named in the seed, or for the storage stand-in
     * (ObjectStorage) at -Dbackend.tos.endpoint, whose objects are public under endpoint/bucket.
     */
    private Object tosCredentials(Req r) {
        Map<String, Object> tos = Store.toMap(s.seedObj("tos"));
        String endpoint = System.getProperty("backend.tos.endpoint");
        if (endpoint != null) {
            tos.put("endpoint", endpoint);
            tos.put("customUrl", endpoint + "/" + tos.get("bucket"));
        }
        int duration = Math.max(900, Math.min(43200, r.qi("duration", 3600)));
        tos.put("accessKeyId", "AK" + s.randomHex(10).toUpperCase());
        tos.put("secretAccessKey", s.randomHex(20));
        tos.put("sessionToken", "STS" + s.randomHex(24));
        tos.put("expiration", s.nowTime().plusSeconds(duration).format(Store.TIME));
        tos.put("sessionName", r.q("sessionName").isEmpty() ? "app_upload" : r.q("sessionName"));
        tos.put("scene", r.q("scene"));
        return tos;
    }
}
