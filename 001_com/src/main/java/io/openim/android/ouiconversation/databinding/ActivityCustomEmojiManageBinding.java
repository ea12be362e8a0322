/*
 * Declares typed view references for the activity_custom_emoji_manage layout and the static
 * factories that create them. Each inflate overload resolves to ViewDataBinding.inflateInternal
 * with that layout, and each bind overload resolves to ViewDataBinding.bind. The concrete subclass
 * supplies the views through the constructor. The layout has no bindable variable, so the class
 * carries only view fields: a back-bar include, three text views and a list.
 */
package io.openim.android.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.openim.android.ouiconversation.R;
import io.openim.android.ouicore.databinding.ViewBackBinding;

public abstract class ActivityCustomEmojiManageBinding extends ViewDataBinding {
  /**
   * Nested binding of the shared back-bar include. Its own views are reached through this binding
   * rather than as fields here.
   */
  @NonNull
  public final ViewBackBinding back;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView deleteCount;

  @NonNull
  public final TextView manage;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Parameters follow alphabetical field order. The subclass passes 0 for _localFieldCount because
   * nothing is observed.
   */
  public ActivityCustomEmojiManageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewBackBinding back, TextView count, TextView deleteCount,
      TextView manage, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.count = count;
    this.deleteCount = deleteCount;
    this.manage = manage;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityCustomEmojiManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default DataBindingComponent and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCustomEmojiManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCustomEmojiManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root is attached to root only when attachToRoot is true.
    return ViewDataBinding.<ActivityCustomEmojiManageBinding>inflateInternal(inflater, R.layout.activity_custom_emoji_manage, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityCustomEmojiManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCustomEmojiManageBinding>inflateInternal(inflater, R.layout.activity_custom_emoji_manage, null, false, component);
  }

  public static ActivityCustomEmojiManageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCustomEmojiManageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast requires view to have been inflated from activity_custom_emoji_manage.
    return (ActivityCustomEmojiManageBinding)bind(component, view, R.layout.activity_custom_emoji_manage);
  }
}
