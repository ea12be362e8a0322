// Stand-in for the OpenIM Android SDK (io.openim.android.sdk) and its IM server: the in-process
// service that keeps users, groups, members, conversations and messages in memory.
package io.openim.android.sdk.internal;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Supplier;

import io.openim.android.sdk.enums.ConversationType;
import io.openim.android.sdk.enums.GroupRole;
import io.openim.android.sdk.enums.MessageType;
import io.openim.android.sdk.listener.OnAdvanceMsgListener;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnConnListener;
import io.openim.android.sdk.listener.OnConversationListener;
import io.openim.android.sdk.listener.OnGroupListener;
import io.openim.android.sdk.listener.OnMsgSendCallback;
import io.openim.android.sdk.models.AdvancedMessage;
import io.openim.android.sdk.models.ConversationInfo;
import io.openim.android.sdk.models.ConversationReq;
import io.openim.android.sdk.models.CustomElem;
import io.openim.android.sdk.models.FriendshipInfo;
import io.openim.android.sdk.models.GroupInfo;
import io.openim.android.sdk.models.GroupMembersInfo;
import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.NotificationElem;
import io.openim.android.sdk.models.RevokedInfo;
import io.openim.android.sdk.models.SetGroupMemberInfo;
import io.openim.android.sdk.models.TextElem;
import io.openim.android.sdk.models.UserInfo;

/**
 * Every call runs under the service lock and answers on the main looper, like the SDK. A
 * signed-in user sees only their own conversations; a message updates the conversation of every
 * participant and counts as unread for everyone but its sender.
 */
public final class ImService {
    /** Group created at the first login; that user owns it, later users join it as members. */
    public static final String OFFICIAL_GROUP_ID = "official-1";
    public static final String PEER_USER_ID = "im_assistant";

    public static final int LOGGED_OUT = 1;
    public static final int LOGGING = 2;
    public static final int LOGGED_IN = 3;

    public static final int ERR_ARGS = 1001;
    public static final int ERR_NO_PERMISSION = 1002;
    public static final int ERR_NOT_LOGGED_IN = 1003;
    public static final int ERR_NOT_FOUND = 1004;
    public static final int ERR_TOKEN_INVALID = 1502;

    private static final ImService INSTANCE = new ImService();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    /**
     * All state lives in these maps for the life of the process. Unlike the SDK's local database
     * and the IM server, nothing is saved, so a restart loses every user, group, conversation and
     * message.
     */
    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, GroupInfo> groups = new LinkedHashMap<>();
    // group id -> user id -> member, in join order
    private final Map<String, Map<String, GroupMembersInfo>> members = new HashMap<>();
    // conversation id -> messages, oldest first
    private final Map<String, List<Message>> history = new HashMap<>();
    // owner user id -> conversation id -> that owner's view of the conversation
    private final Map<String, Map<String, ConversationInfo>> conversations = new HashMap<>();
    // owner user id + "/" + conversation id -> last seq cleared by that owner
    private final Map<String, Long> clearedSeq = new HashMap<>();
    // owner user id -> client ids of the messages that owner deleted
    private final Map<String, Set<String>> deleted = new HashMap<>();
    private long seq;
    private boolean inited;
    private boolean quiet;
    private int loginStatus = LOGGED_OUT;
    private volatile String loginUserID;
    private volatile OnConnListener connListener;
    private volatile OnConversationListener conversationListener;
    private volatile OnAdvanceMsgListener msgListener;
    private volatile OnGroupListener groupListener;

    public static ImService get() {
        return INSTANCE;
    }

    private static final class Refused extends Exception {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    // ---- session ----

    public synchronized boolean init(OnConnListener listener) {
        connListener = listener;
        inited = true;
        return true;
    }

    public synchronized void unInit() {
        inited = false;
        loginUserID = null;
        loginStatus = LOGGED_OUT;
        connListener = null;
        conversationListener = null;
        msgListener = null;
        groupListener = null;
    }

    public void setConversationListener(OnConversationListener l) { conversationListener = l; }
    public void setMsgListener(OnAdvanceMsgListener l) { msgListener = l; }
    public void setGroupListener(OnGroupListener l) { groupListener = l; }
    public synchronized int getLoginStatus() { return loginStatus; }
    public String getLoginUserID() { return loginUserID; }

    /**
     * Accepts only a token the app backend issued for this user: "im-" + userID + "-" + a
     * non-empty random part.
     */
    public synchronized void login(OnBase<String> cb, String userID, String token) {
        if (!inited) {
            fail(cb, new Refused(ERR_ARGS, "sdk not initialized"));
            return;
        }
        loginStatus = LOGGING;
        emit(() -> connListener, OnConnListener::onConnecting);
        // The SDK sends the token to the IM server, which verifies it. Here only the token's shape
        // is checked, so any string with this prefix and at least one character after it is
        // accepted.
        String prefix = "im-" + userID + "-";
        if (TextUtils.isEmpty(userID) || token == null || !token.startsWith(prefix)
                || token.length() == prefix.length()) {
            loginStatus = LOGGED_OUT;
            emit(() -> connListener, l -> l.onUserTokenInvalid("token invalid"));
            fail(cb, new Refused(ERR_TOKEN_INVALID, "token invalid"));
            return;
        }
        loginUserID = userID;
        loginStatus = LOGGED_IN;
        // Unlike an SDK login, this also creates data: the user, the assistant peer, the official
        // group and a greeting. While quiet is set, their events are dropped rather than queued,
        // so listeners get only the connect, sync-finished and total-unread events that follow.
        quiet = true;
        seed(userID);
        quiet = false;
        int unread = totalUnread();
        emit(() -> connListener, OnConnListener::onConnectSuccess);
        ok(cb, "");
        emit(() -> conversationListener, l -> {
            l.onSyncServerFinish(false);
            l.onTotalUnreadMessageCountChanged(unread);
        });
    }

