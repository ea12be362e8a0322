/*
 * Declares the data-binding holder for the often_recycler_view layout: a root LinearLayout in the
 * field parent, a RecyclerView, and the included title layout wrapped as its own binding. Every
 * factory goes through ViewDataBinding. The inflate overloads call inflateInternal with this
 * layout id and, unless one is given, the default binding component. The bind overloads call
 * ViewDataBinding.bind with the same id and cast the result to this type.
 */
package io.openim.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.openim.android.ouicore.R;

/**
 * Abstract; OftenRecyclerViewBindingImpl below supplies the rebind methods, and the three view
 * fields are set once in this constructor.
 */
public abstract class OftenRecyclerViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ViewOftenTitleBinding top;

  /**
   * _localFieldCount tells the superclass how many observed fields to track; the subclass in this
   * document passes 0.
   */
  public OftenRecyclerViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout parent, RecyclerView recyclerView, ViewOftenTitleBinding top) {
    super(_bindingComponent, _root, _localFieldCount);
    this.parent = parent;
    this.recyclerView = recyclerView;
    this.top = top;
  }

  @NonNull
  public static OftenRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the deprecated component overload, which inflates with no parent and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OftenRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OftenRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.often_recycler_view, null, false, component);
  }

  @NonNull
  @Deprecated
  public static OftenRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument makes inflateInternal return this binding type without a cast.
    return ViewDataBinding.<OftenRecyclerViewBinding>inflateInternal(inflater, R.layout.often_recycler_view, root, attachToRoot, component);
  }

  public static OftenRecyclerViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OftenRecyclerViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id ties the lookup to often_recycler_view, and the result is cast to this type.
    return (OftenRecyclerViewBinding)bind(component, view, R.layout.often_recycler_view);
  }
}
