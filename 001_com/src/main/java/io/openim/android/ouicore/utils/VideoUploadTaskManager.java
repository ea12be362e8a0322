/*
 * Tracks video-message uploads in one process-wide instance, keyed by the placeholder message's
 * client message ID. It forwards progress, success and failure to the listener whose conversation
 * ID matches the task's. Callers register a task, report progress any number of times, then call
 * completeTaskSuccess or completeTaskFailed. Either completion call removes the task, so later
 * calls for that ID are ignored. Listener callbacks are posted to the UI handler, so they run on
 * the main thread after the reporting call has returned. Tasks and listeners are held in
 * concurrent collections.
 */
package io.openim.android.ouicore.utils;

import android.text.TextUtils;

import io.openim.android.sdk.models.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 视频消息上传任务管理器：
 * 统一管理占位消息的注册、上传进度、成功与失败，并按会话派发事件。
 */
public class VideoUploadTaskManager {
    private static final String TAG = "openIM-VideoUploadTaskManager";

    /**
     * Volatile is needed for the double-checked locking below, so other threads never see a partly
     * constructed instance.
     */
    private static volatile VideoUploadTaskManager sInstance;

    /**
     * Locks only while the instance is still null; the second null check stops two racing threads
     * from each creating one.
     */
    public static VideoUploadTaskManager getInstance() {
        if (sInstance == null) {
            synchronized (VideoUploadTaskManager.class) {
                if (sInstance == null) {
                    sInstance = new VideoUploadTaskManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * A listener receives events only for tasks whose conversation ID equals the value this method
     * returns.
     */
    public interface TaskListener {
        /**
         * 用于让管理器按会话选择要派发事件的监听者
         */
        String getConversationID();

        void onTaskProgress(Message message, int progress);

        void onTaskSuccess(Message placeholderMsg, Message realMsg);

        void onTaskFailed(Message message);
    }

    /**
     * createTime orders a conversation's tasks; progress and completed are volatile because upload
     * threads write them while other threads read them.
     */
    public static class UploadTask {
        public final String conversationID;
        public final String userID;
        public final String groupID;
        public final Message placeholderMsg;
        public final long createTime;

        public volatile int progress;
        public volatile boolean completed;

        public UploadTask(String conversationID, String userID, String groupID, Message placeholderMsg) {
            this.conversationID = conversationID;
            this.userID = userID;
            this.groupID = groupID;
            this.placeholderMsg = placeholderMsg;
            this.createTime = System.currentTimeMillis();
            // A new task reports 1 rather than 0 before any progress arrives.
            this.progress = 1;
            this.completed = false;
        }
    }

    /**
     * Registering the same client message ID again replaces the earlier task.
     */
    private final ConcurrentHashMap<String, UploadTask> activeTasks = new ConcurrentHashMap<>();
    /**
     * Copy-on-write lets findListener iterate while listeners are added or removed, without a
     * ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<TaskListener> listeners = new CopyOnWriteArrayList<>();

    private VideoUploadTaskManager() {
    }

    public void addListener(TaskListener listener) {
        // Null listeners and listeners already in the list are ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(TaskListener listener) {
        listeners.remove(listener);
    }

    /**
     * Returns null for a missing ID, and for a task never registered or already completed.
     */
    public UploadTask getTask(Message placeholderMsg) {
        if (placeholderMsg == null || TextUtils.isEmpty(placeholderMsg.getClientMsgID())) return null;
        return activeTasks.get(placeholderMsg.getClientMsgID());
    }

    /**
     * Registration is dropped silently if the message has no client ID or the conversation ID is
     * empty.
     */
    public void registerTask(String conversationID, String userID, String groupID, Message placeholderMsg) {
        if (placeholderMsg == null || TextUtils.isEmpty(placeholderMsg.getClientMsgID())) return;
        if (TextUtils.isEmpty(conversationID)) return;
        UploadTask task = new UploadTask(conversationID, userID, groupID, placeholderMsg);
        activeTasks.put(placeholderMsg.getClientMsgID(), task);
        L.e(TAG, "注册任务: " + placeholderMsg.getClientMsgID()
                + ", conversationID=" + conversationID + ", 当前活跃任务数=" + activeTasks.size());
    }

    /**
     * Returns unfinished tasks of one conversation, oldest first; an empty conversation ID gives
     * an empty list.
     */
    public List<UploadTask> getActiveTasksForConversation(String conversationID) {
        List<UploadTask> result = new ArrayList<>();
        if (TextUtils.isEmpty(conversationID)) return result;
        for (UploadTask task : activeTasks.values()) {
            if (task.completed) continue;
            if (conversationID.equals(task.conversationID)) {
                result.add(task);
            }
        }
        // For example, tasks created at 200 and 150 come back as [150, 200].
        Collections.sort(result, (o1, o2) -> Long.compare(o1.createTime, o2.createTime));
        return result;
    }

    /**
     * Progress is stored even when no listener matches, so a screen opened later can read it
     * through getTask.
     */
    public void updateProgress(Message placeholderMsg, int progress) {
        if (placeholderMsg == null || TextUtils.isEmpty(placeholderMsg.getClientMsgID())) return;
        UploadTask task = activeTasks.get(placeholderMsg.getClientMsgID());
        if (task == null) return;
        task.progress = progress;

        // Only the first matching listener receives the event.
        TaskListener listener = findListener(task.conversationID);
        if (listener == null) return;

        // 回调统一切到主线程派发
        Common.UIHandler.post(() -> listener.onTaskProgress(placeholderMsg, progress));
    }

    /**
     * Returns true only when a listener was found and the success callback was posted.
     */
    public boolean completeTaskSuccess(Message placeholderMsg, Message realMsg) {
        if (placeholderMsg == null || TextUtils.isEmpty(placeholderMsg.getClientMsgID())) return false;
        // Removing first makes completion one-shot: a second success or failure call for the same
        // ID finds no task.
        UploadTask task = activeTasks.remove(placeholderMsg.getClientMsgID());
        if (task == null) return false;
        task.completed = true;

        L.e(TAG, "任务成功: " + placeholderMsg.getClientMsgID() + ", 剩余活跃任务数=" + activeTasks.size());

        TaskListener listener = findListener(task.conversationID);
        if (listener != null) {
            Common.UIHandler.post(() -> listener.onTaskSuccess(placeholderMsg, realMsg));
            return true;
        }
        // The task is already removed here even though nobody was notified.
        return false;
    }

    /**
     * Same removal and notification flow as success, but with no result to report back.
     */
    public void completeTaskFailed(Message placeholderMsg) {
        if (placeholderMsg == null || TextUtils.isEmpty(placeholderMsg.getClientMsgID())) return;
        UploadTask task = activeTasks.remove(placeholderMsg.getClientMsgID());
        if (task == null) return;
        task.completed = true;

        L.e(TAG, "任务失败: " + placeholderMsg.getClientMsgID() + ", 剩余活跃任务数=" + activeTasks.size());

        TaskListener listener = findListener(task.conversationID);
        if (listener != null) {
            Common.UIHandler.post(() -> listener.onTaskFailed(placeholderMsg));
        }
    }

    /**
     * Scans listeners in registration order; a listener whose conversation ID is null never
     * matches.
     */
    private TaskListener findListener(String conversationID) {
        if (TextUtils.isEmpty(conversationID)) return null;
        for (TaskListener l : listeners) {
            String cid = l.getConversationID();
            if (conversationID.equals(cid)) {
                return l;
            }
        }
        return null;
    }
}
