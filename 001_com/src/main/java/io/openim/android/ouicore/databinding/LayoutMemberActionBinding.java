/*
 * Binds the member-action layout, whose root LinearLayout holds two LinearLayout children with the
 * ids addFriend and deleteFriend, to typed fields. Either inflate path ends in bind. bind resolves
 * addFriend first, then deleteFriend, and throws a NullPointerException naming the first id it
 * does not find under the root.
 */
package io.openim.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.openim.android.ouicore.R;

/**
 * Only the static factories create instances; the private constructor receives views that bind has
 * already checked for null.
 */
public final class LayoutMemberActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addFriend;

  @NonNull
  public final LinearLayout deleteFriend;

  private LayoutMemberActionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout addFriend,
      @NonNull LinearLayout deleteFriend) {
    this.rootView = rootView;
    this.addFriend = addFriend;
    this.deleteFriend = deleteFriend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMemberActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMemberActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout parameters only; attaching happens afterwards and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_member_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMemberActionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      id = R.id.addFriend;
      LinearLayout addFriend = ViewBindings.findChildViewById(rootView, id);
      if (addFriend == null) {
        break missingId;
      }

      id = R.id.deleteFriend;
      LinearLayout deleteFriend = ViewBindings.findChildViewById(rootView, id);
      if (deleteFriend == null) {
        break missingId;
      }

      return new LayoutMemberActionBinding((LinearLayout) rootView, addFriend, deleteFriend);
    }
    // Reached only through break missingId; id still holds the lookup that failed, and its
    // resource name goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
