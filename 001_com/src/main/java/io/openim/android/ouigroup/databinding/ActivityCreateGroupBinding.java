/*
 * Exposes the id-bearing views of the create-group layout as typed fields, together with a GroupVM
 * variable, and offers static factories that inflate that layout or attach to a view already
 * inflated from it. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.activity_create_group. The concrete subclass picked for that
 * layout then finds the views and does the wiring. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package io.openim.android.ouigroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.openim.android.ouicore.vm.GroupVM;
import io.openim.android.ouicore.widget.AvatarImage;
import io.openim.android.ouigroup.R;

public abstract class ActivityCreateGroupBinding extends ViewDataBinding {

    @NonNull
    public final AvatarImage avatarEdit;
    @NonNull
    public final EditText groupName;
    @NonNull
    public final RecyclerView recyclerview;
    @NonNull
    public final TextView selectNum;
    @NonNull
    public final Button submit;
    /**
     * Variable read by the layout's binding expressions; the subclass's setGroupVM assigns it and
     * also schedules a rebind, so assigning it any other way leaves the views stale.
     */
    @Bindable
    protected GroupVM mGroupVM;

    /**
     * Receives views the subclass has already located; _localFieldCount is the number of
     * observable slots that subclass tracks.
     */
    public ActivityCreateGroupBinding(Object _bindingComponent, View _root, int _localFieldCount, AvatarImage avatarEdit, EditText groupName, RecyclerView recyclerview, TextView selectNum, Button submit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarEdit = avatarEdit;
        this.groupName = groupName;
        this.recyclerview = recyclerview;
        this.selectNum = selectNum;
        this.submit = submit;
    }

    @Nullable
    public GroupVM getGroupVM() {
        return mGroupVM;
    }

    /**
     * Implemented by the subclass, which stores the value and requests a rebind so the name field
     * and the submit button refresh.
     */
    public abstract void setGroupVM(@Nullable GroupVM groupVM);

    @NonNull
    public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return (ActivityCreateGroupBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_create_group,
                root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * itself.
     */
    @NonNull
    public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (ActivityCreateGroupBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_create_group,
                null, false, component);
    }

    /**
     * The view must be the root inflated from activity_create_group, since the lookup is keyed to
     * that layout.
     */
    public static ActivityCreateGroupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCreateGroupBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivityCreateGroupBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_create_group);
    }
}
