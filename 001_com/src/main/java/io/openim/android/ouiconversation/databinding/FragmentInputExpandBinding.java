/*
 * Binds fragment_input_expand, whose root view is itself the RecyclerView, so bind makes no child
 * lookups. The inflate overloads inflate detached, attach only on request and then wrap the root.
 */
package io.openim.android.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import io.openim.android.ouiconversation.R;

public final class FragmentInputExpandBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private FragmentInputExpandBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInputExpandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInputExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the RecyclerView itself; addView below attaches it when asked.
    View root = inflater.inflate(R.layout.fragment_input_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInputExpandBinding bind(@NonNull View rootView) {
    // There are no lookups that could fail, so this explicit check is the only guard and gives a
    // NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any view that is not a RecyclerView fails here with ClassCastException.
    return new FragmentInputExpandBinding((RecyclerView) rootView);
  }
}
