/*
 * Wraps a layout whose root is a SwipeRecyclerView from the yanzhenjie library, exposed both as
 * the root and as recyclerView, the same object. inflate builds R.layout.view_swipe_recycler_view
 * detached, optionally adds it to the given parent, then calls bind. bind throws
 * NullPointerException for a null view and casts the root to SwipeRecyclerView.
 */
package io.openim.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import io.openim.android.ouicore.R;

public final class ViewSwipeRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final SwipeRecyclerView rootView;

  @NonNull
  public final SwipeRecyclerView recyclerView;

  private ViewSwipeRecyclerViewBinding(@NonNull SwipeRecyclerView rootView,
      @NonNull SwipeRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public SwipeRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSwipeRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSwipeRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the swipe list as the returned root instead of the parent.
    View root = inflater.inflate(R.layout.view_swipe_recycler_view, parent, false);
    // The parent must be non-null when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSwipeRecyclerViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done because the root is the list; a plain RecyclerView or other root
    // throws ClassCastException.
    SwipeRecyclerView recyclerView = (SwipeRecyclerView) rootView;

    return new ViewSwipeRecyclerViewBinding((SwipeRecyclerView) rootView, recyclerView);
  }
}
