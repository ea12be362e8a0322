/*
 * Shows a read-only list of chat messages handed in through start. start stores the list in a
 * static field and puts only the title in the Intent; onCreate copies and clears that field,
 * computes time separators, and binds a preview-mode MessageAdapter to a RecyclerView laid out top
 * to bottom.
 */
package io.openim.android.ouiconversation.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.openim.android.ouiconversation.R;
import io.openim.android.ouiconversation.adapter.MessageAdapter;
import io.openim.android.ouiconversation.databinding.ActivityMergerMsgListBinding;
import io.openim.android.ouicore.base.BasicActivity;
import io.openim.android.ouicore.im.IMUtil;
import io.openim.android.sdk.models.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Route(path = "/conversation/MergerMsgListActivity")
public class MergerMsgListActivity extends BasicActivity<ActivityMergerMsgListBinding> {

    private static final String EXTRA_TITLE = "title";
    /**
     * Holds one pending list at a time: a second start before the first onCreate replaces it, and
     * an activity recreated after onCreate finds it null and shows an empty list.
     */
    private static List<Message> sPendingMessages;

    public static void start(Context context, String title, List<Message> messages) {
        sPendingMessages = messages;
        Intent intent = new Intent(context, MergerMsgListActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        // NEW_TASK lets start be called with a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMergerMsgListBinding layout =
            DataBindingUtil.setContentView(this, R.layout.activity_merger_msg_list);
        viewBinding(layout);

        // Copying then clearing stops the static from keeping the messages alive and gives later
        // recreations an empty list.
        List<Message> messages = sPendingMessages != null ? new ArrayList<>(sPendingMessages) : new ArrayList<>();
        sPendingMessages = null;

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // The title view may be absent, hence the null check; a missing or empty title falls back
        // to the chat_history2 string.
        TextView tvTitle = view.getRoot().findViewById(R.id.title);
        if (tvTitle != null) {
            tvTitle.setText(TextUtils.isEmpty(title)
                ? getString(io.openim.android.ouicore.R.string.chat_history2) : title);
        }
        view.getRoot().findViewById(R.id.back).setOnClickListener(v -> finish());

        // 时间分隔逻辑（倒序用于算时间差）
        Collections.reverse(messages);
        // The reversals happen in place on the copy, so the caller's list keeps its order; the
        // second reversal restores display order.
        IMUtil.calChatTimeInterval(messages);
        Collections.reverse(messages); // 恢复正序显示

        MessageAdapter adapter = new MessageAdapter();
        adapter.setPreviewMode(true);
        adapter.setMessages(messages);
        adapter.bindRecyclerView(view.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Both set to false so the first message sits at the top and the list starts scrolled to
        // the top.
        layoutManager.setReverseLayout(false);
        layoutManager.setStackFromEnd(false);

        view.recyclerView.setLayoutManager(layoutManager);
        view.recyclerView.setAdapter(adapter);
    }
}
