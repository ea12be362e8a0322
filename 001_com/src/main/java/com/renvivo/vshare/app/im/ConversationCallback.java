/*
 * Takes a conversation loaded by the OpenIM conversation manager and, on the UI thread, wires the
 * do-not-disturb and pin switches to setConversation requests and the clear-history view to a
 * confirmation dialog. Each setting change sends a fresh ConversationReq that carries only that
 * one field. The result of each change comes back through MessageReceiveCallback or PinCallback,
 * which toast on this object's activity. Clearing history goes through the cached ContactListVM
 * instead of a conversation request.
 */
package com.renvivo.vshare.app.im;

import android.view.View;

import io.openim.android.ouicore.R;
import io.openim.android.ouicore.base.BaseApp;
import io.openim.android.ouicore.base.BasicActivity;
import io.openim.android.ouicore.vm.ContactListVM;
import io.openim.android.ouicore.widget.CommonDialog;
import io.openim.android.ouicore.widget.SlideButton;
import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.ConversationInfo;
import io.openim.android.sdk.models.ConversationReq;

/**
 * Binds a screen's conversation settings (do-not-disturb, pin, clear history) once the
 * conversation loads: a one-to-one chat's on its person detail, a group's on its settings. A load
 * error leaves them unbound.
 */
public class ConversationCallback implements OnBase<ConversationInfo> {
    /**
     * Public because PinCallback and MessageReceiveCallback read it to show their toasts.
     */
    public final BasicActivity<?> activity;
    private final SlideButton dndSwitch;
    private final SlideButton pinSwitch;
    private final View clearHistory;


    /**
     * Shortcut for the person detail screen that takes its three controls from that screen's
     * binding. Other screens pass their own controls through the four-argument constructor.
     */
    public ConversationCallback(PersonDetailActivity activity) {
        this(activity, activity.getBinding().dndSwitch, activity.getBinding().pinSwitch,
                activity.getBinding().clearChatHistoryLayout);
    }

    public ConversationCallback(BasicActivity<?> activity, SlideButton dndSwitch, SlideButton pinSwitch,
                                View clearHistory) {
        this.activity = activity;
        this.dndSwitch = dndSwitch;
        this.pinSwitch = pinSwitch;
        this.clearHistory = clearHistory;
    }


    /**
     * Switch states come from the loaded info, and each listener is attached afterwards. Every
     * listener captures this same info object, so all later requests use its conversation ID.
     */
    public final void bindConversation(ConversationInfo info) {
        // Any receive option other than 0 shows do-not-disturb as on. For example, a value of 1 or
        // 2 both check the switch.
        boolean enabled = info.getRecvMsgOpt() != 0;
        dndSwitch.setCheckedWithAnimation(enabled);
        dndSwitch.setOnSlideButtonClickListener(isChecked ->
                setMessageReceive(info, isChecked)
        );

        boolean pinned = info.isPinned();
        pinSwitch.setCheckedWithAnimation(pinned);
        pinSwitch.setOnSlideButtonClickListener(isChecked ->
                setPinned(info, isChecked));


        clearHistory.setOnClickListener(v ->
                showClearDialog(info, v)
        );
    }

    /**
     * The request sets only the pinned flag, and PinCallback toasts the outcome.
     */
    public final void setPinned(ConversationInfo info, boolean enabled) {
        ConversationReq req = new ConversationReq();
        req.setPinned(enabled);
        OpenIMClient.getInstance().conversationManager.setConversation(new PinCallback(this), info.getConversationID(),
                req);
    }

    public final void setMessageReceive(ConversationInfo info, boolean enabled) {
        ConversationReq req = new ConversationReq();
        // A checked switch is sent as 1 and an unchecked one as 0, matching the non-zero test used
        // when binding.
        int opt = enabled ? 1 : 0;
        req.setRecvMsgOpt(opt);
        OpenIMClient.getInstance().conversationManager.setConversation(new MessageReceiveCallback(this)
                , info.getConversationID(), req);
    }

    public final void showClearDialog(ConversationInfo info, View v) {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.getMainView().tips.setText(R.string.clear_chat_history_confirm);
        dialog.getMainView().cancel.setOnClickListener(button -> dialog.dismiss());
        dialog.getMainView().confirm.setOnClickListener(button ->
                clearHistory(dialog, info, button));
        dialog.show();
    }

    /**
     * The dialog is dismissed first. If no ContactListVM is cached, nothing is cleared and no
     * toast appears. Otherwise the view model is asked to clear the conversation's messages, and
     * success is toasted at once without waiting for any result.
     */
    public final void clearHistory(CommonDialog dialog, ConversationInfo info, View v) {
        dialog.dismiss();
        ContactListVM contactListVM = BaseApp.inst().getVMByCache(ContactListVM.class);
        if (contactListVM != null) {
            contactListVM.clearConversationMessages(info.getConversationID());
            activity.toast(activity.getString(R.string.clear_succ));
        }
    }

    @Override
    public void onError(int code, String error) {
    }

    @Override
    public void onSuccess(ConversationInfo data) {
        // Binding touches views, so it is posted to the UI thread.
        activity.runOnUiThread(() -> bindConversation(data));
    }

}
