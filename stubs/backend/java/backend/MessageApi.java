// Stand-in for the app's backend server: system messages (seed broadcasts plus messages addressed to the
// user by other actions) and activity announcements, with per-user read marks.
package backend;

import static backend.BackendServer.USER;
import static backend.BackendServer.bad;
import static backend.BackendServer.obj;
import static backend.Store.str;

import backend.BackendServer.Req;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MessageApi {
    private final Store s;

    MessageApi(Store s) {
        this.s = s;
    }

    void register(BackendServer b) {
        b.on("GET", "message/overview", USER, r -> overview(r.user));
        b.on("GET", "message/system", USER, this::systemList);
        b.on("GET", "message/system/{id}", USER, r -> view(r.user, systemMessage(r.user, r.pathId)));
        b.on("POST", "message/system/{id}/read", USER, r -> read(r.user, systemMessage(r.user, r.pathId)));
        b.on("GET", "message/activity/current", USER, this::currentActivity);
        b.on("POST", "message/activity/{id}/read", USER, r -> read(r.user, activity(r.pathId)));
    }

    /** Seed broadcasts and the user's own messages, newest first. */
    private List<Map<String, Object>> systemMessages(User u) {
        List<Map<String, Object>> all = new ArrayList<>(s.seedList("systemMessages"));
        all.addAll(u.messages);
        all.sort((a, b) -> str(b, "publishTime").compareTo(str(a, "publishTime")));
        return all;
    }

    private Map<String, Object> systemMessage(User u, String id) {
        for (Map<String, Object> m : systemMessages(u)) if (str(m, "id").equals(id)) return m;
        throw bad("消息不存在");
    }

    private Map<String, Object> activity(String id) {
        for (Map<String, Object> a : s.seedList("activities")) if (str(a, "id").equals(id)) return a;
        throw bad("活动不存在");
    }

    /** The activity running now, if any. */
    private Map<String, Object> current() {
        for (Map<String, Object> a : s.seedList("activities")) {
            if (str(a, "startTime").compareTo(s.now()) <= 0 && str(a, "endTime").compareTo(s.now()) >= 0) return a;
        }
        return null;
    }

    private Map<String, Object> view(User u, Map<String, Object> m) {
        return obj("id", m.get("id"), "messageId", m.get("id"), "title", m.get("title"), "content", m.get("content"),
            "publishTime", m.get("publishTime"), "coverUrl", m.get("coverUrl"), "isRead", u.readMessages.contains(str(m, "id")));
    }

    private Object read(User u, Map<String, Object> m) {
        u.readMessages.add(str(m, "id"));
        return obj("id", m.get("id"), "success", true, "isRead", true);
    }

    private Object overview(User u) {
        List<Map<String, Object>> all = systemMessages(u);
        int unread = 0;
        for (Map<String, Object> m : all) if (!u.readMessages.contains(str(m, "id"))) unread++;
        Map<String, Object> latest = all.isEmpty() ? null : view(u, all.get(0));
        Map<String, Object> act = current();
        Map<String, Object> actView = act == null ? null : view(u, act);
        int actUnread = actView != null && !Boolean.TRUE.equals(actView.get("isRead")) ? 1 : 0;
        String h5 = s.seed.get("h5Base").getAsString();
        return obj(
            "systemMessage", obj("unreadCount", unread, "unread", unread, "link", h5 + "message/system/index.html",
                "content", latest == null ? "" : latest.get("content"), "item", latest),
            "activityAnnouncement", obj("id", act == null ? "" : act.get("id"), "unreadCount", actUnread, "unread", actUnread,
                "link", h5 + "message/activity/index.html", "content", act == null ? "" : act.get("content"), "item", actView));
    }

    private Object systemList(Req r) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> m : systemMessages(r.user)) items.add(view(r.user, m));
        int size = r.size("perPage", 20);
        return obj("items", BackendServer.slice(items, r.page(), size),
            "pagination", obj("page", r.page(), "perPage", size, "total", items.size()));
    }

    private Object currentActivity(Req r) {
        Map<String, Object> act = current();
        return obj("hasActivity", act != null, "activity", act == null ? null : view(r.user, act));
    }
}
