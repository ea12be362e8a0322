/*
 * Binds the pop-selected-friends layout, a RecyclerView plus the selectedNum and sure texts under
 * a root LinearLayout, to typed fields. inflate inflates without attaching, adds the root to
 * parent when asked and always passes it to bind. bind resolves the three children in declaration
 * order and throws a NullPointerException carrying the resource name of the first one missing. A
 * caller therefore gets either a fully populated binding or an exception, never a partly filled
 * one.
 */
package io.openim.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.openim.android.ouicore.R;

public final class LayoutPopSelectedFriendsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the reference is held; this class sets no adapter or layout manager on the list.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView selectedNum;

  @NonNull
  public final TextView sure;

  private LayoutPopSelectedFriendsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView selectedNum, @NonNull TextView sure) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.selectedNum = selectedNum;
    this.sure = sure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopSelectedFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopSelectedFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_pop_selected_friends, parent, false);
    // The root is added before bind runs, so if a child is missing it stays attached to parent
    // when the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopSelectedFriendsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      // Checks run recyclerView, then selectedNum, then sure; the first null ends the lookup.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.selectedNum;
      TextView selectedNum = ViewBindings.findChildViewById(rootView, id);
      if (selectedNum == null) {
        break missingId;
      }

      id = R.id.sure;
      TextView sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root; any other root type throws ClassCastException after
      // all three lookups succeed.
      return new LayoutPopSelectedFriendsBinding((LinearLayout) rootView, recyclerView,
          selectedNum, sure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
