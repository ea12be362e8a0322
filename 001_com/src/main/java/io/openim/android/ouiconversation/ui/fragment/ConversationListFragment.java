/*
 * Builds the conversation list screen around a ContactListVM. onCreateView binds the layout to
 * that VM and a UserLogic, builds the adapter, then observes vm.conversations so each new list
 * replaces the adapter's items and toggles the empty placeholder. Rows send taps to ARouter and
 * long presses to a dialog whose buttons call the VM. The list is requested when the view is
 * created and again on every resume, and the VM leaves the app's cache when the view is destroyed.
 */
package io.openim.android.ouiconversation.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import io.openim.android.ouiconversation.R;
import io.openim.android.ouiconversation.databinding.FragmentContactListBinding;
import io.openim.android.ouiconversation.databinding.LayoutConversationActionPopupBinding;
import io.openim.android.ouicore.adapter.RecyclerViewAdapter;
import io.openim.android.ouicore.base.BaseApp;
import io.openim.android.ouicore.base.BaseFragment;
import io.openim.android.ouicore.base.vm.injection.Easy;
import io.openim.android.ouicore.databinding.LayoutContactItemBinding;
import io.openim.android.ouicore.im.IMUtil;
import io.openim.android.ouicore.net.bage.GsonHel;
import io.openim.android.ouicore.utils.TimeUtil;
import io.openim.android.ouicore.vm.ContactListVM;
import io.openim.android.ouicore.vm.UserLogic;
import io.openim.android.sdk.enums.ConversationType;
import io.openim.android.sdk.models.ConversationInfo;
import io.openim.android.sdk.models.Message;

/**
 * The message tab's list of conversations: newest first, pinned on top, each with its last message
 * and unread count. A tap opens the chat, a long press its actions. Its ContactListVM is shared
 * while it is shown.
 */
public class ConversationListFragment extends BaseFragment<ContactListVM> {
    /**
     * Inflated anew in each onCreateView, so it belongs to the current view only.
     */
    private FragmentContactListBinding view;
    /**
     * Created in initList, which runs before the observer is registered, so the first emitted list
     * always finds an adapter.
     */
    private RecyclerViewAdapter<ConversationInfo, ItemHolder> adapter;

    public static class ItemHolder extends RecyclerView.ViewHolder {
        final LayoutContactItemBinding view;

        public ItemHolder(@NonNull View parent) {
            // attachToRoot is false because RecyclerView attaches each row itself.
            this(LayoutContactItemBinding.inflate(LayoutInflater.from(parent.getContext()), (ViewGroup) parent, false));
        }

        private ItemHolder(LayoutContactItemBinding view) {
            super(view.getRoot());
            this.view = view;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = FragmentContactListBinding.inflate(inflater, container, false);
        bindVM(ContactListVM.class, true);
        // The view's lifecycle, not the fragment's, is used so that layout bindings and the
        // observer below stop when the view is destroyed.
        view.setLifecycleOwner(getViewLifecycleOwner());
        view.setCLv(vm);
        view.setUser(Easy.installVM(UserLogic.class));
        initList();
        // A null list is handed to the adapter as it is and shows the placeholder, the same as an
        // empty one.
        vm.conversations.observe(getViewLifecycleOwner(), list -> {
            adapter.setItems(list);
            view.emptyPlaceholder.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
        });
        vm.getConversationList();
        return view.getRoot();
    }

