/*
 * Shows a small floating action menu for one chat message, placed next to a given anchor view.
 * Each call inflates a fresh layout into a new, non-focusable PopupWindow and decides each item's
 * visibility from the message's content type, status, sender and send time. Each item is wired to
 * close the popup and then call the matching listener method. The menu is measured before it is
 * shown so it can go above the anchor, or below it when there is no room, kept 8 px from the
 * screen's side edges.
 */
package io.openim.android.ouiconversation.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import io.openim.android.ouiconversation.R;
import io.openim.android.ouicore.base.BaseApp;
import io.openim.android.ouicore.im.CustomMsgParser;
import io.openim.android.sdk.models.Message;

public class MessagePopupMenu {

    /**
     * One callback per menu item; onAddEmoji has an empty default, so callers that never show that
     * item need not implement it.
     */
    public interface OnMenuItemClickListener {
        void onCopy();

        void onForward();

        void onMultiSelect();

        void onQuote();

        void onDelete();

        void onRevoke();

        default void onAddEmoji() {}
    }

    /**
     * The listener must be non-null: each item's click calls it directly.
     */
    public static void show(Context context, View anchorView, Message message,
            OnMenuItemClickListener listener) {
        View menuView = LayoutInflater.from(context).inflate(R.layout.layout_msg_popup_menu, null);

        // 创建PopupWindow，尺寸随内容
        PopupWindow popupWindow =
                new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, false);

