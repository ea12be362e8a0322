/*
 * Holds the views of the fragment_contact_list layout: a header FrameLayout with a title and
 * divider, a SwipeRecyclerView list and an empty placeholder image. It also holds two bindable
 * variables, a ContactListVM and a UserLogic. The getters return the stored variables and the
 * setters are left to the subclass. The static factories call ViewDataBinding.bind or
 * inflateInternal with R.layout.fragment_contact_list, using the default binding component when
 * none is given.
 */
package io.openim.android.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import io.openim.android.ouiconversation.R;
import io.openim.android.ouicore.vm.ContactListVM;
import io.openim.android.ouicore.vm.UserLogic;

public abstract class FragmentContactListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView emptyPlaceholder;

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final SwipeRecyclerView recyclerView;

  @NonNull
  public final LinearLayout title;

  @NonNull
  public final TextView tvTitle;

  /**
   * Null until setCLv is called; getCLv returns whatever value was last stored.
   */
  @Bindable
  protected ContactListVM mCLv;

  /**
   * Null until setUser is called, and it may be set back to null.
   */
  @Bindable
  protected UserLogic mUser;

  /**
   * Receives views that the subclass has already located and stores them in final fields, so they
   * never change for the life of the binding.
   */
  public FragmentContactListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView emptyPlaceholder, FrameLayout header, View headerDivider,
      SwipeRecyclerView recyclerView, LinearLayout title, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyPlaceholder = emptyPlaceholder;
    this.header = header;
    this.headerDivider = headerDivider;
    this.recyclerView = recyclerView;
    this.title = title;
    this.tvTitle = tvTitle;
  }

  @Nullable
  public UserLogic getUser() {
    return mUser;
  }

  @Nullable
  public ContactListVM getCLv() {
    return mCLv;
  }

  /**
   * Declared abstract; the concrete subclass decides how the value is stored.
   */
  public abstract void setCLv(@Nullable ContactListVM lv);

  public abstract void setUser(@Nullable UserLogic user);

  /**
   * Expects the root of an inflated fragment_contact_list; the result's runtime type comes from
   * that layout id.
   */
  public static FragmentContactListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContactListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentContactListBinding)bind(component, view, R.layout.fragment_contact_list);
  }

  /**
   * Passes root and attachToRoot to inflateInternal, which attaches the new layout to root when
   * attachToRoot is true.
   */
  @Deprecated
  @NonNull
  public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentContactListBinding)inflateInternal(inflater, R.layout.fragment_contact_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null root and attachToRoot false. The layout is therefore detached, and the
   * caller must add it to a view hierarchy.
   */
  @Deprecated
  @NonNull
  public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentContactListBinding)inflateInternal(inflater, R.layout.fragment_contact_list, null, false, component);
  }
}
