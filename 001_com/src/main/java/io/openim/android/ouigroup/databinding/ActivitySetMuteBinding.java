/*
 * Declares the data-binding holder for activity_set_mute: the layout's views with ids, fixed at
 * construction, plus the bound GroupManagementVM. The static inflate and bind methods go through
 * ViewDataBinding and DataBindingUtil with the default component, which reach
 * DataBinderMapperImpl; that mapper builds ActivitySetMuteBindingImpl, the subclass that
 * implements setGroupVM.
 */
package io.openim.android.ouigroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.openim.android.ouicore.vm.GroupManagementVM;
import io.openim.android.ouicore.widget.InterceptLinearLayout;
import io.openim.android.ouigroup.R;

/**
 * Views with an id in activity_set_mute, and its one variable, the GroupManagementVM (named
 * GroupVM in the layout).
 */
public abstract class ActivitySetMuteBinding extends ViewDataBinding {
  /**
   * An InterceptLinearLayout: while clickable it takes every touch from its children, so the whole
   * row acts as one click.
   */
  @NonNull
  public final InterceptLinearLayout cancelMute;

  @NonNull
  public final TextView currentState;

  @NonNull
  public final EditText customizeDay;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView groupHint;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView retry;

  @NonNull
  public final TextView submit;

  /**
   * getGroupVM returns this field, which is null until something sets it.
   */
  @Bindable
  protected GroupManagementVM mGroupVM;

  protected ActivitySetMuteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      InterceptLinearLayout cancelMute, TextView currentState, EditText customizeDay,
      TextView errorText, TextView groupHint, ProgressBar progress, TextView retry,
      TextView submit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelMute = cancelMute;
    this.currentState = currentState;
    this.customizeDay = customizeDay;
    this.errorText = errorText;
    this.groupHint = groupHint;
    this.progress = progress;
    this.retry = retry;
    this.submit = submit;
  }

  public abstract void setGroupVM(@Nullable GroupManagementVM GroupVM);

  @Nullable
  public GroupManagementVM getGroupVM() {
    return mGroupVM;
  }

  @NonNull
  public static ActivitySetMuteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the root's tag must read layout/activity_set_mute_0
    // or the mapper throws.
    return ViewDataBinding.<ActivitySetMuteBinding>inflateInternal(inflater, R.layout.activity_set_mute, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySetMuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivitySetMuteBinding>inflateInternal(inflater, R.layout.activity_set_mute, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an already inflated view, whose root must carry that same tag.
   */
  public static ActivitySetMuteBinding bind(@NonNull View view) {
    return (ActivitySetMuteBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_set_mute);
  }
}
