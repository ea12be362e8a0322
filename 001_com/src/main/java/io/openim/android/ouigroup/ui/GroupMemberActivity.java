/*
 * Shows a group's members in a RecyclerView and opens a member's detail page through ARouter when
 * a row is tapped. onCreate binds the layout, builds an anonymous RecyclerViewAdapter whose rows
 * show avatar and nickname, then asks the OpenIM group manager for the member list. The list
 * arrives later in a callback that hands it to the adapter, or an error appears as a toast.
 * openMember is static and takes both ids from the member object, not from this screen's intent.
 */
package io.openim.android.ouigroup.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

import io.openim.android.ouicore.adapter.RecyclerViewAdapter;
import io.openim.android.ouicore.adapter.ViewHol;
import io.openim.android.ouicore.base.BasicActivity;
import io.openim.android.ouigroup.R;
import io.openim.android.ouigroup.databinding.ActivityGroupMemberBinding;
import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.GroupMembersInfo;

/** All members of the group of the "group_id" extra; a tap opens that member's detail in the group. */
public class GroupMemberActivity extends BasicActivity<ActivityGroupMemberBinding> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = DataBindingUtil.setContentView(this, R.layout.activity_group_member);
        RecyclerViewAdapter<GroupMembersInfo, ViewHol.ItemViewHo> adapter = new RecyclerViewAdapter<GroupMembersInfo, ViewHol.ItemViewHo>() {
            @Override
            public void onBindView(@NonNull ViewHol.ItemViewHo holder, GroupMembersInfo data, int position) {
                holder.view.avatar.load(data.getFaceURL(), data.getNickname());
                holder.view.nickName.setText(data.getNickname());
                holder.view.menu.setVisibility(View.GONE);
                // The listener is set on every bind, so a recycled row opens the member it now
                // shows rather than the one it was first built for.
                holder.itemView.setOnClickListener(v -> openMember(v, data));
            }

            @NonNull
            @Override
            public ViewHol.ItemViewHo onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ViewHol.ItemViewHo(parent);
            }
        };
        view.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        view.recyclerView.setAdapter(adapter);
        OpenIMClient.getInstance().groupManager.getGroupMemberList(new OnBase<List<GroupMembersInfo>>() {
            @Override
            public void onError(int code, String error) {
                // The message and code are joined as text, so an error "timeout" with code 500
                // shows as "timeout(500)".
                toast(error + "(" + code + ")");
            }

            @Override
            public void onSuccess(List<GroupMembersInfo> data) {
                // Rows appear only once this asynchronous callback delivers the list.
                adapter.setItems(data);
            }
        }, getIntent().getStringExtra("group_id"), 0, 0, Integer.MAX_VALUE);
    }

    /** The member's detail, opened for their group as from a chat. */
    static void openMember(View v, GroupMembersInfo member) {
        ARouter.getInstance().build("/main/PersonDetailActivity")
                .withString("Id", member.getUserID())
                .withString("group_id", member.getGroupID())
                .navigation(v.getContext());
    }
}
