package io.openim.android.ouiconversation.ui;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import io.openim.android.ouiconversation.R;
import io.openim.android.ouiconversation.databinding.ActivityShootBinding;
import io.openim.android.ouicore.base.BasicActivity;

/**
 * The camera screen of the chat's "shoot" entry. A capture is returned to the caller as the
 * "fileUrl" extra (and "firstFrameUrl" for a video); leaving without one cancels.
 */
public class ShootActivity extends BasicActivity<ActivityShootBinding> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = DataBindingUtil.setContentView(this, R.layout.activity_shoot);
        setResult(RESULT_CANCELED);
    }
}
