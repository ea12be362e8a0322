/*
 * Drives a GroupManagementVM for one group member and mirrors its state on screen. onCreate gets
 * the view model scoped to this activity, passes it the group and member ids from the intent, and
 * binds it to the layout. The custom-days field, submit and retry write into the view model, while
 * observers on revision, busy, error and completed either call render or close the screen. submit
 * turns the chosen option and typed days into seconds with GroupManagementPolicy before asking the
 * view model to apply them.
 */
package io.openim.android.ouigroup.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import io.openim.android.ouicore.R;
import io.openim.android.ouicore.base.BasicActivity;
import io.openim.android.ouicore.im.GroupManagementPolicy;
import io.openim.android.ouicore.utils.TimeUtil;
import io.openim.android.ouicore.vm.GroupManagementVM;
import io.openim.android.ouigroup.databinding.ActivitySetMuteBinding;
import io.openim.android.sdk.models.GroupMembersInfo;

/**
 * Mutes the member given by the "Id" extra in the group of the "group_id" extra: pick a length
 * (or type a number of days, or lift the mute) and submit.
 */
public class SetMuteActivity extends BasicActivity<ActivitySetMuteBinding> {
    private GroupManagementVM vm;
    /**
     * Last load error taken from vm.error; it stays on screen until retry is tapped, because only
     * the retry button sets it back to null.
     */
    private String loadError;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = DataBindingUtil.setContentView(this, io.openim.android.ouigroup.R.layout.activity_set_mute);
        vm = new ViewModelProvider(this).get(GroupManagementVM.class);
        vm.init(getIntent().getStringExtra("group_id"), getIntent().getStringExtra("Id"));
        // Needed so the LiveData fields used by the layout binding update the views.
        view.setLifecycleOwner(this);
        view.setGroupVM(vm);

        view.customizeDay.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) vm.selectMute(GroupManagementPolicy.CUSTOM);
        });
        view.customizeDay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text is stored on every edit, even when empty; the custom option is
                // selected only for non-empty text, so clearing the field keeps the current
                // choice.
                vm.customDays = s.toString().trim();
                if (s.length() > 0) vm.selectMute(GroupManagementPolicy.CUSTOM);
            }
        });
        view.submit.setOnClickListener(v -> submit());
        view.retry.setOnClickListener(v -> {
            loadError = null;
            vm.refresh();
        });

        vm.revision.observe(this, value -> render());
        vm.busy.observe(this, value -> render());
        vm.error.observe(this, value -> {
            if (value == null) return;
            // Shown once: cleared here, and the null this posts is skipped above.
            vm.error.setValue(null);
            loadError = value;
            render();
        });
        vm.completed.observe(this, value -> {
            // Only the member-mute completion counts; it is reset to 0 so that LiveData, which
            // hands its last value to each new observer, does not finish the screen a second time.
            if (value != GroupManagementVM.MEMBER_MUTE) return;
            vm.completed.setValue(0);
            toast(getString(R.string.set_succ));
            finish();
        });
    }

    private void submit() {
        Integer option = vm.muteOption.val();
        // A null option is passed as -1; any negative result is treated as invalid input and
        // nothing is sent.
        long seconds = GroupManagementPolicy.muteSeconds(option == null ? -1 : option, vm.customDays);
        if (seconds < 0) {
            toast(getString(R.string.im_mute_days_error));
            return;
        }
        vm.setMemberMute(seconds);
    }

    private void render() {
        // A null busy value counts as not busy.
        boolean busy = Boolean.TRUE.equals(vm.busy.val());
        GroupMembersInfo target = vm.target;
        view.progress.setVisibility(busy ? View.VISIBLE : View.GONE);
        view.submit.setEnabled(!busy && vm.canMute(target));
        view.groupHint.setVisibility(vm.groupMuted() ? View.VISIBLE : View.GONE);
        view.errorText.setVisibility(TextUtils.isEmpty(loadError) ? View.GONE : View.VISIBLE);
        view.errorText.setText(loadError);
        view.retry.setVisibility(TextUtils.isEmpty(loadError) ? View.GONE : View.VISIBLE);
        // Before the member is loaded, the current-state text keeps its previous value.
        if (target != null) {
            view.currentState.setText(GroupManagementPolicy.isMuted(target, System.currentTimeMillis())
                    ? getString(R.string.im_mute_until, TimeUtil.getTime(target.getMuteEndTime(), "yyyy-MM-dd HH:mm"))
                    : getString(R.string.im_mute_none));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every start of the screen, including right after onCreate, so each return to the
        // screen reloads the member and group state.
        vm.refresh();
    }
}
