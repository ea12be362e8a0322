/*
 * Declares a data-binding holder for the transparent_dialog layout that exposes no child views,
 * only what ViewDataBinding itself provides, such as the root. The inflate overloads pass this
 * layout id, and the default binding component unless one is given, to
 * ViewDataBinding.inflateInternal. The bind overloads pass the same id to ViewDataBinding.bind and
 * cast the result.
 */
package io.openim.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.openim.android.ouicore.R;

public abstract class TransparentDialogBinding extends ViewDataBinding {
  /**
   * Forwards the arguments unchanged; this class has no fields of its own to set.
   */
  public TransparentDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static TransparentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TransparentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransparentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the root gets no container layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.transparent_dialog, null, false, component);
  }

  @NonNull
  @Deprecated
  public static TransparentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TransparentDialogBinding>inflateInternal(inflater, R.layout.transparent_dialog, root, attachToRoot, component);
  }

  public static TransparentDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransparentDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id ties the lookup to transparent_dialog, and the result is cast to this type.
    return (TransparentDialogBinding)bind(component, view, R.layout.transparent_dialog);
  }
}
