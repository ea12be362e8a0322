// Stand-in for the app's backend server: IM groups and user token, red packets (send, claim, confirm
// after the ad, revoke, detail, records) and the red-packet wallet. It reaches the IM stand-in
// (io.openim.android.sdk.internal.ImService, in this process) through the IM server's admin calls.
package backend;

import static backend.BackendServer.SIGNED;
import static backend.BackendServer.USER;
import static backend.BackendServer.bad;
import static backend.BackendServer.obj;
import static backend.Store.num;
import static backend.Store.str;

import backend.BackendServer.Req;
import io.openim.android.sdk.internal.ImService;
import io.openim.android.sdk.models.GroupInfo;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class RedPacketApi {
    /** One red packet; shares are the amounts not yet taken, claims hold pending and settled takes. */
    static final class Packet {
        long id;
        String packetId, senderId, groupId, title, idempotencyKey, msgId, createTime, expireAt, refundTime;
        int fundSource, packetType, totalAmount, totalCount, status = 1, refundAmount;
        final List<Integer> shares = new ArrayList<>();
        final List<Map<String, Object>> claims = new ArrayList<>();

        int remaining() {
            return shares.stream().mapToInt(Integer::intValue).sum();
        }
    }

    private final Store s;

    RedPacketApi(Store s) {
        this.s = s;
    }

    void register(BackendServer b) {
        b.on("GET", "im/official-group", USER, r -> officialGroup());
        b.on("GET", "im/groups", USER, r -> obj("items", r.user.groups));
        b.on("POST", "im/groups/rejoin", USER | SIGNED, this::rejoin);
        b.on("GET", "im/access-status", USER, r -> obj("canJoin", !r.user.mobile.isEmpty(), "state", "READY", "reason", ""));
        b.on("POST", "im/user-token", USER, this::imToken);
        b.on("GET", "im/red-packet/wallet", USER, r -> obj("balance", r.user.rpBalance,
            "frozenBalance", WalletApi.frozen(s, r.user, WalletApi.RED_PACKET), "totalReceived", r.user.rpReceived,
            "totalSent", r.user.rpSent, "totalWithdrawn", r.user.rpWithdrawn));
        b.on("GET", "im/red-packet/wallet/flows", USER, r -> obj("list",
            BackendServer.slice(r.user.rpFlows, r.page(), r.size("perPage", 20)), "total", r.user.rpFlows.size(), "page", r.page()));
        b.on("POST", "im/red-packet/send", USER | SIGNED, this::send);
        b.on("POST", "im/red-packet/claim", USER | SIGNED, this::claim);
        b.on("POST", "im/red-packet/after-ad", USER | SIGNED, this::afterAd);
        b.on("POST", "im/red-packet/revoke", USER | SIGNED, this::revoke);
        b.on("GET", "im/red-packet/detail", USER, r -> detail(packet(r.q("packetId")), r.user));
        b.on("GET", "im/red-packet/records", USER, this::records);
    }

    // ---- IM ----

    /** The official group from the seed; its mute state is the IM group's (status 3: members muted). */
    private Object officialGroup() {
        Map<String, Object> g = Store.toMap(s.seedObj("im", "officialGroup"));
        String groupId = str(g, "openimGroupId");
        GroupInfo im = ImService.get().adminGetGroup(groupId);
        boolean muted = im != null && im.getStatus() == 3;
        g.put("muteAll", muted ? 1 : 0);
        g.put("muteAllDesc", muted ? "全员禁言" : "未禁言");
        int members = 0;
        for (User u : s.users.values()) {
            for (Map<String, Object> m : u.groups) if (groupId.equals(m.get("groupId")) && num(m, "memberStatus") == 1) members++;
        }
        g.put("memberCount", members);
        return g;
    }

    private Object rejoin(Req r) {
        String groupId = r.s("groupId");
        for (Map<String, Object> g : r.user.groups) {
            if (!groupId.equals(g.get("groupId"))) continue;
            if (!Boolean.TRUE.equals(g.get("canRejoin"))) throw bad("当前无需加入该群");
            g.put("memberStatus", 1);
            g.put("canRejoin", false);
            g.put("syncTime", s.now());
            return obj("rejoined", true, "groupId", groupId);
        }
        throw bad("群不存在");
    }

    /**
     * IM login token for the IM stand-in. Format: "im-<imUserId>-<32 hex chars>", where imUserId is the
     * business userId; the IM stand-in accepts a token whose middle part equals the user id it logs in.
     * The user is registered with the IM first, under their nickname and avatar.
     */
    private Object imToken(Req r) {
        ImService.get().registerUser(r.user.userId, r.user.nickname, r.user.avatar);
        Map<String, Object> official = Store.toMap(s.seedObj("im", "officialGroup"));
        return obj("imUserId", r.user.userId, "imUserToken", "im-" + r.user.userId + "-" + s.randomHex(16),
            "expireAt", s.clock.millis() + 7L * 24 * 3600 * 1000, "openimGroupId", official.get("openimGroupId"),
            "groupName", official.get("name"), "joinStatus", "joined");
    }

    // ---- red packets ----

    private Packet packet(String packetId) {
        Packet p = s.packets.get(packetId);
        if (p == null) throw bad("红包不存在");
        settleTime(p);
        return p;
    }

    private boolean passed(String time) {
        return !LocalDateTime.parse(time, Store.TIME).isAfter(s.nowTime());
    }

    /** Returns unconfirmed claims past their time to the packet; an expired packet refunds what is left. */
    private void settleTime(Packet p) {
        for (var it = p.claims.iterator(); it.hasNext(); ) {
            Map<String, Object> c = it.next();
            if ("pending".equals(c.get("state")) && passed(str(c, "expireTime"))) {
                p.shares.add(num(c, "amount"));
                it.remove();
            }
        }
        if (p.status == 1 && passed(p.expireAt) && p.claims.stream().noneMatch(c -> "pending".equals(c.get("state")))) {
            p.status = 3;
            refund(p, "红包过期退回");
        }
    }

    private void refund(Packet p, String remark) {
        int left = p.remaining();
        p.shares.clear();
        if (left == 0) return;
        User sender = s.users.get(p.senderId);
        if (p.fundSource == WalletApi.CASH) sender.cash += left;
        else s.addRedPacketWallet(sender, 3, left, "red_packet", p.packetId, remark);
        p.refundAmount += left;
        p.refundTime = s.now();
        s.message(sender, remark, "红包「" + p.title + "」退回 " + String.format("%.2f", left / 100.0) + " 元。");
    }

    /**
     * Takes the total from the chosen wallet (1 cash, 2 red-packet wallet), splits it into shares and posts
     * the packet's card into the IM group as the sender.
     */
    private Object send(Req r) {
        User u = r.user;
        String key = r.s("idempotencyKey");
        for (Packet p : s.packets.values()) {
            if (p.senderId.equals(u.userId) && !key.isEmpty() && key.equals(p.idempotencyKey)) return sendResult(p, u);
        }
        int total = r.i("totalAmount");
        int count = r.i("totalCount");
        int fundSource = r.i("fundSource");
        int type = r.i("packetType");
        if (r.s("openimGroupId").isEmpty()) throw bad("缺少会话");
        if (!ImService.get().adminIsMember(r.s("openimGroupId"), u.userId)) throw bad("你不在该群聊中");
        if (count < 1 || count > s.seedInt("redPacket", "maxCount")) throw bad("红包个数需为1-" + s.seedInt("redPacket", "maxCount") + "个");
        if (total < count) throw bad("单个红包金额不能低于0.01元");
        if (fundSource != WalletApi.CASH && fundSource != WalletApi.RED_PACKET) throw bad("请选择资金来源");
        if (type != 1 && type != 2) throw bad("请选择红包类型");
        Packet p = new Packet();
        p.id = s.packets.size() + 1;
        p.packetId = s.id("rp");
        if (fundSource == WalletApi.CASH) s.addCash(u, -total);
        else s.addRedPacketWallet(u, 2, -total, "red_packet", p.packetId, "发红包");
        u.rpSent += total;
        p.senderId = u.userId;
        p.groupId = r.s("openimGroupId");
        p.title = r.s("title").isEmpty() ? "恭喜发财，大吉大利" : r.s("title");
        p.idempotencyKey = key;
        p.fundSource = fundSource;
        p.packetType = type;
        p.totalAmount = total;
        p.totalCount = count;
        p.createTime = s.now();
        p.expireAt = s.nowTime().plusHours(s.seedInt("redPacket", "expireHours")).format(Store.TIME);
        int left = total;
        for (int i = count; i > 0; i--) {
            // Lucky packets draw each share at random between 1 and twice the average left; normal ones split evenly.
            int share = i == 1 ? left : type == 1 ? 1 + s.random.nextInt(Math.max(1, 2 * left / i - 1)) : left / i;
            p.shares.add(share);
            left -= share;
        }
        String card = BackendServer.GSON.toJson(obj("type", "red_packet", "packet_id", p.packetId, "sender_user_id", u.userId,
            "sender_nickname", u.nickname, "title", p.title, "packet_type", p.packetType, "total_count", p.totalCount,
            "status", p.status));
        p.msgId = ImService.get().adminSend(u.userId, null, p.groupId, null, card, "[红包]").getServerMsgID();
        s.packets.put(p.packetId, p);
        return sendResult(p, u);
    }

    private Object sendResult(Packet p, User u) {
        return obj("packetId", p.packetId, "msgId", p.msgId, "frozenAmount", p.totalAmount,
            "walletBalanceAfter", p.fundSource == WalletApi.CASH ? u.cash : u.rpBalance);
    }

    /** Reserves one share for the caller; it is paid after the ad is confirmed within claimSeconds. */
    private Object claim(Req r) {
        Packet p = packet(r.s("packetId"));
        for (Map<String, Object> c : p.claims) if (r.user.userId.equals(c.get("userId"))) return claimView(c);
        if (p.status != 1) throw bad(p.status == 3 ? "红包已过期" : p.status == 4 ? "红包已撤回" : "红包已领完");
        if (p.shares.isEmpty()) throw bad("红包已领完");
        int amount = p.shares.remove(s.random.nextInt(p.shares.size()));
        Map<String, Object> c = obj("claimId", s.id("rc"), "userId", r.user.userId, "amount", amount, "state", "pending",
            "claimTime", s.now(), "expireTime", s.nowTime().plusSeconds(s.seedInt("redPacket", "claimSeconds")).format(Store.TIME));
        p.claims.add(c);
        return claimView(c);
    }

    private Map<String, Object> claimView(Map<String, Object> c) {
        boolean pending = "pending".equals(c.get("state"));
        long seconds = pending ? java.time.Duration.between(s.nowTime(), LocalDateTime.parse(str(c, "expireTime"), Store.TIME)).getSeconds() : 0;
        return obj("claimId", c.get("claimId"), "amount", c.get("amount"), "needAd", pending,
            "adPlacementId", s.placementAt(s.seedInt("redPacket", "adPlacementPos")), "expireTime", c.get("expireTime"),
            "remainingSeconds", (int) Math.max(0, seconds));
    }

    /**
     * Pays a pending claim into the claimer's red-packet wallet once the claimer's ad behaviour is known, and
     * posts the claim's notice into the group.
     */
    private Object afterAd(Req r) {
        Map<String, Object> behavior = s.adBehaviors.get(r.s("adBehaviorId"));
        if (behavior == null || !r.user.userId.equals(behavior.get("userId"))) throw bad("广告观看记录不存在");
        for (Packet p : s.packets.values()) {
            for (Map<String, Object> c : p.claims) {
                if (!r.s("claimId").equals(c.get("claimId")) || !r.user.userId.equals(c.get("userId"))) continue;
                if ("pending".equals(c.get("state"))) {
                    if (passed(str(c, "expireTime"))) throw bad("领取已超时");
                    c.put("state", "settled");
                    c.put("settleTime", s.now());
                    s.addRedPacketWallet(r.user, 1, num(c, "amount"), "red_packet", p.packetId, "领取红包");
                    r.user.rpReceived += num(c, "amount");
                    if (p.shares.isEmpty() && p.status == 1) p.status = 2;
                    if (ImService.get().adminIsMember(p.groupId, r.user.userId)) claimedNotice(p, r.user);
                }
                return obj("status", "SETTLED", "amount", c.get("amount"), "walletBalance", r.user.rpBalance);
            }
        }
        throw bad("领取记录不存在");
    }

    /** Posts the claim's notice into the packet's group as the claimer, with the names of both. */
    private void claimedNotice(Packet p, User claimer) {
        User sender = s.users.get(p.senderId);
        String notice = BackendServer.GSON.toJson(obj("type", "red_packet_claimed", "packet_id", p.packetId,
            "claimer_user_id", claimer.userId, "claimer_nickname", claimer.nickname, "sender_user_id", sender.userId,
            "sender_nickname", sender.nickname));
        ImService.get().adminSend(claimer.userId, null, p.groupId, null, notice,
            claimer.nickname + "领取了" + sender.nickname + "的红包");
    }

    private Object revoke(Req r) {
        Packet p = packet(r.s("packetId"));
        if (!p.senderId.equals(r.user.userId)) throw bad("只能撤回自己发的红包");
        if (p.status != 1) return obj("success", false);
        p.status = 4;
        refund(p, "红包撤回退回");
        return obj("success", true);
    }

    private Map<String, Object> detail(Packet p, User viewer) {
        User sender = s.users.get(p.senderId);
        List<Map<String, Object>> claims = new ArrayList<>();
        int claimedAmount = 0;
        Map<String, Object> mine = null;
        for (Map<String, Object> c : p.claims) {
            if (viewer.userId.equals(c.get("userId"))) mine = claimView(c);
            if (!"settled".equals(c.get("state"))) continue;
            User u = s.users.get(str(c, "userId"));
            claims.add(obj("userId", u.userId, "nickname", u.nickname, "avatar", u.avatar, "amount", c.get("amount"),
                "claimTime", c.get("settleTime")));
            claimedAmount += num(c, "amount");
        }
        return obj("id", p.id, "packetId", p.packetId, "imGroupId", p.groupId, "openimGroupId", p.groupId, "productId", "vshare",
            "senderUserId", p.senderId, "senderType", 1, "fundSource", p.fundSource, "packetType", p.packetType,
            "totalAmount", p.totalAmount, "totalCount", p.totalCount, "claimedCount", claims.size(), "claimedAmount", claimedAmount,
            "title", p.title, "expireAt", p.expireAt, "status", p.status, "refundAmount", p.refundAmount, "refundTime", p.refundTime,
            "msgId", p.msgId, "idempotencyKey", p.idempotencyKey, "createTime", p.createTime, "updateTime", s.now(),
            "senderNickname", sender.nickname, "senderAvatar", sender.avatar, "claims", claims, "myClaim", mine);
    }

    /** type "received" lists the caller's paid claims, anything else the packets the caller sent; period week/month/all. */
    private Object records(Req r) {
        boolean received = r.q("type").equals("received");
        String since = switch (r.q("period")) {
            case "week" -> s.nowTime().minusDays(7).format(Store.TIME);
            case "month" -> s.nowTime().minusMonths(1).format(Store.TIME);
            default -> "";
        };
        List<Map<String, Object>> list = new ArrayList<>();
        int total = 0;
        for (Packet p : new ArrayList<>(s.packets.values())) {
            settleTime(p);
            Map<String, Object> d = detail(p, r.user);
            if (received) {
                for (Map<String, Object> c : p.claims) {
                    if (!r.user.userId.equals(c.get("userId")) || !"settled".equals(c.get("state"))) continue;
                    if (str(c, "settleTime").compareTo(since) < 0) continue;
                    list.add(item(d, c));
                    total += num(c, "amount");
                }
            } else if (p.senderId.equals(r.user.userId) && p.createTime.compareTo(since) >= 0) {
                list.add(item(d, null));
                total += p.totalAmount;
            }
        }
        list.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        return obj("totalAmount", total, "list", BackendServer.slice(list, r.page(), r.size("perPage", 20)), "total", list.size(),
            "page", r.page());
    }

    private static Map<String, Object> item(Map<String, Object> d, Map<String, Object> claim) {
        return obj("claimId", claim == null ? "" : claim.get("claimId"), "packetId", d.get("packetId"),
            "userId", claim == null ? d.get("senderUserId") : claim.get("userId"),
            "amount", claim == null ? d.get("totalAmount") : claim.get("amount"),
            "claimTime", claim == null ? "" : claim.get("claimTime"), "settleTime", claim == null ? "" : claim.get("settleTime"),
            "senderUserId", d.get("senderUserId"), "senderNickname", d.get("senderNickname"), "senderAvatar", d.get("senderAvatar"),
            "title", d.get("title"), "packetType", d.get("packetType"), "fundSource", d.get("fundSource"),
            "totalAmount", d.get("totalAmount"), "totalCount", d.get("totalCount"), "claimedCount", d.get("claimedCount"),
            "claimedAmount", d.get("claimedAmount"), "refundAmount", d.get("refundAmount"), "status", d.get("status"),
            "createTime", claim == null ? d.get("createTime") : claim.get("claimTime"));
    }
}
