/*
 * Wraps the item_history_merge layout, whose root is itself the only bound view. As a result,
 * rootView and content point to the same TextView.
 */
package io.openim.android.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.openim.android.ouiconversation.R;

public final class ItemHistoryMergeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView content;

  private ItemHistoryMergeBinding(@NonNull TextView rootView, @NonNull TextView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryMergeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_history_merge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryMergeBinding bind(@NonNull View rootView) {
    // No child lookup happens here, so a null root is the only failure checked before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast directly instead of being searched, so a root that is not a TextView throws
    // ClassCastException.
    TextView content = (TextView) rootView;

    // The same object fills both fields.
    return new ItemHistoryMergeBinding((TextView) rootView, content);
  }
}