    public synchronized void logout(OnBase<String> cb) {
        loginUserID = null;
        loginStatus = LOGGED_OUT;
        ok(cb, "");
    }

    /** The signed-in user, an official group they are in and a peer who has greeted them. */
    private void seed(String self) {
        if (!users.containsKey(self)) user(self, self);
        if (!users.containsKey(PEER_USER_ID)) user(PEER_USER_ID, "小助手");
        GroupInfo official = groups.get(OFFICIAL_GROUP_ID);
        if (official == null) {
            official = new GroupInfo();
            official.setGroupID(OFFICIAL_GROUP_ID);
            official.setGroupName("官方交流群");
            official.setOwnerUserID(self);
            official.setCreateTime(System.currentTimeMillis());
            groups.put(OFFICIAL_GROUP_ID, official);
            members.put(OFFICIAL_GROUP_ID, new LinkedHashMap<>());
            join(official, self, GroupRole.OWNER, self);
            join(official, PEER_USER_ID, GroupRole.MEMBER, self);
            notice(official, member(OFFICIAL_GROUP_ID, self), MessageType.GROUP_CREATED_NTF, null, 0);
        } else if (member(OFFICIAL_GROUP_ID, self) == null) {
            join(official, self, GroupRole.MEMBER, official.getOwnerUserID());
        }
        if (!self.equals(PEER_USER_ID)
                && !history.containsKey(conversationID(self, ConversationType.SINGLE_CHAT, PEER_USER_ID))) {
            Message hello = newMessage(PEER_USER_ID, MessageType.TEXT);
            TextElem text = new TextElem();
            text.setContent("你好，" + users.get(self).getNickname());
            hello.setTextElem(text);
            deliver(hello, self, null, false);
        }
    }

    private UserInfo user(String id, String nickname) {
        UserInfo u = new UserInfo();
        u.setUserID(id);
        u.setNickname(nickname);
        users.put(id, u);
        return u;
    }

    /**
     * The IM server's user registration: the app backend registers its user with their name and
     * avatar before handing out an IM token (a user it never registered is named by their id).
     */
    public synchronized void registerUser(String userID, String nickname, String faceURL) {
        user(userID, nickname).setFaceURL(faceURL);
    }

    private void join(GroupInfo g, String userID, int role, String inviter) {
        UserInfo u = users.get(userID);
        GroupMembersInfo m = new GroupMembersInfo();
        m.setGroupID(g.getGroupID());
        m.setUserID(userID);
        m.setNickname(u.getNickname());
        m.setFaceURL(u.getFaceURL());
        m.setRoleLevel(role);
        m.setJoinTime(System.currentTimeMillis());
        // 2: joined by invitation
        m.setJoinSource(2);
        m.setInviterUserID(inviter);
        members.get(g.getGroupID()).put(userID, m);
        g.setMemberCount(members.get(g.getGroupID()).size());
        conversation(userID, ConversationType.GROUP_CHAT, g.getGroupID());
    }