        // With a transparent background and outside touches enabled, a tap outside the menu
        // dismisses it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // Not focusable, so showing the menu does not take input focus from the window below.
        popupWindow.setFocusable(false);
        // 使用系统默认的弹框动画
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);

        // 设置菜单项显示/隐藏
        setupMenuVisibility(menuView, message);

        // 菜单项点击事件
        setupClickListeners(menuView, popupWindow, listener);

        // Measured with no size limit to get its natural size, which the placement math needs
        // before the window is shown.
        menuView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupHeight = menuView.getMeasuredHeight();
        int popupWidth = menuView.getMeasuredWidth();

        int[] anchorLocation = new int[2];
        anchorView.getLocationOnScreen(anchorLocation);
        int anchorX = anchorLocation[0];
        int anchorY = anchorLocation[1];
        int anchorWidth = anchorView.getWidth();
        int anchorHeight = anchorView.getHeight();

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        // Centres the menu on the anchor: an anchor at x=100 with width 200 and a menu 300 wide
        // gives x = 100 + (200 - 300) / 2 = 50.
        int x = anchorX + (anchorWidth - popupWidth) / 2;
        if (x < 8) {
            x = 8;
        }

        // 优先显示在上方
        int y = anchorY - popupHeight - 8;

        // 如果上方空间不够，显示在下方
        if (y < 0) {
            // If placing the menu 8 px above the anchor would go past the top of the screen, it
            // goes 8 px below the anchor's bottom edge instead.
            y = anchorY + anchorHeight + 8;
        }

        // The right-edge clamp runs after the left one, so it wins when both apply.
        if (x + popupWidth > screenWidth - 8) {
            x = screenWidth - popupWidth - 8;
        }

        // NO_GRAVITY makes x and y absolute screen coordinates, matching getLocationOnScreen.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * Each item is shown or hidden independently; delete is always shown, and copy ignores the
     * frozen and blocked states, unlike the other four items.
     */
    private static void setupMenuVisibility(View menuView, Message message) {
        View menuCopy = menuView.findViewById(R.id.menu_copy);
        View menuForward = menuView.findViewById(R.id.menu_forward);
        View menuMultiSelect = menuView.findViewById(R.id.menu_multi_select);
        View menuQuote = menuView.findViewById(R.id.menu_quote);
        View menuDelete = menuView.findViewById(R.id.menu_delete);
        View menuRevoke = menuView.findViewById(R.id.menu_revoke);
        View menuAddEmoji = menuView.findViewById(R.id.menu_add_emoji);

        int contentType = message.getContentType();
        boolean isTipsMessage = CustomMsgParser.isNotificationLikeMsg(message);
        boolean isRedPacketMsg = CustomMsgParser.isRedPacketMsg(message);

        // 媒体类消息（102/115/104/103/105）处于状态1时视为冻结
        boolean isFrozenMessage =
                (contentType == 102 || contentType == 115
                        || contentType == 104 || contentType == 103
                        || contentType == 105)
                        && message.getStatus() == 1;
        // Status 3 marks a message as blocked for any content type, while status 1 counts as
        // frozen only for the five listed types.
        boolean isMessageBlocked = message.getStatus() == 3;
        boolean isFrozenOrBlocked = isFrozenMessage || isMessageBlocked;

        // 1. 复制：类型101/114或带文本内容的消息，类型105除外
        boolean showCopy = contentType == 101 || contentType == 114
                || (message.getTextElem() != null
                        && message.getTextElem().getContent() != null);
        // Copy needs type 101 or 114, or a text element with non-null content; type 105 is
        // excluded even when it carries text.
        menuCopy.setVisibility(showCopy && contentType != 105 ? View.VISIBLE
                : View.GONE);

        // 2. 转发：针对除了通知/红包/消息被拉黑以外的消息
        boolean showForward = !isTipsMessage && !isRedPacketMsg && !isFrozenOrBlocked;
        menuForward.setVisibility(showForward ? View.VISIBLE : View.GONE);

        // 3. 多选：对红包消息和消息被拉黑的情况做隐藏
        boolean showMultiSelect = !isRedPacketMsg && !isFrozenOrBlocked;
        // Unlike forward and quote, multi-select stays available for notification-like messages.
        menuMultiSelect.setVisibility(showMultiSelect ? View.VISIBLE : View.GONE);

        // 4. 引用：针对通知和消息被拉黑的情况做隐藏
        boolean showQuote = !isTipsMessage && !isFrozenOrBlocked;
        menuQuote.setVisibility(showQuote ? View.VISIBLE : View.GONE);

        // 5. 删除：始终显示
        menuDelete.setVisibility(View.VISIBLE);

        // 6. 撤回：自己发的，消息发送时间两分钟内
        String currentUserId = BaseApp.inst().loginCertificate.userID;
        // A null sender ID never matches, so the message is not treated as the user's own.
        boolean isOwnMsg =
                message.getSendID() != null && message.getSendID().equals(currentUserId);
        // Compares the message's send time with System.currentTimeMillis in milliseconds against
        // 120000 ms: a message sent 90 s ago qualifies, one sent 150 s ago does not.
        boolean withInTwoMinute =
                System.currentTimeMillis() - message.getSendTime() < 2 * 60 * 1000;

        boolean shouldShowRevoke = isOwnMsg && withInTwoMinute && !isRedPacketMsg && !isFrozenOrBlocked;
        menuRevoke.setVisibility(shouldShowRevoke ? View.VISIBLE : View.GONE);

        // 7. 添加表情：仅对类型102的消息显示
        boolean showAddEmoji = contentType == 102 && !isFrozenOrBlocked;
        menuAddEmoji.setVisibility(showAddEmoji ? View.VISIBLE : View.GONE);
    }

    /**
     * Each handler dismisses the popup before calling the listener, so the menu is already closed
     * when the action runs. Hidden items keep their handlers, but a GONE view cannot be clicked.
     */
    private static void setupClickListeners(View menuView, PopupWindow popupWindow,
            OnMenuItemClickListener listener) {
        menuView.findViewById(R.id.menu_copy).setOnClickListener(v -> {
            popupWindow.dismiss();
            listener.onCopy();
        });

        menuView.findViewById(R.id.menu_forward).setOnClickListener(v -> {
            popupWindow.dismiss();
            listener.onForward();
        });

        menuView.findViewById(R.id.menu_multi_select).setOnClickListener(v -> {
            popupWindow.dismiss();
            listener.onMultiSelect();
        });

        menuView.findViewById(R.id.menu_quote).setOnClickListener(v -> {
            popupWindow.dismiss();
            listener.onQuote();
        });

        menuView.findViewById(R.id.menu_delete).setOnClickListener(v -> {
            popupWindow.dismiss();
            listener.onDelete();
        });

        menuView.findViewById(R.id.menu_revoke).setOnClickListener(v -> {
            popupWindow.dismiss();
            listener.onRevoke();
        });

        menuView.findViewById(R.id.menu_add_emoji).setOnClickListener(v -> {
            popupWindow.dismiss();
            listener.onAddEmoji();
        });
    }
}
