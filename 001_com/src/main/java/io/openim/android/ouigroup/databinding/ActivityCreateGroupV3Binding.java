/*
 * Exposes the views of the V3 create-group layout as typed fields. These are the selected-friends
 * bar and a divider, each an included layout held as its own binding, two InterceptLinearLayout
 * entries, the recent-contact container and a RecyclerView. No data variables are declared, so it
 * only hands out views. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.activity_create_group_v3, and the subclass picked for that
 * layout fills the fields.
 */
package io.openim.android.ouigroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.openim.android.ouicore.databinding.LayoutSelectedFriendsBinding;
import io.openim.android.ouicore.databinding.ViewDividingLineBinding;
import io.openim.android.ouicore.widget.InterceptLinearLayout;
import io.openim.android.ouigroup.R;

public abstract class ActivityCreateGroupV3Binding extends ViewDataBinding {

    /**
     * Binding of the included selected-friends layout, so its inner views are reached through that
     * binding's fields rather than as a plain View.
     */
    @NonNull
    public final LayoutSelectedFriendsBinding bottom;
    @NonNull
    public final ViewDividingLineBinding divider2;
    @NonNull
    public final InterceptLinearLayout group;
    @NonNull
    public final InterceptLinearLayout myFriends;
    @NonNull
    public final LinearLayout recentContact;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Takes included layouts that are already bound and plain views that are already found; no
     * observable slots are needed because nothing here is data-bound.
     */
    public ActivityCreateGroupV3Binding(Object _bindingComponent, View _root, int _localFieldCount, LayoutSelectedFriendsBinding bottom, ViewDividingLineBinding divider2, InterceptLinearLayout group, InterceptLinearLayout myFriends, LinearLayout recentContact, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottom = bottom;
        this.divider2 = divider2;
        this.group = group;
        this.myFriends = myFriends;
        this.recentContact = recentContact;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static ActivityCreateGroupV3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityCreateGroupV3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return (ActivityCreateGroupV3Binding) ViewDataBinding.inflateInternal(inflater,
                R.layout.activity_create_group_v3, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and unattached, so the caller has to add the root view.
     */
    @NonNull
    public static ActivityCreateGroupV3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityCreateGroupV3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (ActivityCreateGroupV3Binding) ViewDataBinding.inflateInternal(inflater,
                R.layout.activity_create_group_v3, null, false, component);
    }

    /**
     * The view must be the root inflated from activity_create_group_v3.
     */
    public static ActivityCreateGroupV3Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCreateGroupV3Binding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivityCreateGroupV3Binding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_create_group_v3);
    }
}
