/*
 * Binds the outer message frame, which holds a selection checkbox, a notice text, a LinearLayout
 * and two ViewStubs for the left and right message variants. inflate builds the tree and passes it
 * to bind. bind requires all five child views and throws, naming the first one missing, if any
 * lookup fails. The stubs are exposed unexpanded, so the caller decides which side to inflate.
 */
package io.openim.android.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.openim.android.ouiconversation.R;

public final class LayoutMsgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox choose;

  /**
   * This refers to the ViewStub object itself. ViewStub.inflate removes the stub from the
   * hierarchy, so the view it creates cannot be reached through this field.
   */
  @NonNull
  public final ViewStub left;

  @NonNull
  public final TextView notice;

  @NonNull
  public final ViewStub right;

  /**
   * This is a child LinearLayout found by id, not the outer FrameLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout root;

  private LayoutMsgBinding(@NonNull FrameLayout rootView, @NonNull CheckBox choose,
      @NonNull ViewStub left, @NonNull TextView notice, @NonNull ViewStub right,
      @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.choose = choose;
    this.left = left;
    this.notice = notice;
    this.right = right;
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root the parent's layout params and still
    // returns the layout root.
    View root = inflater.inflate(R.layout.layout_msg, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.choose;
      CheckBox choose = ViewBindings.findChildViewById(rootView, id);
      if (choose == null) {
        break missingId;
      }

      // The lookup needs an unexpanded ViewStub with this id under rootView. It succeeds when bind
      // runs on a freshly inflated tree.
      id = R.id.left;
      ViewStub left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.notice;
      TextView notice = ViewBindings.findChildViewById(rootView, id);
      if (notice == null) {
        break missingId;
      }

      id = R.id.right;
      ViewStub right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.root;
      LinearLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      // The binding is built only when choose, left, notice, right and root have all been found.
      return new LayoutMsgBinding((FrameLayout) rootView, choose, left, notice, right, root);
    }
    // getResourceName turns the failed id into a name of the form package:id/entry for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
