// Stand-in for the app's backend server: one account and everything stored for it.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class User {
    String userId;
    String pubUserId;
    String mobile = "";
    String password = "";
    String nickname = "";
    String avatar = "";
    String wechatNo = "";
    String inviteCode;
    String registerTime;
    String lastLoginTime = "";

    /** Inviter (parent) and the binding record. */
    String parentId;
    String bindingLogId = "";
    String bindTime = "";

    /** WeChat identity bound to the account, null when none. */
    Map<String, Object> wechat;

    /** Cash wallet, fen. */
    int cash;
    int cashIncome;
    int cashWithdrawn;

    /** Red-packet wallet, fen. */
    int rpBalance;
    int rpReceived;
    int rpSent;
    int rpWithdrawn;

    /** Exchangeable contribution points. */
    int contribution;

    final List<Map<String, Object>> contributionFlows = new ArrayList<>();
    final List<Map<String, Object>> exchangeRecords = new ArrayList<>();
    final List<Map<String, Object>> rpFlows = new ArrayList<>();
    final List<Map<String, Object>> withdrawals = new ArrayList<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final List<Map<String, Object>> appeals = new ArrayList<>();
    final List<Map<String, Object>> messages = new ArrayList<>();
    final List<Map<String, Object>> signRewards = new ArrayList<>();
    final List<Map<String, Object>> orders = new ArrayList<>();
    final List<Map<String, Object>> groups = new ArrayList<>();
    final Set<String> readMessages = new HashSet<>();

    /** Check-in v2: current cycle, days signed in it, last signed date, per-date records. */
    boolean signBootstrapped;
    String signCycleId = "";
    int signCompleted;
    String signLastDate = "";
    final Map<String, Map<String, Object>> signDays = new HashMap<>();
    final Set<String> signPopupDays = new HashSet<>();

    /** Onboarding guide progress by guideCode. */
    final Map<String, Map<String, Object>> onboarding = new LinkedHashMap<>();
    boolean onboardingSkipped;

    /** Withdraw contract (labor provider) as the app reads it; null before signing starts. */
    Map<String, Object> contract;

    boolean pddAuthorityIssued;
    boolean pddBound;
    String taobaoRelationId = "";
    Map<String, Object> device;
}
