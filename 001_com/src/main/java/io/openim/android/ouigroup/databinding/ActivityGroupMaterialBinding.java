/*
 * Declares the typed handle for the activity_group_material layout: one final field per view that
 * screen code needs, plus the bound GroupVM variable. Callers get an instance through the static
 * inflate or bind factories, which pass the layout id to the data binding library. The library
 * returns a concrete subclass that fills these fields and implements setGroupVM. The view fields
 * are set once in the constructor and never change. The GroupVM can be replaced at any time
 * through setGroupVM.
 */
package io.openim.android.ouigroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.openim.android.ouicore.databinding.ViewBackBinding;
import io.openim.android.ouicore.vm.GroupVM;
import io.openim.android.ouicore.widget.AvatarImage;
import io.openim.android.ouicore.widget.SlideButton;
import io.openim.android.ouigroup.R;

public abstract class ActivityGroupMaterialBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final TextView all;
  @NonNull
  public final AvatarImage avatar;
  @NonNull
  public final RelativeLayout avatarEdit;
  /**
   * Holds the binding of an included layout, not a plain view; the subclass builds it by binding
   * the included root view it found during mapping.
   */
  @NonNull
  public final ViewBackBinding back;
  @NonNull
  public final LinearLayout dissolveGroup;
  @NonNull
  public final LinearLayout groupAnnouncement;
  @NonNull
  public final LinearLayout groupClearHistory;
  @NonNull
  public final SlideButton groupDndSwitch;
  @NonNull
  public final TextView groupId;
  @NonNull
  public final LinearLayout groupManage;
  @NonNull
  public final LinearLayout groupMember;
  @NonNull
  public final View groupMuteDivider;
  @NonNull
  public final LinearLayout groupMuteRow;
  @NonNull
  public final SlideButton groupMuteSwitch;
  /**
   * An image view, not text; the subclass shows it only while GroupVM.isOwnerOrAdmin holds true.
   */
  @NonNull
  public final ImageView groupName;
  @NonNull
  public final SlideButton groupPinSwitch;
  @NonNull
  public final TextView more;
  @NonNull
  public final LinearLayout myGroupNickname;
  @NonNull
  public final LinearLayout quitGroup;
  @NonNull
  public final TextView quitGroupText;
  @NonNull
  public final RecyclerView recyclerview;
  @NonNull
  public final TextView tvAnnouncement;
  /**
   * The bound view model, null until setGroupVM runs. The subclass reads its isOwner,
   * isOwnerOrAdmin and groupsInfo LiveData to drive visibility and text.
   */
  @Bindable
  protected GroupVM mGroupVM;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve; the concrete
   * subclass passes 3, one for each LiveData it observes. Views arrive already located and cast,
   * so this constructor only stores them.
   */
  public ActivityGroupMaterialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView all, AvatarImage avatar, RelativeLayout avatarEdit, ViewBackBinding back,
      LinearLayout dissolveGroup, LinearLayout groupAnnouncement, LinearLayout groupClearHistory,
      SlideButton groupDndSwitch, TextView groupId, LinearLayout groupManage,
      LinearLayout groupMember, View groupMuteDivider, LinearLayout groupMuteRow,
      SlideButton groupMuteSwitch, ImageView groupName, SlideButton groupPinSwitch, TextView more,
      LinearLayout myGroupNickname, LinearLayout quitGroup, TextView quitGroupText,
      RecyclerView recyclerview, TextView tvAnnouncement) {
    super(_bindingComponent, _root, _localFieldCount);
    this.all = all;
    this.avatar = avatar;
    this.avatarEdit = avatarEdit;
    this.back = back;
    this.dissolveGroup = dissolveGroup;
    this.groupAnnouncement = groupAnnouncement;
    this.groupClearHistory = groupClearHistory;
    this.groupDndSwitch = groupDndSwitch;
    this.groupId = groupId;
    this.groupManage = groupManage;
    this.groupMember = groupMember;
    this.groupMuteDivider = groupMuteDivider;
    this.groupMuteRow = groupMuteRow;
    this.groupMuteSwitch = groupMuteSwitch;
    this.groupName = groupName;
    this.groupPinSwitch = groupPinSwitch;
    this.more = more;
    this.myGroupNickname = myGroupNickname;
    this.quitGroup = quitGroup;
    this.quitGroupText = quitGroupText;
    this.recyclerview = recyclerview;
    this.tvAnnouncement = tvAnnouncement;
  }

  /**
   * Implemented by the subclass so that assigning the variable also marks bindings dirty and
   * schedules a rebind. Writing mGroupVM directly would leave the screen stale.
   */
  public abstract void setGroupVM(@Nullable GroupVM groupVM);

  @Nullable
  public GroupVM getGroupVM() {
    return mGroupVM;
  }

  /**
   * Uses the default binding component. With attachToRoot true, LayoutInflater adds the inflated
   * layout to root.
   */
  @NonNull
  public static ActivityGroupMaterialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the layout's root are not resolved
   * against any container.
   */
  @NonNull
  public static ActivityGroupMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGroupMaterialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here or in the next overload; the activity_group_material layout
    // id is what selects this binding type.
    return ViewDataBinding.<ActivityGroupMaterialBinding>inflateInternal(inflater, R.layout.activity_group_material, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityGroupMaterialBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityGroupMaterialBinding>inflateInternal(inflater, R.layout.activity_group_material, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_group_material, because the result is cast
   * to this binding type.
   */
  public static ActivityGroupMaterialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGroupMaterialBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityGroupMaterialBinding)bind(component, view, R.layout.activity_group_material);
  }
}