    public synchronized void getUsersInfo(OnBase<List<UserInfo>> cb, List<String> userIDs) {
        if (loginUserID == null) {
            fail(cb, new Refused(ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        List<UserInfo> out = new ArrayList<>();
        if (userIDs != null) for (String id : userIDs) if (users.containsKey(id)) out.add(copy(users.get(id)));
        ok(cb, out);
    }

    // ---- messages ----

    /** A new unsent message (status 1) from the signed-in user, or null when nobody is signed in. */
    public synchronized Message newMessage(int contentType) {
        return loginUserID == null ? null : newMessage(loginUserID, contentType);
    }

    private Message newMessage(String sender, int contentType) {
        Message m = new Message();
        m.setClientMsgID(UUID.randomUUID().toString().replace("-", ""));
        m.setSendID(sender);
        m.setCreateTime(System.currentTimeMillis());
        m.setContentType(contentType);
        m.setStatus(1);
        return m;
    }

    public synchronized void send(OnMsgSendCallback cb, Message m, String recvID, String groupID) {
        try {
            if (loginUserID == null) throw new Refused(ERR_NOT_LOGGED_IN, "not logged in");
            if (m == null || !loginUserID.equals(m.getSendID())) throw new Refused(ERR_ARGS, "bad message");
            if (!TextUtils.isEmpty(groupID)) {
                GroupInfo g = group(groupID);
                GroupMembersInfo sender = member(groupID, loginUserID);
                if (sender == null) throw new Refused(ERR_NO_PERMISSION, "not in group");
                if (g.getStatus() == 1) throw new Refused(ERR_NO_PERMISSION, "group banned");
                if (g.getStatus() == 3 && sender.getRoleLevel() == GroupRole.MEMBER)
                    throw new Refused(ERR_NO_PERMISSION, "group muted");
                if (sender.getMuteEndTime() > System.currentTimeMillis())
                    throw new Refused(ERR_NO_PERMISSION, "member muted");
            } else if (TextUtils.isEmpty(recvID) || !users.containsKey(recvID)) {
                throw new Refused(ERR_NOT_FOUND, "user not found");
            }
            deliver(m, recvID, groupID, false);
            if (cb != null) main.post(() -> cb.onSuccess(m));
        } catch (Refused e) {
            if (m != null) m.setStatus(3);
            if (cb != null) main.post(() -> cb.onError(e.code, e.getMessage()));
        }
    }

    /**
     * The IM server's admin send: posts as an existing user into a group they are in, or to a
     * user (the app backend's way of placing its cards, such as a red packet, into a chat).
     */
    public synchronized Message adminSend(String senderID, String recvID, String groupID, String text,
                                          String customData, String customDescription) {
        // This runs synchronously in the caller's thread and throws IllegalArgumentException. The
        // IM server's admin API instead answers each request with an error code.
        if (!users.containsKey(senderID)) throw new IllegalArgumentException("unknown sender " + senderID);
        if (!TextUtils.isEmpty(groupID) && member(groupID, senderID) == null)
            throw new IllegalArgumentException(senderID + " is not in group " + groupID);
        if (TextUtils.isEmpty(groupID) && !users.containsKey(recvID))
            throw new IllegalArgumentException("unknown receiver " + recvID);
        Message m = newMessage(senderID, customData != null ? MessageType.CUSTOM : MessageType.TEXT);
        if (customData != null) {
            CustomElem elem = new CustomElem();
            elem.setData(customData);
            elem.setDescription(customDescription);
            m.setCustomElem(elem);
        } else {
            TextElem elem = new TextElem();
            elem.setContent(text);
            m.setTextElem(elem);
        }
        deliver(m, recvID, groupID, true);
        return m;
    }

    /** The IM server's admin query of a group (a copy, null when there is none). */
    public synchronized GroupInfo adminGetGroup(String groupID) {
        GroupInfo g = groups.get(groupID);
        return g == null ? null : copy(g);
    }

    /** The IM server's admin query: whether the user is a member of the group. */
    public synchronized boolean adminIsMember(String groupID, String userID) {
        return member(groupID, userID) != null;
    }

    /** The IM server's admin call that creates a group of existing users, owned by the first; returns its id. */
    public synchronized String adminCreateGroup(String groupName, String ownerID, String... memberIDs) {
        if (!users.containsKey(ownerID) || !users.keySet().containsAll(Arrays.asList(memberIDs)))
            throw new IllegalArgumentException("unknown user");
        GroupInfo g = new GroupInfo();
        g.setGroupID("group-" + UUID.randomUUID().toString().substring(0, 8));
        g.setGroupName(groupName);
        g.setOwnerUserID(ownerID);
        g.setCreateTime(System.currentTimeMillis());
        groups.put(g.getGroupID(), g);
        members.put(g.getGroupID(), new LinkedHashMap<>());
        join(g, ownerID, GroupRole.OWNER, ownerID);
        for (String id : memberIDs) join(g, id, GroupRole.MEMBER, ownerID);
        notice(g, member(g.getGroupID(), ownerID), MessageType.GROUP_CREATED_NTF, null, 0);
        return g.getGroupID();
    }

    /**
     * Stores the message and updates each participant's conversation. The signed-in user gets
     * onRecvNewMessage for messages of others and for notifications, and with echo also for their
     * own (sent on their behalf by the server, not through this client).
     */
    private void deliver(Message m, String recvID, String groupID, boolean echo) {
        boolean inGroup = !TextUtils.isEmpty(groupID);
        int type = inGroup ? ConversationType.GROUP_CHAT : ConversationType.SINGLE_CHAT;
        m.setServerMsgID(UUID.randomUUID().toString().replace("-", ""));
        m.setSeq(++seq);
        m.setSendTime(System.currentTimeMillis());
        m.setStatus(2);
        m.setSessionType(type);
        m.setGroupID(inGroup ? groupID : null);
        m.setRecvID(inGroup ? null : recvID);
        UserInfo sender = users.get(m.getSendID());
        if (sender != null) {
            m.setSenderNickname(sender.getNickname());
            m.setSenderFaceUrl(sender.getFaceURL());
        }
        boolean notification = m.getContentType() >= 1000;
        history.computeIfAbsent(conversationID(m.getSendID(), type, inGroup ? groupID : recvID),
                k -> new ArrayList<>()).add(m);
        String json = gson.toJson(m);
        List<String> owners = inGroup ? new ArrayList<>(members.get(groupID).keySet())
                : Arrays.asList(m.getSendID(), recvID);
        for (String owner : new LinkedHashSet<>(owners)) {
            String target = inGroup ? groupID : owner.equals(m.getSendID()) ? recvID : m.getSendID();
            boolean created = !conversations(owner).containsKey(conversationID(owner, type, target));
            ConversationInfo c = conversation(owner, type, target);
            c.setLatestMsg(json);
            c.setLatestMsgSendTime(m.getSendTime());
            boolean incoming = !owner.equals(m.getSendID());
            if (incoming && !notification) c.setUnreadCount(c.getUnreadCount() + 1);
            if (owner.equals(loginUserID)) {
                changed(c, created);
                if (incoming || notification || echo) emit(() -> msgListener, l -> l.onRecvNewMessage(m));
                if (incoming && !notification) unreadChanged();
            }
        }
    }

    /** Up to count messages before startMsg (or the latest ones), oldest first. */
    public synchronized void history(OnBase<AdvancedMessage> cb, String conversationID, Message startMsg, int count) {
        if (loginUserID == null) {
            fail(cb, new Refused(ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        List<Message> visible = visible(loginUserID, conversationID);
        int end = visible.size();
        if (startMsg != null) {
            for (int i = 0; i < visible.size(); i++) {
                if (TextUtils.equals(visible.get(i).getClientMsgID(), startMsg.getClientMsgID())) end = i;
            }
        }
        int from = Math.max(0, end - Math.max(0, count));
        AdvancedMessage page = new AdvancedMessage();
        page.setMessageList(new ArrayList<>(visible.subList(from, end)));
        page.setEnd(from == 0);
        ok(cb, page);
    }

    /** The owner's messages of the conversation, oldest first: those after their last clear, less those they deleted. */
    private List<Message> visible(String owner, String conversationID) {
        List<Message> visible = new ArrayList<>();
        if (!conversations(owner).containsKey(conversationID)) return visible;
        long cleared = clearedSeq.getOrDefault(owner + "/" + conversationID, 0L);
        Set<String> gone = deleted.getOrDefault(owner, Collections.emptySet());
        List<Message> all = history.get(conversationID);
        if (all != null) for (Message m : all) if (m.getSeq() > cleared && !gone.contains(m.getClientMsgID())) visible.add(m);
        return visible;
    }

    /** A copy of the message's content as a new unsent message of the signed-in user, or null when nobody is signed in. */
    public synchronized Message forwardCopy(Message source) {
        Message fresh = newMessage(source.getContentType());
        if (fresh == null) return null;
        Message m = copy(source);
        m.setClientMsgID(fresh.getClientMsgID());
        m.setSendID(loginUserID);
        m.setCreateTime(fresh.getCreateTime());
        m.setStatus(1);
        m.setRead(false);
        return m;
    }

    public synchronized void deleteMessage(OnBase<String> cb, String conversationID, String clientMsgID) {
        try {
            own(conversationID);
            stored(conversationID, clientMsgID);
            deleted.computeIfAbsent(loginUserID, k -> new HashSet<>()).add(clientMsgID);
            refreshLatest(loginUserID, conversationID);
            ok(cb, "");
        } catch (Refused e) {
            fail(cb, e);
        }
    }

    public synchronized void revokeMessage(OnBase<String> cb, String conversationID, String clientMsgID) {
        try {
            if (loginUserID == null) throw new Refused(ERR_NOT_LOGGED_IN, "not logged in");
            revoke(loginUserID, conversationID, clientMsgID);
            ok(cb, "");
        } catch (Refused e) {
            fail(cb, e);
        }
    }

    /** The IM server's admin revoke: revokes a message on behalf of its sender. */
    public synchronized void adminRevoke(String userID, String conversationID, String clientMsgID) {
        try {
            revoke(userID, conversationID, clientMsgID);
        } catch (Refused e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    /**
     * Only its sender revokes a message: it is stored as a revoke notice (2101, the RevokedInfo as
     * detail) in its place, each participant's preview follows and the signed-in user, if one of
     * them, is told.
     */
    private void revoke(String userID, String conversationID, String clientMsgID) throws Refused {
        Message m = stored(conversationID, clientMsgID);
        if (!m.getSendID().equals(userID)) throw new Refused(ERR_NO_PERMISSION, "not the sender");
        RevokedInfo info = new RevokedInfo();
        info.setRevokerID(userID);
        info.setRevokerNickname(users.get(userID).getNickname());
        info.setClientMsgID(clientMsgID);
        NotificationElem elem = new NotificationElem();
        elem.setDetail(gson.toJson(info));
        Message notice = copy(m);
        notice.setContentType(MessageType.REVOKE_MESSAGE_NTF);
        notice.setNotificationElem(elem);
        notice.setTextElem(null);
        notice.setAtTextElem(null);
        notice.setPictureElem(null);
        notice.setFileElem(null);
        notice.setVideoElem(null);
        notice.setCustomElem(null);
        notice.setMergeElem(null);
        List<Message> all = history.get(conversationID);
        all.set(all.indexOf(m), notice);
        for (Map.Entry<String, Map<String, ConversationInfo>> e : conversations.entrySet())
            if (e.getKey() != null && e.getValue().containsKey(conversationID)) refreshLatest(e.getKey(), conversationID);
        if (loginUserID != null && conversations(loginUserID).containsKey(conversationID))
            emit(() -> msgListener, l -> l.onNewRecvMessageRevoked(info));
    }

    private Message stored(String conversationID, String clientMsgID) throws Refused {
        List<Message> all = history.get(conversationID);
        if (all != null) for (Message m : all) if (m.getClientMsgID().equals(clientMsgID)) return m;
        throw new Refused(ERR_NOT_FOUND, "message not found");
    }

    /** Sets the owner's conversation preview and its time to their latest visible message (none: blank, 0). */
    private void refreshLatest(String owner, String conversationID) {
        ConversationInfo c = conversations(owner).get(conversationID);
        List<Message> visible = visible(owner, conversationID);
        Message latest = visible.isEmpty() ? null : visible.get(visible.size() - 1);
        c.setLatestMsg(latest == null ? "" : gson.toJson(latest));
        c.setLatestMsgSendTime(latest == null ? 0 : latest.getSendTime());
        if (owner.equals(loginUserID)) changed(c, false);
    }

    // ---- conversations ----

    private Map<String, ConversationInfo> conversations(String owner) {
        return conversations.computeIfAbsent(owner, k -> new HashMap<>());
    }

    private static String conversationID(String owner, int type, String target) {
        if (type == ConversationType.GROUP_CHAT) return "sg_" + target;
        return owner.compareTo(target) < 0 ? "si_" + owner + "_" + target : "si_" + target + "_" + owner;
    }

    private ConversationInfo conversation(String owner, int type, String target) {
        String id = conversationID(owner, type, target);
        ConversationInfo c = conversations(owner).get(id);
        if (c == null) {
            c = new ConversationInfo();
            c.setConversationID(id);
            c.setConversationType(type);
            if (type == ConversationType.GROUP_CHAT) {
                GroupInfo g = groups.get(target);
                c.setGroupID(target);
                c.setShowName(g.getGroupName());
                c.setFaceURL(g.getFaceURL());
            } else {
                UserInfo u = users.get(target);
                c.setUserID(target);
                c.setShowName(u == null ? target : u.getNickname());
                c.setFaceURL(u == null ? null : u.getFaceURL());
            }
            conversations(owner).put(id, c);
            List<Message> visible = visible(owner, id);
            if (!visible.isEmpty()) {
                Message latest = visible.get(visible.size() - 1);
                c.setLatestMsg(gson.toJson(latest));
                c.setLatestMsgSendTime(latest.getSendTime());
            }
        }
        return c;
    }

    private ConversationInfo own(String conversationID) throws Refused {
        if (loginUserID == null) throw new Refused(ERR_NOT_LOGGED_IN, "not logged in");
        ConversationInfo c = conversations(loginUserID).get(conversationID);
        if (c == null) throw new Refused(ERR_NOT_FOUND, "conversation not found");
        return c;
    }

    /** Pinned first, then the latest activity first. */
    public synchronized void getAllConversationList(OnBase<List<ConversationInfo>> cb) {
        if (loginUserID == null) {
            fail(cb, new Refused(ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        List<ConversationInfo> list = new ArrayList<>();
        for (ConversationInfo c : conversations(loginUserID).values()) list.add(copy(c));
        list.sort((a, b) -> a.isPinned() != b.isPinned() ? (a.isPinned() ? -1 : 1)
                : Long.compare(b.getLatestMsgSendTime(), a.getLatestMsgSendTime()));
        ok(cb, list);
    }

    /**
     * Creates the signed-in user's conversation with that user or group when it is missing; a
     * dissolved group's conversation the user has is answered.
     */
    public synchronized void getOneConversation(OnBase<ConversationInfo> cb, String sourceID, int sessionType) {
        try {
            if (loginUserID == null) throw new Refused(ERR_NOT_LOGGED_IN, "not logged in");
            boolean created = !conversations(loginUserID).containsKey(conversationID(loginUserID, sessionType, sourceID));
            if (sessionType == ConversationType.GROUP_CHAT) {
                if (created) group(sourceID);
            } else if (sessionType != ConversationType.SINGLE_CHAT || !users.containsKey(sourceID))
                throw new Refused(ERR_NOT_FOUND, "user not found");
            ConversationInfo c = conversation(loginUserID, sessionType, sourceID);
            if (created) changed(c, true);
            ok(cb, copy(c));
        } catch (Refused e) {
            fail(cb, e);
        }
    }

    public synchronized void setConversation(OnBase<String> cb, String conversationID, ConversationReq req) {
        try {
            ConversationInfo c = own(conversationID);
            if (req.getPinned() != null) c.setPinned(req.getPinned());
            if (req.getRecvMsgOpt() != null) c.setRecvMsgOpt(req.getRecvMsgOpt());
            changed(c, false);
            if (req.getRecvMsgOpt() != null) unreadChanged();
            ok(cb, "");
        } catch (Refused e) {
            fail(cb, e);
        }
    }

    public synchronized void markConversationMessageAsRead(OnBase<String> cb, String conversationID) {
        try {
            ConversationInfo c = own(conversationID);
            List<Message> all = history.get(conversationID);
            if (all != null) for (Message m : all) if (!loginUserID.equals(m.getSendID())) m.setRead(true);
            c.setUnreadCount(0);
            changed(c, false);
            unreadChanged();
            ok(cb, "");
        } catch (Refused e) {
            fail(cb, e);
        }
    }

    /** Clears the history for the signed-in user only; the other participants keep theirs. */
    public synchronized void clearConversationAndDeleteAllMsg(OnBase<String> cb, String conversationID) {
        try {
            ConversationInfo c = own(conversationID);
            clearedSeq.put(loginUserID + "/" + conversationID, seq);
            c.setLatestMsg("");
            c.setLatestMsgSendTime(0);
            c.setUnreadCount(0);
            changed(c, false);
            unreadChanged();
            ok(cb, "");
        } catch (Refused e) {
            fail(cb, e);
        }
    }

    /** Removes the conversation and its history for the signed-in user; a later message starts it anew. */
    public synchronized void deleteConversationAndDeleteAllMsg(OnBase<String> cb, String conversationID) {
        try {
            own(conversationID);
            clearedSeq.put(loginUserID + "/" + conversationID, seq);
            conversations(loginUserID).remove(conversationID);
            unreadChanged();
            ok(cb, "");
        } catch (Refused e) {
            fail(cb, e);
        }
    }

    /** Conversations set to any non-zero receive option are left out of the total. */
    private int totalUnread() {
        int total = 0;
        for (ConversationInfo c : conversations(loginUserID).values())
            if (c.getRecvMsgOpt() == 0) total += c.getUnreadCount();
        return total;
    }

    private void changed(ConversationInfo c, boolean created) {
        List<ConversationInfo> list = new ArrayList<>();
        list.add(copy(c));
        emit(() -> conversationListener, l -> {
            if (created) l.onNewConversation(list);
            else l.onConversationChanged(list);
        });
    }

    private void unreadChanged() {
        int total = totalUnread();
        emit(() -> conversationListener, l -> l.onTotalUnreadMessageCountChanged(total));
    }

    // ---- groups ----

    private GroupInfo group(String groupID) throws Refused {
        GroupInfo g = groupID == null ? null : groups.get(groupID);
        if (g == null || g.getStatus() == 2) throw new Refused(ERR_NOT_FOUND, "group not found");
        return g;
    }

    private GroupMembersInfo member(String groupID, String userID) {
        Map<String, GroupMembersInfo> map = members.get(groupID);
        return map == null || userID == null ? null : map.get(userID);
    }

    /** The signed-in user's membership, which reading a group needs; a dissolved group reads as it was. */
    private GroupMembersInfo reader(String groupID) throws Refused {
        if (loginUserID == null) throw new Refused(ERR_NOT_LOGGED_IN, "not logged in");
        if (!groups.containsKey(groupID)) throw new Refused(ERR_NOT_FOUND, "group not found");
        GroupMembersInfo m = member(groupID, loginUserID);
        if (m == null) throw new Refused(ERR_NO_PERMISSION, "not in group");
        return m;
    }

    /** The signed-in user's membership, which changing a group needs: a dissolved group takes no change. */
    private GroupMembersInfo self(String groupID) throws Refused {
        GroupMembersInfo m = reader(groupID);
        group(groupID);
        return m;
    }

    private GroupMembersInfo manager(String groupID) throws Refused {
        GroupMembersInfo m = self(groupID);
        if (m.getRoleLevel() != GroupRole.OWNER && m.getRoleLevel() != GroupRole.ADMIN)
            throw new Refused(ERR_NO_PERMISSION, "no permission");
        return m;
    }

    public synchronized void getGroupsInfo(OnBase<List<GroupInfo>> cb, List<String> groupIDs) {
        if (loginUserID == null) {
            fail(cb, new Refused(ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        List<GroupInfo> out = new ArrayList<>();
        if (groupIDs != null) for (String id : groupIDs) if (groups.containsKey(id)) out.add(copy(groups.get(id)));
        ok(cb, out);
    }

    public synchronized void getJoinedGroupList(OnBase<List<GroupInfo>> cb) {
        if (loginUserID == null) {
            fail(cb, new Refused(ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        List<GroupInfo> out = new ArrayList<>();
        for (GroupInfo g : groups.values())
            if (g.getStatus() != 2 && member(g.getGroupID(), loginUserID) != null) out.add(copy(g));
        ok(cb, out);
    }

    public synchronized void getGroupMembersInfo(OnBase<List<GroupMembersInfo>> cb, String groupID, List<String> userIDs) {
        try {
            reader(groupID);
            List<GroupMembersInfo> out = new ArrayList<>();
            if (userIDs != null) for (String id : userIDs) {
                GroupMembersInfo m = member(groupID, id);
                if (m != null) out.add(copy(m));
            }
            ok(cb, out);
        } catch (Refused e) {
            fail(cb, e);
        }
    }

    /**
     * filter: 0 all, 1 owner, 2 admins, 3 ordinary members, 4 admins and ordinary members, 5
     * owner and admins; in join order.
     */
    public synchronized void getGroupMemberList(OnBase<List<GroupMembersInfo>> cb, String groupID, int filter, int offset, int count) {
        try {
            reader(groupID);
            List<GroupMembersInfo> matched = new ArrayList<>();
            for (GroupMembersInfo m : members.get(groupID).values()) {
                int r = m.getRoleLevel();
                boolean keep = filter == 0
                        || filter == 1 && r == GroupRole.OWNER
                        || filter == 2 && r == GroupRole.ADMIN
                        || filter == 3 && r == GroupRole.MEMBER
                        || filter == 4 && r != GroupRole.OWNER
                        || filter == 5 && r != GroupRole.MEMBER;
                if (keep) matched.add(copy(m));
            }
            int from = Math.min(Math.max(0, offset), matched.size());
            ok(cb, new ArrayList<>(matched.subList(from, Math.min(matched.size(), from + Math.max(0, count)))));
        } catch (Refused e) {
            fail(cb, e);
        }
    }

    /** Group-wide mute: status 3 while muted, 0 after; owner or admin only. */
    public synchronized void changeGroupMute(OnBase<String> cb, String groupID, boolean mute) {
        try {
            GroupMembersInfo op = manager(groupID);
            GroupInfo g = group(groupID);
            g.setStatus(mute ? 3 : 0);
            notice(g, op, mute ? MessageType.GROUP_MUTED_NTF : MessageType.GROUP_CANCEL_MUTED_NTF, null, 0);
            groupChanged(g);
            ok(cb, "");
        } catch (Refused e) {
            fail(cb, e);
        }
    }

    /** Mutes a member for seconds (0 lifts the mute); only someone of a higher role may. */
    public synchronized void changeGroupMemberMute(OnBase<String> cb, String groupID, String userID, long seconds) {
        try {
            GroupMembersInfo op = manager(groupID);
            GroupMembersInfo target = member(groupID, userID);
            if (target == null) throw new Refused(ERR_NOT_FOUND, "member not found");
            if (target.getRoleLevel() >= op.getRoleLevel()) throw new Refused(ERR_NO_PERMISSION, "no permission");
            if (seconds < 0) throw new Refused(ERR_ARGS, "bad mute time");
            target.setMuteEndTime(seconds == 0 ? 0 : System.currentTimeMillis() + seconds * 1000);
            target.setOperatorUserID(op.getUserID());
            notice(group(groupID), op, seconds == 0 ? MessageType.GROUP_MEMBER_CANCEL_MUTED_NTF
                    : MessageType.GROUP_MEMBER_MUTED_NTF, target, seconds);
            memberChanged(target);
            ok(cb, "");
        } catch (Refused e) {
            fail(cb, e);
        }
    }

    /** Role changes: only the owner, only between admin (60) and member (20). */
    public synchronized void setGroupMemberInfo(SetGroupMemberInfo info, OnBase<String> cb) {
        try {
            GroupMembersInfo op = self(info.getGroupID());
            GroupMembersInfo target = member(info.getGroupID(), info.getUserID());
            if (target == null) throw new Refused(ERR_NOT_FOUND, "member not found");
            Integer role = info.getRoleLevel();
            if (role != null) {
                if (op.getRoleLevel() != GroupRole.OWNER || target.getRoleLevel() == GroupRole.OWNER)
                    throw new Refused(ERR_NO_PERMISSION, "no permission");
                if (role != GroupRole.ADMIN && role != GroupRole.MEMBER) throw new Refused(ERR_ARGS, "bad role");
                target.setRoleLevel(role);
                target.setOperatorUserID(op.getUserID());
                notice(group(info.getGroupID()), op, role == GroupRole.ADMIN ? MessageType.GROUP_MEMBER_SET_TO_ADMIN_NTF
                        : MessageType.GROUP_MEMBER_SET_TO_ORDINARY_NTF, target, 0);
            }
            memberChanged(target);
            ok(cb, "");
        } catch (Refused e) {
            fail(cb, e);
        }
    }

    /** Applies the non-null name, announcement, introduction, face and ex of req; owner or admin only. */
    public synchronized void setGroupInfo(GroupInfo req, OnBase<String> cb) {
        try {
            GroupMembersInfo op = manager(req.getGroupID());
            GroupInfo g = group(req.getGroupID());
            boolean announce = req.getNotification() != null && !req.getNotification().equals(g.getNotification());
            if (req.getGroupName() != null) g.setGroupName(req.getGroupName());
            if (req.getIntroduction() != null) g.setIntroduction(req.getIntroduction());
            if (req.getFaceURL() != null) g.setFaceURL(req.getFaceURL());
            if (req.getEx() != null) g.setEx(req.getEx());
            if (announce) {
                g.setNotification(req.getNotification());
                g.setNotificationUserID(op.getUserID());
                g.setNotificationUpdateTime(System.currentTimeMillis());
            }
            for (Map.Entry<String, Map<String, ConversationInfo>> e : conversations.entrySet()) {
                ConversationInfo c = e.getValue().get(conversationID(e.getKey(), ConversationType.GROUP_CHAT, g.getGroupID()));
                if (c == null || req.getGroupName() == null && req.getFaceURL() == null) continue;
                c.setShowName(g.getGroupName());
                c.setFaceURL(g.getFaceURL());
                if (e.getKey().equals(loginUserID)) changed(c, false);
            }
            notice(g, op, announce ? MessageType.GROUP_ANNOUNCEMENT_NTF : MessageType.GROUP_INFO_SET_NTF, null, 0);
            groupChanged(g);
            ok(cb, "");
        } catch (Refused e) {
            fail(cb, e);
        }
    }

    /** A member sets their own nickname in the group. */
    public synchronized void setGroupMemberNickname(OnBase<String> cb, String groupID, String userID, String nickname) {
        try {
            GroupMembersInfo me = self(groupID);
            if (!me.getUserID().equals(userID)) throw new Refused(ERR_NO_PERMISSION, "no permission");
            me.setNickname(nickname);
            memberChanged(me);
            ok(cb, "");
        } catch (Refused e) {
            fail(cb, e);
        }
    }

    /** A member other than the owner leaves the group; their conversation stays. */
    public synchronized void quitGroup(OnBase<String> cb, String groupID) {
        try {
            GroupMembersInfo me = self(groupID);
            if (me.getRoleLevel() == GroupRole.OWNER) throw new Refused(ERR_NO_PERMISSION, "the owner cannot quit");
            GroupInfo g = group(groupID);
            notice(g, me, MessageType.MEMBER_QUIT_NTF, null, 0);
            members.get(groupID).remove(me.getUserID());
            g.setMemberCount(members.get(groupID).size());
            GroupInfo info = copy(g);
            emit(() -> groupListener, l -> l.onJoinedGroupDeleted(info));
            ok(cb, "");
        } catch (Refused e) {
            fail(cb, e);
        }
    }

    /** The owner dismisses the group (status 2); the members keep their conversations. */
    public synchronized void dismissGroup(OnBase<String> cb, String groupID) {
        try {
            GroupMembersInfo me = self(groupID);
            if (me.getRoleLevel() != GroupRole.OWNER) throw new Refused(ERR_NO_PERMISSION, "no permission");
            GroupInfo g = group(groupID);
            notice(g, me, MessageType.GROUP_DISMISSED_NTF, null, 0);
            g.setStatus(2);
            GroupInfo info = copy(g);
            emit(() -> groupListener, l -> l.onGroupDismissed(info));
            ok(cb, "");
        } catch (Refused e) {
            fail(cb, e);
        }
    }

    /** A group notification message; detail is JSON with group, opUser and member/mutedSeconds. */
    private void notice(GroupInfo g, GroupMembersInfo op, int contentType, GroupMembersInfo target, long seconds) {
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("group", g);
        detail.put("opUser", op);
        if (target != null) detail.put("member", target);
        if (seconds > 0) detail.put("mutedSeconds", seconds);
        NotificationElem elem = new NotificationElem();
        elem.setDetail(gson.toJson(detail));
        Message m = newMessage(op.getUserID(), contentType);
        m.setNotificationElem(elem);
        deliver(m, null, g.getGroupID(), false);
    }

    private void groupChanged(GroupInfo g) {
        if (member(g.getGroupID(), loginUserID) == null) return;
        GroupInfo info = copy(g);
        emit(() -> groupListener, l -> l.onGroupInfoChanged(info));
    }

    private void memberChanged(GroupMembersInfo m) {
        if (member(m.getGroupID(), loginUserID) == null) return;
        GroupMembersInfo info = copy(m);
        emit(() -> groupListener, l -> l.onGroupMemberInfoChanged(info));
    }

    /** The service keeps no friendships: every user answers as not a friend (result 0). */
    public synchronized void checkFriend(OnBase<List<FriendshipInfo>> cb, List<String> userIDs) {
        if (loginUserID == null) {
            fail(cb, new Refused(ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        List<FriendshipInfo> out = new ArrayList<>();
        if (userIDs != null) for (String id : userIDs) {
            FriendshipInfo f = new FriendshipInfo();
            f.setUserID(id);
            out.add(f);
        }
        ok(cb, out);
    }

    // ---- delivery to the main looper ----

    /** Info answers are copies, like the SDK's decoded JSON; messages are handed out as stored. */
    @SuppressWarnings("unchecked")
    private <T> T copy(T value) {
        return (T) gson.fromJson(gson.toJson(value), value.getClass());
    }

    private <L> void emit(Supplier<L> listener, Consumer<L> event) {
        if (quiet) return;
        main.post(() -> {
            L l = listener.get();
            if (l != null) event.accept(l);
        });
    }

    private <T> void ok(OnBase<T> cb, T data) {
        if (cb != null) main.post(() -> cb.onSuccess(data));
    }

    private void fail(OnBase<?> cb, Refused e) {
        if (cb != null) main.post(() -> cb.onError(e.code, e.getMessage()));
    }
}
