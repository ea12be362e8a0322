// Stand-in for the app's backend server: cash wallet, withdrawals (cash and red-packet wallet, WeChat
// transfer confirmation), contribution exchange and records, income summary and the withdraw contract,
// with the e-signing provider's page that signs it.
package backend;

import static backend.BackendServer.SIGNED;
import static backend.BackendServer.USER;
import static backend.BackendServer.bad;
import static backend.BackendServer.obj;
import static backend.Store.num;
import static backend.Store.str;

import backend.BackendServer.Req;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class WalletApi {
    static final int CASH = 1, RED_PACKET = 2;
    private final Store s;

    WalletApi(Store s) {
        this.s = s;
    }

    void register(BackendServer b) {
        b.on("GET", "wallet/cash/overview", USER, r -> obj("balance", r.user.cash, "frozenBalance", frozen(s, r.user, CASH),
            "totalIncome", r.user.cashIncome, "totalWithdraw", r.user.cashWithdrawn));
        b.on("GET", "wallet/cash/withdraw-config", USER, r -> config(r.user, CASH));
        b.on("GET", "im/red-packet/wallet/withdraw-config", USER, r -> config(r.user, RED_PACKET));
        b.on("GET", "wallet/cash/withdraw/records", USER, r -> records(r, CASH));
        b.on("GET", "im/red-packet/wallet/withdraw/records", USER, r -> records(r, RED_PACKET));
        b.on("POST", "wallet/cash/withdraw/trial", USER | SIGNED, r -> trial(r, CASH));
        b.on("POST", "im/red-packet/wallet/withdraw/trial", USER | SIGNED, r -> trial(r, RED_PACKET));
        b.on("POST", "wallet/cash/withdraw/apply", USER | SIGNED, r -> apply(r, CASH));
        b.on("POST", "im/red-packet/wallet/withdraw/apply", USER | SIGNED, r -> apply(r, RED_PACKET));
        b.on("POST", "wallet/wechat-withdraw/launch", USER | SIGNED, this::launchWechat);
        b.on("GET", "wallet/wechat-withdraw/status", USER, this::wechatStatus);
        b.on("GET", "contribution/overview", USER, r -> contributionOverview(r.user));
        b.on("GET", "contribution/today", USER, this::todayContribution);
        b.on("GET", "contribution/flows", USER, this::contributionFlows);
        b.on("POST", "contribution/exchange", USER | SIGNED, this::exchange);
        b.on("GET", "contribution/exchange/records", USER, this::exchangeRecords);
        b.on("GET", "income/summary", USER, this::incomeSummary);
        b.on("POST", "labor/contract/sign-url", USER | SIGNED, this::signUrl);
        b.on("POST", "labor/contract/query", USER | SIGNED, this::queryContract);
        b.on("GET", "labor/contract", USER, r -> r.user.contract == null ? obj() : r.user.contract);
        b.on("POST", "labor/face/auth-url", USER | SIGNED, this::faceAuthUrl);
        b.onPage(URI.create(s.seed.get("h5Base").getAsString()).getPath() + "labor/sign/", this::signPage);
    }

    // ---- withdrawals ----

    private Map<String, Object> rule(int walletType) {
        return Store.toMap(s.seedObj("withdraw", walletType == CASH ? "cash" : "redPacket"));
    }

    private static int balance(User u, int walletType) {
        return walletType == CASH ? u.cash : u.rpBalance;
    }

    /** Withdrawals still in flight plus, for each wallet, what its live red packets still hold. */
    static int frozen(Store s, User u, int walletType) {
        int sum = 0;
        for (Map<String, Object> w : u.withdrawals) {
            if (num(w, "walletType") == walletType && num(w, "transferStatus") != 2) sum += num(w, "amount");
        }
        for (RedPacketApi.Packet p : s.packets.values()) {
            if (p.senderId.equals(u.userId) && p.fundSource == walletType && p.status == 1) sum += p.remaining();
        }
        return sum;
    }

    private boolean contractSigned(User u) {
        return u.contract != null && num(u.contract, "signState") == 2;
    }

    private List<Map<String, Object>> methods(User u, Map<String, Object> rule) {
        @SuppressWarnings("unchecked") List<Map<String, Object>> methods = (List<Map<String, Object>>) rule.get("methods");
        for (Map<String, Object> m : methods) {
            boolean bound = num(m, "withdrawMethod") == 1 ? u.wechat != null : contractSigned(u);
            m.put("enabled", true);
            m.put("isBound", bound);
            m.put("ready", bound);
            m.put("openid", num(m, "withdrawMethod") == 1 && u.wechat != null ? u.wechat.get("openid") : "");
        }
        return methods;
    }

    private Object config(User u, int walletType) {
        Map<String, Object> rule = rule(walletType);
        rule.put("methods", methods(u, rule));
        return rule;
    }

    private int fee(int walletType, int amount) {
        return (int) ((long) amount * num(rule(walletType), "serviceFeeRate") / 10000);
    }

    private static String yuan(int fen) {
        return String.format("%.2f", fen / 100.0);
    }

    /** Why [u] can't withdraw [amount] now, or null when it can. */
    private String refusal(User u, int walletType, int amount, int method) {
        Map<String, Object> rule = rule(walletType);
        Map<String, Object> m = null;
        for (Map<String, Object> c : methods(u, rule)) if (num(c, "withdrawMethod") == method) m = c;
        if (!Boolean.TRUE.equals(rule.get("withdrawEnabled"))) return "提现功能暂未开放";
        if (m == null) return "不支持该提现方式";
        if (!Boolean.TRUE.equals(m.get("ready"))) return method == 1 ? "请先绑定微信" : "请先完成签约";
        int max = Math.min(num(rule, "maxAmount"), num(m, "maxAmount"));
        if (amount < num(rule, "minAmount")) return "最低提现" + yuan(num(rule, "minAmount")) + "元";
        if (amount > max) return "单笔最多提现" + yuan(max) + "元";
        if (amount > balance(u, walletType)) return "余额不足";
        int count = 0;
        int sum = 0;
        for (Map<String, Object> w : u.withdrawals) {
            if (num(w, "walletType") == walletType && str(w, "createTime").startsWith(s.today())) {
                count++;
                sum += num(w, "amount");
            }
        }
        if (count >= num(rule, "dailyCountLimit")) return "今日提现次数已用完";
        if (sum + amount > num(rule, "dailyAmountLimit")) return "超出今日提现额度";
        return null;
    }

    private Object trial(Req r, int walletType) {
        int amount = r.i("amount");
        int method = r.i("withdrawMethod");
        String reason = refusal(r.user, walletType, amount, method);
        int fee = fee(walletType, amount);
        return obj("amount", amount, "cashAmount", amount, "serviceFee", fee, "taxFee", 0, "actualAmount", amount - fee,
            "canWithdraw", reason == null, "disableReason", reason == null ? "" : reason, "withdrawMethod", method);
    }

    /**
     * Deducts the amount and records the order. Above needReviewAmount it waits for review; otherwise a
     * WeChat order waits for the user to launch and confirm the transfer, and an Alipay order is paid at once.
     */
    private Object apply(Req r, int walletType) {
        User u = r.user;
        String key = r.s("idempotencyKey");
        if (key.isEmpty()) throw bad("缺少幂等键");
        for (Map<String, Object> w : u.withdrawals) if (key.equals(w.get("idempotencyKey"))) return w;
        int amount = r.i("amount");
        int method = r.i("withdrawMethod");
        String reason = refusal(u, walletType, amount, method);
        if (reason != null) throw bad(reason);
        Map<String, Object> rule = rule(walletType);
        int fee = fee(walletType, amount);
        String orderNo = "WD" + s.id("");
        boolean review = num(rule, "needReview") == 1 && amount >= num(rule, "needReviewAmount");
        if (walletType == CASH) {
            s.addCash(u, -amount);
            u.cashWithdrawn += amount;
        } else {
            s.addRedPacketWallet(u, 4, -amount, "withdraw", orderNo, "提现");
            u.rpWithdrawn += amount;
        }
        Map<String, Object> w = obj("withdrawId", s.id("w"), "orderNo", orderNo, "idempotencyKey", key,
            "walletType", walletType, "walletTypeDesc", walletType == CASH ? "现金钱包" : "红包钱包", "ruleId", rule.get("ruleId"),
            "amount", amount, "cashAmount", amount, "serviceFee", fee, "taxFee", 0, "actualAmount", amount - fee,
            "isNeedReview", review ? 1 : 0, "reviewStatus", review ? 0 : 1, "reviewRemark", "",
            "withdrawMethod", method, "withdrawMethodDesc", method == 1 ? "微信" : "支付宝",
            "transferStatus", 0, "transferBillState", "", "packageInfo", "", "query", "", "failReason", "",
            "applyTime", s.now(), "createTime", s.now(), "updateTime", s.now());
        if (review) setState(w, 0, "WAIT_REVIEW", "审核中");
        else if (method == 1) setState(w, 0, "LAUNCH_WECHAT", "待确认收款");
        else finish(w);
        u.withdrawals.add(0, w);
        s.message(u, "提现申请已提交", "提现 " + yuan(amount) + " 元已提交，实际到账 " + yuan(amount - fee) + " 元。");
        return w;
    }

    private void setState(Map<String, Object> w, int transferStatus, String nextAction, String statusText) {
        w.put("transferStatus", transferStatus);
        w.put("nextAction", nextAction);
        w.put("statusText", statusText);
        w.put("updateTime", s.now());
    }

    private void finish(Map<String, Object> w) {
        setState(w, 2, "NONE", "已到账");
        w.put("transferBillState", "SUCCESS");
        w.put("transferTime", s.now());
        w.put("finishTime", s.now());
    }

    private Map<String, Object> order(User u, String orderNo) {
        for (Map<String, Object> w : u.withdrawals) if (orderNo.equals(w.get("orderNo"))) return w;
        throw bad("提现单不存在");
    }

    /** Starts the WeChat transfer: the app hands packageInfo/query to WeChat for the user to confirm. */
    private Object launchWechat(Req r) {
        Map<String, Object> w = order(r.user, r.s("orderNo"));
        if (num(w, "withdrawMethod") != 1) throw bad("该提现单不是微信提现");
        if (num(w, "reviewStatus") != 1) throw bad("提现单审核中");
        if (num(w, "transferStatus") == 0) {
            w.put("packageInfo", "pkg-" + s.randomHex(12));
            w.put("query", "orderNo=" + w.get("orderNo") + "&package=" + w.get("packageInfo"));
            w.put("transferBillState", "WAIT_USER_CONFIRM");
            setState(w, 1, "CONFIRM_WECHAT", "待确认收款");
        }
        return obj("orderNo", w.get("orderNo"), "outTradeNo", w.get("withdrawId"), "packageInfo", w.get("packageInfo"),
            "query", w.get("query"), "transferStatus", w.get("transferStatus"), "transferBillState", w.get("transferBillState"),
            "nextAction", w.get("nextAction"));
    }

    /** The app asks for the status after returning from WeChat; a launched transfer counts as confirmed then. */
    private Object wechatStatus(Req r) {
        Map<String, Object> w = order(r.user, r.q("orderNo"));
        if (num(w, "transferStatus") == 1) finish(w);
        return w;
    }

    private Object records(Req r, int walletType) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> w : r.user.withdrawals) {
            if (num(w, "walletType") != walletType) continue;
            if (!r.q("withdrawMethod").isEmpty() && num(w, "withdrawMethod") != r.qi("withdrawMethod", 0)) continue;
            if (!r.q("reviewStatus").isEmpty() && num(w, "reviewStatus") != r.qi("reviewStatus", 0)) continue;
            if (!r.q("transferStatus").isEmpty() && num(w, "transferStatus") != r.qi("transferStatus", 0)) continue;
            list.add(w);
        }
        int size = r.size("perPage", 30);
        return obj("list", BackendServer.slice(list, r.page(), size), "total", list.size(), "page", r.page(), "perPage", size);
    }

    // ---- contribution ----

    private int rate() {
        return s.seedInt("contribution", "exchangeRate");
    }

    private Object contributionOverview(User u) {
        int exchanged = 0;
        for (Map<String, Object> e : u.exchangeRecords) exchanged += num(e, "contributionAmount");
        return obj("totalAmount", Store.totalContribution(u), "exchangeableAmount", u.contribution, "pendingContribution", 0,
            "exchangedAmount", exchanged, "expiredAmount", 0, "exchangeRate", rate(), "contributionExchangeRate", rate(),
            "exchangeableCashAmount", u.contribution * 100 / rate());
    }

    private Object todayContribution(Req r) {
        String date = r.q("date").isEmpty() || r.q("date").equals("today") ? s.today() : r.q("date");
        if (date.equals("yesterday")) date = s.nowTime().toLocalDate().minusDays(1).toString();
        List<Map<String, Object>> personal = new ArrayList<>();
        List<Map<String, Object>> team = new ArrayList<>();
        int personalSum = 0;
        int teamSum = 0;
        for (Map<String, Object> f : r.user.contributionFlows) {
            if (!str(f, "createTime").startsWith(date)) continue;
            if (num(f, "changeType") == 1) {
                personal.add(f);
                personalSum += num(f, "amount");
            } else if (num(f, "changeType") == 2) {
                team.add(f);
                teamSum += num(f, "amount");
            }
        }
        int target = s.seedInt("contribution", "targetAdCount");
        int valid = s.validAds(r.user, date);
        return obj("statDate", date, "personalContribution", personalSum, "teamContribution", teamSum, "validAdCount", valid,
            "targetAdCount", target, "canNextDayUnlock", valid >= target, "personalContributionDetails", personal,
            "teamContributionDetails", team);
    }

    /**
     * type personal or team keeps the flows of one's own or the fans' ads (changeType 1 or 2), empty keeps both.
     * status names the app's list (1 contribution records, 2 exchangeable records); contribution settles at once
     * here, so both lists hold the same flows.
     */
    private Object contributionFlows(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        String flowType = r.q("flowType");
        int source = r.q("type").equals("personal") ? 1 : r.q("type").equals("team") ? 2 : 0;
        for (Map<String, Object> f : r.user.contributionFlows) {
            int amount = num(f, "amount");
            String day = str(f, "createTime").substring(0, 10);
            if (flowType.equals("income") && amount <= 0 || flowType.equals("expense") && amount >= 0) continue;
            if (source != 0 && num(f, "changeType") != source) continue;
            if (!r.q("changeType").isEmpty() && num(f, "changeType") != r.qi("changeType", 0)) continue;
            if (!r.q("startDate").isEmpty() && day.compareTo(r.q("startDate")) < 0) continue;
            if (!r.q("endDate").isEmpty() && day.compareTo(r.q("endDate")) > 0) continue;
            list.add(f);
        }
        return obj("list", BackendServer.slice(list, r.page(), r.size("perPage", 20)), "total", list.size());
    }

    /** Turns contribution into cash at exchangeRate points per yuan; a repeated idempotencyKey returns the first result. */
    private Object exchange(Req r) {
        User u = r.user;
        String key = r.s("idempotencyKey");
        for (Map<String, Object> e : u.exchangeRecords) if (!key.isEmpty() && key.equals(e.get("idempotencyKey"))) return e;
        int amount = r.i("contributionAmount");
        if (amount < s.seedInt("contribution", "minExchange")) throw bad("最少兑换" + s.seedInt("contribution", "minExchange") + "贡献值");
        if (amount > u.contribution) throw bad("可兑换贡献值不足");
        int cash = amount * 100 / rate();
        String recordId = s.id("ex");
        s.addContribution(u, 3, -amount, null, "", "兑换现金");
        s.addCash(u, cash);
        Map<String, Object> record = obj("exchangeRecordId", recordId, "idempotencyKey", key, "contributionAmount", amount,
            "cashAmount", cash, "exchangeRate", rate(), "status", 2, "failReason", "", "createTime", s.now(), "finishTime", s.now());
        u.exchangeRecords.add(0, record);
        return record;
    }

    private Object exchangeRecords(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> e : r.user.exchangeRecords) {
            if (r.q("status").isEmpty() || num(e, "status") == r.qi("status", 0)) list.add(e);
        }
        return obj("list", BackendServer.slice(list, r.page(), r.size("perPage", 30)), "total", list.size());
    }

    /** Order income of the month for the user and the team (orders come from the affiliate platforms). */
    private Object incomeSummary(Req r) {
        String month = r.q("statMonth").isEmpty() ? s.today().substring(0, 7) : r.q("statMonth");
        int estimated = 0, pending = 0, available = 0, invalid = 0, count = 0, teamEstimated = 0, teamAvailable = 0;
        for (Map<String, Object> o : r.user.orders) {
            if (!str(o, "orderTime").startsWith(month)) continue;
            int fee = num(o, "finalCommissionAmount");
            count++;
            estimated += fee;
            switch (num(o, "settleStatus")) {
                case 1 -> available += fee;
                case 2 -> invalid += fee;
                default -> pending += fee;
            }
        }
        for (User f : s.team(r.user)) {
            for (Map<String, Object> o : f.orders) {
                if (!str(o, "orderTime").startsWith(month)) continue;
                teamEstimated += num(o, "finalCommissionAmount");
                if (num(o, "settleStatus") == 1) teamAvailable += num(o, "finalCommissionAmount");
            }
        }
        return obj("statMonth", month, "estimatedAmount", estimated, "pendingSettleAmount", pending, "availableAmount", available,
            "invalidAmount", invalid, "teamEstimatedAmount", teamEstimated, "teamAvailableAmount", teamAvailable,
            "activationRequiredCount", 1, "personalCommissionOrderCount", count, "teamActivationStatus", count > 0 ? 1 : 0);
    }

    // ---- withdraw contract (labor provider) ----

    private Object signUrl(Req r) {
        if (r.s("realName").length() < 2) throw bad("请输入真实姓名");
        if (!r.s("idCard").matches("\\d{17}[\\dXx]")) throw bad("请输入正确的身份证号");
        Store.checkMobile(r.s("mobile"));
        if (r.s("alipayAccount").isEmpty()) throw bad("请输入支付宝账号");
        String id = r.s("idCard");
        String contractId = r.user.contract == null ? s.id("ct") : str(r.user.contract, "contractId");
        r.user.contract = obj("contractId", contractId, "provider", "labor", "realName", r.s("realName"),
            "idCard", id.substring(0, 4) + "**********" + id.substring(14), "mobile", r.s("mobile"),
            "alipayAccount", r.s("alipayAccount"), "paymentType", 1, "idCardFrontUrl", r.s("idCardFrontUrl"),
            "idCardBackUrl", r.s("idCardBackUrl"), "signState", 1, "faceAuthState", "", "canWithdraw", false);
        return obj("contractId", contractId, "signUrl", s.seed.get("h5Base").getAsString() + "labor/sign/index.html?contractId=" + contractId,
            "expireTime", s.nowTime().plusMinutes(30).format(Store.TIME), "signState", 1);
    }

    /** Asks the provider for the contract: signed once its signing page was submitted; a started face check is complete by then. */
    private Object queryContract(Req r) {
        Map<String, Object> c = r.user.contract;
        if (c == null) return obj();
        if ("PENDING".equals(c.get("faceAuthState"))) {
            c.put("faceAuthState", "PASS");
            c.put("faceAuthEndTime", s.now());
        }
        return c;
    }

    /**
     * The provider's signing page that sign-url names (…/labor/sign/index.html?contractId=…): GET shows the contract's
     * form, whose POST (its contractId, form-encoded) signs the contract.
     */
    private void signPage(HttpExchange ex) throws IOException {
        boolean submit = ex.getRequestMethod().equals("POST");
        String form = submit ? new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) : ex.getRequestURI().getRawQuery();
        String contractId = "";
        for (String pair : String.valueOf(form).split("&")) {
            if (pair.startsWith("contractId=")) contractId = URLDecoder.decode(pair.substring(11), StandardCharsets.UTF_8);
        }
        String body;
        int status = 200;
        synchronized (s) {
            Map<String, Object> c = null;
            for (User u : s.users.values()) if (u.contract != null && str(u.contract, "contractId").equals(contractId)) c = u.contract;
            if (c == null) {
                status = 404;
                body = "<h1>签约信息不存在</h1>";
            } else if (!submit && num(c, "signState") != 2) {
                body = "<h1>在线签约</h1><p>合同编号：" + contractId + "</p><form method=\"post\" action=\"index.html\">"
                    + "<input type=\"hidden\" name=\"contractId\" value=\"" + contractId + "\"><button type=\"submit\">确认签约</button></form>";
            } else {
                if (num(c, "signState") != 2) {
                    c.put("signState", 2);
                    c.put("signedTime", s.now());
                    c.put("canWithdraw", true);
                    c.put("providerRetMsg", "签约成功");
                }
                body = "<h1>签约成功</h1><p>请返回应用继续提现</p>";
            }
        }
        byte[] out = ("<!DOCTYPE html><html lang=\"zh-CN\"><head><meta charset=\"utf-8\"><title>在线签约</title></head><body>"
            + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object faceAuthUrl(Req r) {
        Map<String, Object> c = r.user.contract;
        if (c == null || !str(c, "contractId").equals(r.s("contractId"))) throw bad("签约信息不存在");
        c.put("faceAuthState", "PENDING");
        return obj("faceAuthUrl", s.seed.get("h5Base").getAsString() + "labor/face/index.html?contractId=" + c.get("contractId"),
            "faceAuthState", "PENDING", "expireTime", s.nowTime().plusMinutes(10).format(Store.TIME));
    }
}
