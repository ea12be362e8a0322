/*
 * Shows a group's administrators and lets the group owner add or remove them, switching between
 * the admin list and a candidate-picking list through the shared GroupManagementVM's picking flag
 * and showMembers calls. Each LiveData change from the view model, and each edit to the search
 * box, goes to render(), which rebuilds the visible rows, title, progress, status and retry
 * controls from current state. Adding happens directly from a candidate row, while removing first
 * passes through a confirmation dialog. After an operation reports completion, the screen clears
 * its search and returns to the admin list.
 */
package io.openim.android.ouigroup.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.openim.android.ouicore.R;
import io.openim.android.ouicore.adapter.RecyclerViewAdapter;
import io.openim.android.ouicore.adapter.ViewHol;
import io.openim.android.ouicore.base.BasicActivity;
import io.openim.android.ouicore.vm.GroupManagementVM;
import io.openim.android.ouicore.widget.CommonDialog;
import io.openim.android.ouigroup.databinding.ActivityGroupAdminBinding;
import io.openim.android.sdk.models.GroupMembersInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Route(path = "/group/admins")
public class GroupAdminActivity extends BasicActivity<ActivityGroupAdminBinding> {
    /**
     * Created once in initList; render returns early while it is still null.
     */
    private RecyclerViewAdapter<GroupMembersInfo, ViewHol.ItemViewHo> adapter;
    private GroupManagementVM management;
    private CommonDialog removeDialog;
    /**
     * Local copy of the last view-model error, kept after the view model's error is reset to null
     * so render can keep showing it; cleared on a mode switch, a retry or the start of a new load.
     */
    private String loadError;

    @Override
    public void onBackPressed() {
        // While picking and not busy, back leaves picking mode and reloads the admin list instead
        // of closing the screen; while busy it falls through to the normal back handling.
        if (management.picking && !Boolean.TRUE.equals(management.busy.val())) {
            view.searchInput.setText("");
            loadError = null;
            management.showMembers(false);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding(ActivityGroupAdminBinding.inflate(getLayoutInflater()));
        management = new ViewModelProvider(this).get(GroupManagementVM.class);
        // The group comes only from the "group_id" intent extra.
        management.init(getIntent().getStringExtra("group_id"), null);
        initList();

        view.addMember.setOnClickListener(v -> {
            // Only the owner may enter picking mode, and not while an operation is running.
            if (management.isOwner() && !Boolean.TRUE.equals(management.busy.val())) {
                view.searchInput.setText("");
                loadError = null;
                management.showMembers(true);
            }
        });
        view.retry.setOnClickListener(v -> {
            loadError = null;
            // Reloads whichever list is currently shown, not always the admin list.
            management.showMembers(management.picking);
        });
        view.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke only re-filters the loaded members locally; nothing is reloaded.
                render();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        management.revision.observe(this, value -> render());
        management.members.observe(this, value -> render());
        management.busy.observe(this, value -> render());
        management.listLoading.observe(this, value -> {
            if (value) loadError = null;
            render();
        });
        // The error is consumed by resetting it to null, so a later redelivery of the latest value
        // does not show it again; that reset re-enters this observer, and the null check makes
        // that call a no-op.
        management.error.observe(this, value -> {
            if (value == null) return;
            management.error.setValue(null);
            loadError = value;
            render();
        });
        management.completed.observe(this, value -> {
            // Only the value 2 is acted on; it is reset to 0 so the same completion is handled
            // once.
            if (value != 2) return;
            management.completed.setValue(0);
            loadError = null;
            view.searchInput.setText("");
            management.showMembers(false);
        });
    }

    private void initList() {
        view.list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerViewAdapter<GroupMembersInfo, ViewHol.ItemViewHo>() {
            @Override
            public void onBindView(@NonNull ViewHol.ItemViewHo holder, GroupMembersInfo data, int position) {
                holder.view.avatar.load(data.getFaceURL(), data.getNickname());
                holder.view.nickName.setText(data.getNickname());
                holder.view.select.setVisibility(View.GONE);
                holder.view.identity.setVisibility(View.GONE);
                holder.view.menu.setVisibility(View.VISIBLE);
                holder.view.menu.setText(management.picking ? R.string.im_admin_add : R.string.im_admin_remove);
                holder.view.menu.setBackgroundResource(R.drawable.im_management_action_background);
                // The button is disabled for non-owners and during an operation, but rows bound
                // earlier can be stale, so the click handler checks the same conditions again.
                holder.view.menu.setEnabled(management.isOwner() && !Boolean.TRUE.equals(management.busy.val()));
                holder.view.menu.setOnClickListener(v -> {
                    if (!management.isOwner() || Boolean.TRUE.equals(management.busy.val()))
                        return;
                    if (management.picking) {
                        management.setAdmin(data.getUserID(), true);
                    } else {
                        confirmRemove(data);
                    }
                });
            }

            @NonNull
            @Override
            public ViewHol.ItemViewHo onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ViewHol.ItemViewHo(parent);
            }
        };
        view.list.setAdapter(adapter);
    }

