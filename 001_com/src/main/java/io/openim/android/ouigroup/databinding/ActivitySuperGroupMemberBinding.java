/*
 * Declares the typed view fields for the activity_super_group_member layout and the static
 * factories that produce a binding for it. A layout-specific subclass fills the fields through the
 * constructor. Callers get an instance either by inflating the layout or by binding a view that
 * already exists.
 */
package io.openim.android.ouigroup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.openim.android.ouigroup.R;

public abstract class ActivitySuperGroupMemberBinding extends androidx.databinding.ViewDataBinding {

  /**
   * Stores each view or nested binding in a final field. The subclass passes them already cast
   * from its bindings array, and included layouts may arrive null when their slot was empty.
   */
  public ActivitySuperGroupMemberBinding(Object _bindingComponent, View _root, int _localFieldCount
          , io.openim.android.ouicore.widget.InterceptLinearLayout atAll 
          , io.openim.android.ouicore.databinding.ViewBackBinding back 
          , io.openim.android.ouicore.databinding.LayoutSelectedFriendsBinding bottomLayout 
          , android.widget.ImageView more 
          , androidx.recyclerview.widget.RecyclerView recyclerview 
          , android.widget.EditText searchInput 
 ) {
    super(_bindingComponent, _root, _localFieldCount
    );
    this.atAll = atAll;
    this.back = back;
    this.bottomLayout = bottomLayout;
    this.more = more;
    this.recyclerview = recyclerview;
    this.searchInput = searchInput;
  }

  @NonNull
  public static ActivitySuperGroupMemberBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Delegates with the library's default component. The four-argument overload does the
    // inflation.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
  @NonNull
  public static ActivitySuperGroupMemberBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast relies on this layout id producing this binding type.
    return (ActivitySuperGroupMemberBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_super_group_member, root, attachToRoot, bindingComponent);
  }
  
  @NonNull
  public static ActivitySuperGroupMemberBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
  @NonNull
  public static ActivitySuperGroupMemberBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Passes a null parent and false, so the inflated root is attached nowhere and the caller must
    // add it to a hierarchy.
    return (ActivitySuperGroupMemberBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_super_group_member, null, false, bindingComponent);
  }
  
  public static ActivitySuperGroupMemberBinding bind(@NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
  public static ActivitySuperGroupMemberBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
    // Binds an already inflated view against this layout id instead of inflating a new one.
    return (ActivitySuperGroupMemberBinding)bind(bindingComponent, view, R.layout.activity_super_group_member);
  }
  

    @NonNull
  public final io.openim.android.ouicore.widget.InterceptLinearLayout atAll;
    /**
     * Included layouts are exposed as their own binding objects rather than as raw views.
     */
    @NonNull
  public final io.openim.android.ouicore.databinding.ViewBackBinding back;
    @NonNull
  public final io.openim.android.ouicore.databinding.LayoutSelectedFriendsBinding bottomLayout;
    @NonNull
  public final android.widget.ImageView more;
    @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerview;
    @NonNull
  public final android.widget.EditText searchInput;
}
