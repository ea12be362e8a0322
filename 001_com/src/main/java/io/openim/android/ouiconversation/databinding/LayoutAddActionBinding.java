/*
 * Holds typed references to the root and three LinearLayout children of the layout_add_action
 * layout. Both inflate variants end in bind. bind finds the children by id in a fixed order and
 * throws, naming the first one missing.
 */
package io.openim.android.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.openim.android.ouiconversation.R;

public final class LayoutAddActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addFriend;

  @NonNull
  public final LinearLayout addGroup;

  @NonNull
  public final LinearLayout createGroup;

  private LayoutAddActionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout addFriend,
      @NonNull LinearLayout addGroup, @NonNull LinearLayout createGroup) {
    this.rootView = rootView;
    this.addFriend = addFriend;
    this.addGroup = addGroup;
    this.createGroup = createGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddActionBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent, so it inherits no layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Calling with attachToParent true and a null
    // parent therefore throws from addView.
    View root = inflater.inflate(R.layout.layout_add_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddActionBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out to the shared error path. The order addFriend, addGroup,
    // createGroup decides which id the message reports when more than one is absent.
    missingId: {
      id = R.id.addFriend;
      LinearLayout addFriend = ViewBindings.findChildViewById(rootView, id);
      if (addFriend == null) {
        break missingId;
      }

      id = R.id.addGroup;
      LinearLayout addGroup = ViewBindings.findChildViewById(rootView, id);
      if (addGroup == null) {
        break missingId;
      }

      id = R.id.createGroup;
      LinearLayout createGroup = ViewBindings.findChildViewById(rootView, id);
      if (createGroup == null) {
        break missingId;
      }

      // This line is reached only when all three lookups succeed. The root must be a LinearLayout,
      // or the cast throws.
      return new LayoutAddActionBinding((LinearLayout) rootView, addFriend, addGroup, createGroup);
    }
    // The numeric id is turned into its resource name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