    private void render() {
        if (adapter == null) return;
        boolean loading = Boolean.TRUE.equals(management.listLoading.val());
        boolean busy = Boolean.TRUE.equals(management.busy.val());
        view.title.setText(management.picking ? R.string.im_add_admin_member : R.string.im_set_admins);
        view.addMember.setVisibility(management.picking || !management.isOwner()
                ? View.GONE : View.VISIBLE);
        view.addMember.setEnabled(!busy);
        view.progress.setVisibility(loading || busy ? View.VISIBLE : View.GONE);
        view.searchBox.setVisibility(management.picking ? View.VISIBLE : View.GONE);
        List<GroupMembersInfo> source = new ArrayList<>();
        // Example: query " Ann " becomes "ann" and keeps a member nicknamed "Anna". The user ID is
        // compared unchanged against the lowercased query, and an empty query matches every member
        // because contains("") is true.
        String query = view.searchInput.getText().toString().trim().toLowerCase(Locale.ROOT);
        // Non-owners get an empty list, which then shows the no-permission message.
        if (management.isOwner()) {
            for (GroupMembersInfo member : management.members.val()) {
                // A null nickname is treated as empty, so such members can still match by user ID.
                String name = member.getNickname() == null ? "" : member.getNickname();
                if (name.toLowerCase(Locale.ROOT).contains(query) || member.getUserID().contains(query))
                    source.add(member);
            }
        }
        adapter.setItems(source);
        // Status shows for an error, or for an empty list once loading has finished; its text
        // prefers the error, then no permission, then the empty message for the current mode.
        view.status.setVisibility(!TextUtils.isEmpty(loadError) || (!loading && source.isEmpty())
                ? View.VISIBLE : View.GONE);
        view.status.setText(!TextUtils.isEmpty(loadError) ? loadError
                : getString(!management.isOwner() ? R.string.im_group_no_permission
                : management.picking ? R.string.im_admin_candidates_empty : R.string.im_admin_empty));
        // Retry is hidden while loading and otherwise offered after an error or to a non-owner.
        view.retry.setVisibility(!loading && (!TextUtils.isEmpty(loadError) || !management.isOwner())
                ? View.VISIBLE : View.GONE);
    }

    private void confirmRemove(GroupMembersInfo member) {
        // Ignores repeated taps while a dialog is already open, so dialogs do not stack.
        if (removeDialog != null && removeDialog.isShowing()) return;
        removeDialog = new CommonDialog(this);
        removeDialog.getMainView().tips.setText(getString(R.string.im_admin_remove_confirm, member.getNickname()));
        removeDialog.getMainView().confirm.setText(R.string.im_admin_remove_permission);
        removeDialog.getMainView().confirm.setTextColor(getColor(R.color.txt_warning));
        removeDialog.getMainView().cancel.setText(R.string.cancel);
        removeDialog.getMainView().cancel.setOnClickListener(v -> removeDialog.dismiss());
        removeDialog.getMainView().confirm.setOnClickListener(v -> {
            // The dialog is dismissed before the request, so it cannot be confirmed twice.
            removeDialog.dismiss();
            management.setAdmin(member.getUserID(), false);
        });
        removeDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including first start, so the shown list is
        // refreshed in its current mode.
        management.showMembers(management.picking);
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps an open dialog from outliving the activity's window.
        if (removeDialog != null) removeDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void toBack(View view) {
        // The toolbar back action uses the same mode-aware logic as the system back button.
        onBackPressed();
    }
}
