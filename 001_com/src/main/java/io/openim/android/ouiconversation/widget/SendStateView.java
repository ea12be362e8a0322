package io.openim.android.ouiconversation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import io.openim.android.ouiconversation.databinding.LayoutSendStateBinding;

/** Beside an own message: a spinner while it is sent, a warning mark when sending failed. */
public class SendStateView extends FrameLayout {
    private final LayoutSendStateBinding binding;

    public SendStateView(Context context) {
        this(context, null);
    }

    public SendStateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = LayoutSendStateBinding.inflate(LayoutInflater.from(context), this, true);
        setSendState(2);
    }

    /** Message status: 1 sending, 2 sent, 3 failed. */
    public void setSendState(int status) {
        binding.loading.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        binding.failedSend.setVisibility(status == 3 ? View.VISIBLE : View.GONE);
        binding.progressText.setVisibility(View.GONE);
    }
}
