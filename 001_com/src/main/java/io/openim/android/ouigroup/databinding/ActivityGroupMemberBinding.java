/*
 * Declares the typed handle for the activity_group_member layout. It exposes the back include, a
 * more image, a SwipeRecyclerView inside a StickyNestedScrollView, and a SortLetterView. It holds
 * no binding variable, so instances only give screen code typed access to these views after a
 * static factory inflates or wraps the layout.
 */
package io.openim.android.ouigroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mao.sortletterlib.SortLetterView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.StickyNestedScrollView;

import io.openim.android.ouicore.databinding.ViewBackBinding;
import io.openim.android.ouigroup.R;

public abstract class ActivityGroupMemberBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final ViewBackBinding back;
  @NonNull
  public final ImageView more;
  @NonNull
  public final SwipeRecyclerView recyclerView;
  @NonNull
  public final StickyNestedScrollView scrollView;
  @NonNull
  public final SortLetterView sortView;

  /**
   * The concrete subclass finds and casts the views and passes 0 observable slots, because this
   * layout observes nothing.
   */
  public ActivityGroupMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewBackBinding back, ImageView more, SwipeRecyclerView recyclerView,
      StickyNestedScrollView scrollView, SortLetterView sortView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.more = more;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.sortView = sortView;
  }

  @NonNull
  public static ActivityGroupMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGroupMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path reaches inflateInternal with the activity_group_member layout id, which
    // selects this binding type.
    return ViewDataBinding.<ActivityGroupMemberBinding>inflateInternal(inflater, R.layout.activity_group_member, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityGroupMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityGroupMemberBinding>inflateInternal(inflater, R.layout.activity_group_member, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_group_member, because the result is cast to
   * this binding type.
   */
  public static ActivityGroupMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGroupMemberBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityGroupMemberBinding)bind(component, view, R.layout.activity_group_member);
  }
}