    private void initList() {
        view.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecyclerViewAdapter<ConversationInfo, ItemHolder>(ItemHolder.class) {
            @Override
            public void onBindView(@NonNull ItemHolder holder, ConversationInfo data, int position) {
                LayoutContactItemBinding item = holder.view;
                item.avatar.load(data.getFaceURL(), data.getShowName());
                item.nickName.setText(data.getShowName());
                // An empty latestMsg gives a null Message, and getMsgParse receives that null.
                Message latest = TextUtils.isEmpty(data.getLatestMsg()) ? null
                        : GsonHel.fromJson(data.getLatestMsg(), Message.class);
                item.lastMsg.setText(IMUtil.getMsgParse(latest));
                // A send time of 0 means no message and leaves the time blank; any other value is
                // formatted as month-day and hours:minutes.
                item.time.setText(data.getLatestMsgSendTime() == 0 ? ""
                        : TimeUtil.getTime(data.getLatestMsgSendTime(), "MM-dd HH:mm"));
                int unread = data.getUnreadCount();
                // Any recvMsgOpt other than 0 counts as quiet.
                boolean quiet = data.getRecvMsgOpt() != 0;
                // A muted conversation shows a dot instead of the number.
                item.badge.badge.setVisibility(unread > 0 && !quiet ? View.VISIBLE : View.GONE);
                // Capped text: 150 unread shows "99+", 7 shows "7". The text is set even while the
                // badge is hidden.
                item.badge.badge.setText(unread > 99 ? "99+" : String.valueOf(unread));
                // This is the complement of the badge's condition, so with unread messages exactly
                // one of the two shows.
                item.noDisturbTips.setVisibility(unread > 0 && quiet ? View.VISIBLE : View.GONE);
                item.noDisturbIc.setVisibility(quiet ? View.VISIBLE : View.GONE);
                item.setTop.setVisibility(data.isPinned() ? View.VISIBLE : View.GONE);
                // Listeners are rebound on every bind, so a recycled row acts on the conversation
                // it now shows.
                item.getRoot().setOnClickListener(v -> openChat(data));
                item.getRoot().setOnLongClickListener(v -> {
                    showActions(data);
                    // Returning true consumes the long press, so the row's click does not also
                    // open the chat.
                    return true;
                });
            }
        };
        view.recyclerView.setAdapter(adapter);
    }

    private void openChat(ConversationInfo info) {
        // For a single chat, "Id" carries the userID and "group_id" is null; for a group, "Id" is
        // null and "group_id" carries the groupID.
        boolean group = info.getConversationType() == ConversationType.GROUP_CHAT;
        ARouter.getInstance().build("/conversation/ChatActivity")
                .withString("Id", group ? null : info.getUserID())
                .withString("group_id", group ? info.getGroupID() : null)
                .withString("name", info.getShowName())
                .navigation(getContext());
    }

    /** The row's long-press actions: pin or unpin, notifications off or on, delete. */
    private void showActions(ConversationInfo info) {
        // A new binding and Dialog are built on each long press, so each dialog's labels reflect
        // the row's state at that moment.
        LayoutConversationActionPopupBinding actions = LayoutConversationActionPopupBinding.inflate(getLayoutInflater());
        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(actions.getRoot());
        // Captured when the dialog opens; the mute button sends its inverse, so it flips whatever
        // state was shown.
        boolean notDisturb = info.getRecvMsgOpt() != 0;
        actions.pinAction.setText(info.isPinned() ? R.string.im_unpin : R.string.im_pin);
        actions.muteAction.setText(notDisturb ? R.string.im_not_disturb_off : R.string.im_not_disturb);
        actions.pinAction.setOnClickListener(v -> {
            // Each action button dismisses the dialog before calling the VM.
            dialog.dismiss();
            vm.pinConversation(info.getConversationID(), !info.isPinned());
        });
        actions.muteAction.setOnClickListener(v -> {
            dialog.dismiss();
            vm.setNotDisturb(info.getConversationID(), !notDisturb);
        });
        actions.deleteAction.setOnClickListener(v -> {
            dialog.dismiss();
            vm.deleteConversation(info.getConversationID());
        });
        actions.cancelAction.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes counts and latest messages on each return, for example from a chat; on first
        // display this follows the request already made in onCreateView.
        vm.getConversationList();
    }

    @Override
    public void onDestroyView() {
        // Runs before super, dropping the shared VM from the app's cache together with the view it
        // served.
        BaseApp.inst().removeCacheVM(vm);
        super.onDestroyView();
    }
}
