/*
 * Binds the merged-message list layout and exposes its RecyclerView as a non-null field, so
 * callers reach the list without looking up views by id. inflate and bind both use the default
 * binding component and the activity_merger_msg_list layout; the concrete binding class supplies
 * the view lookup and rebind logic.
 */
package io.openim.android.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.openim.android.ouiconversation.R;

/**
 * The merged-message list screen; the layout has no variables.
 */
public abstract class ActivityMergerMsgListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  protected ActivityMergerMsgListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityMergerMsgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityMergerMsgListBinding>inflateInternal(inflater, R.layout.activity_merger_msg_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view passed in is expected to be the root inflated from activity_merger_msg_list. The
   * result of the inherited bind is cast to this type.
   */
  public static ActivityMergerMsgListBinding bind(@NonNull View view) {
    return (ActivityMergerMsgListBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_merger_msg_list);
  }
}
