// Stand-in for the app's backend server: in-memory state shared by the API handlers
// (accounts, tokens, SMS codes, ledgers, ad behaviours, red packets) plus the seed data.
package backend;

import static backend.BackendServer.bad;
import static backend.BackendServer.obj;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Gson MAPS = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    final JsonObject seed;
    Clock clock = Clock.system(ZONE);
    final SecureRandom random = new SecureRandom();

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    /** Reported ad behaviours by adBehaviorId. */
    final Map<String, Map<String, Object>> adBehaviors = new LinkedHashMap<>();
    final Map<String, RedPacketApi.Packet> packets = new LinkedHashMap<>();
    /** WeChat login waiting for a mobile: bind token -> openid. */
    final Map<String, String> wechatBindTokens = new HashMap<>();
    private long seq = 10000;

    Store(JsonObject seed) {
        this.seed = seed;
    }

    // ---- time and ids ----

    LocalDateTime nowTime() {
        return LocalDateTime.now(clock);
    }

    String now() {
        return nowTime().format(TIME);
    }

    String today() {
        return nowTime().toLocalDate().toString();
    }

    String id(String prefix) {
        return prefix + (++seq);
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    static String sha256(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- seed ----

    JsonObject seedObj(String... path) {
        JsonObject o = seed;
        for (String p : path) o = o.getAsJsonObject(p);
        return o;
    }

    int seedInt(String... path) {
        JsonObject o = seedObj(java.util.Arrays.copyOf(path, path.length - 1));
        return o.get(path[path.length - 1]).getAsInt();
    }

    /** A mutable copy of a seed array of objects; integers stay integers. */
    List<Map<String, Object>> seedList(String... path) {
        JsonObject o = seedObj(java.util.Arrays.copyOf(path, path.length - 1));
        return MAPS.fromJson(o.get(path[path.length - 1]), new TypeToken<List<Map<String, Object>>>() {}.getType());
    }

    static Map<String, Object> toMap(JsonElement e) {
        return MAPS.fromJson(e, new TypeToken<Map<String, Object>>() {}.getType());
    }

    static int num(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v instanceof Number n ? n.intValue() : 0;
    }

    static String str(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    // ---- accounts ----

    User userByToken(String token) {
        String userId = token == null ? null : tokens.get(token.trim());
        return userId == null ? null : users.get(userId);
    }

    User userByMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    User userByInviteCode(String code) {
        for (User u : users.values()) if (u.inviteCode.equalsIgnoreCase(code)) return u;
        return null;
    }

    static void checkMobile(String mobile) {
        if (!mobile.matches("1\\d{10}")) throw bad("请输入正确的手机号");
    }

    User register(String mobile) {
        User u = new User();
        u.userId = id("");
        u.pubUserId = "P" + u.userId;
        u.mobile = mobile;
        u.nickname = "用户" + mobile.substring(7);
        do {
            u.inviteCode = randomHex(3).toUpperCase();
        } while (userByInviteCode(u.inviteCode) != null);
        u.registerTime = now();
        u.groups.add(obj("groupId", seedObj("im", "officialGroup").get("openimGroupId").getAsString(),
            "businessGroupId", "bg-official", "name", seedObj("im", "officialGroup").get("name").getAsString(),
            "groupType", 1, "groupTypeDesc", "官方群", "memberStatus", 1, "joinSource", "register",
            "relationLevel", 0, "syncTime", u.registerTime, "canRejoin", false));
        users.put(u.userId, u);
        return u;
    }

    /** Issues a new token for [u]; older tokens stay valid. */
    String issueToken(User u) {
        String token = "tk-" + u.userId + "-" + randomHex(16);
        tokens.put(token, u.userId);
        u.lastLoginTime = now();
        return token;
    }

    /** Stores a fresh 6-digit code for [mobile] and prints it, standing in for the SMS service. */
    void sendSmsCode(String mobile, String scene) {
        checkMobile(mobile);
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, code);
        System.out.println("[sms] mobile=" + mobile + " scene=" + scene + " code=" + code);
    }

    /** Consumes the code sent to [mobile]; a wrong or missing code is a 400. */
    void useSmsCode(String mobile, String code) {
        checkMobile(mobile);
        if (code.isEmpty() || !code.equals(smsCodes.get(mobile))) throw bad("验证码错误或已失效");
        smsCodes.remove(mobile);
    }

    // ---- profile, levels, team ----

    List<User> children(User u) {
        List<User> out = new ArrayList<>();
        for (User c : users.values()) if (u.userId.equals(c.parentId)) out.add(c);
        return out;
    }

    List<User> team(User u) {
        List<User> out = new ArrayList<>();
        for (User c : children(u)) {
            out.add(c);
            out.addAll(team(c));
        }
        return out;
    }

    /** All contribution ever credited to [u]. */
    static int totalContribution(User u) {
        int sum = 0;
        for (Map<String, Object> f : u.contributionFlows) sum += Math.max(0, num(f, "amount"));
        return sum;
    }

    /** The highest seed level whose direct-fan and contribution thresholds [u] meets. */
    Map<String, Object> levelOf(User u) {
        List<Map<String, Object>> levels = seedList("levels");
        Map<String, Object> reached = levels.get(0);
        int fans = children(u).size();
        int total = totalContribution(u);
        for (Map<String, Object> l : levels) {
            if (fans >= num(l, "directFans") && total >= num(l, "totalContribution")) reached = l;
        }
        return reached;
    }

    Map<String, Object> profile(User u) {
        Map<String, Object> level = levelOf(u);
        return obj("userId", u.userId, "pubUserId", u.pubUserId, "mobile", u.mobile, "username", u.mobile,
            "nickname", u.nickname, "avatar", u.avatar, "level", num(level, "level"), "levelName", str(level, "name"),
            "levelCode", str(level, "code"), "inviteCode", u.inviteCode, "wechatNo", u.wechatNo, "status", 1,
            "lastLoginTime", u.lastLoginTime, "registerTime", u.registerTime, "createTime", u.registerTime);
    }

    // ---- ledgers ----

    /** Credits (or debits, when negative) the cash wallet. */
    void addCash(User u, int amount) {
        if (u.cash + amount < 0) throw bad("现金余额不足");
        u.cash += amount;
        if (amount > 0) u.cashIncome += amount;
    }

    /** Changes the red-packet wallet and records a flow; changeType 1 claim, 2 send, 3 refund, 4 withdraw. */
    void addRedPacketWallet(User u, int changeType, int amount, String relatedType, String relatedId, String remark) {
        if (u.rpBalance + amount < 0) throw bad("红包钱包余额不足");
        u.rpBalance += amount;
        u.rpFlows.add(0, obj("flowId", id("rf"), "changeType", changeType, "amount", amount, "balanceAfter", u.rpBalance,
            "relatedType", relatedType, "relatedId", relatedId, "remark", remark, "createTime", now()));
    }

    /**
     * Changes exchangeable contribution and records a flow; changeType 1 own ad, 2 team ad, 3 exchange.
     * [source] is the user whose ad produced it (null for exchanges).
     */
    void addContribution(User u, int changeType, int amount, User source, String adBehaviorId, String remark) {
        if (u.contribution + amount < 0) throw bad("可兑换贡献值不足");
        u.contribution += amount;
        Map<String, Object> sourceLevel = source == null ? null : levelOf(source);
        u.contributionFlows.add(0, obj("flowId", id("cf"), "sourceUserId", source == null ? "" : source.userId,
            "sourceNickname", source == null ? "" : source.nickname, "sourceAvatar", source == null ? "" : source.avatar,
            "sourceLevel", sourceLevel == null ? 0 : num(sourceLevel, "level"), "sourceAdBehaviorId", adBehaviorId,
            "changeType", changeType, "status", 1, "amount", amount, "balanceAfter", u.contribution, "remark", remark,
            "settleDate", today(), "level", num(levelOf(u), "level"), "createTime", now()));
    }

    /** Adds a system message addressed to [u] alone. */
    void message(User u, String title, String content) {
        u.messages.add(obj("id", id("msg-"), "title", title, "content", content, "publishTime", now(), "coverUrl", ""));
    }

    /** Effective ads [u] watched on [date] (yyyy-MM-dd), or on any day when [date] is null. */
    int validAds(User u, String date) {
        int n = 0;
        for (Map<String, Object> b : adBehaviors.values()) {
            if (u.userId.equals(b.get("userId")) && Boolean.TRUE.equals(b.get("isEffective"))
                && (date == null || date.equals(b.get("date")))) n++;
        }
        return n;
    }

    /** The configured ad placement id at slot position [pos], "" when none. */
    String placementAt(int pos) {
        for (Map<String, Object> slot : seedList("adSlots")) if (num(slot, "pos") == pos) return str(slot, "adPlacementId");
        return "";
    }
}
