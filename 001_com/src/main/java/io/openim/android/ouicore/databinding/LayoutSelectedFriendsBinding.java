/*
 * Binds the selected-friends layout to typed fields: three text views (content, selectNum,
 * submit), an ImageView and a nested LinearLayout, all under a root LinearLayout. Callers either
 * inflate the layout, optionally adding it to a parent, or hand an existing view to bind. Both
 * routes end in bind, which looks up the five children by id in declaration order. It throws a
 * NullPointerException with the resource name of the first one missing, so no binding is returned
 * with a null field.
 */
package io.openim.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.openim.android.ouicore.R;

public final class LayoutSelectedFriendsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView more2;

  @NonNull
  public final LinearLayout selectLy;

  @NonNull
  public final TextView selectNum;

  @NonNull
  public final TextView submit;

  private LayoutSelectedFriendsBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull ImageView more2, @NonNull LinearLayout selectLy, @NonNull TextView selectNum,
      @NonNull TextView submit) {
    this.rootView = rootView;
    this.content = content;
    this.more2 = more2;
    this.selectLy = selectLy;
    this.selectNum = selectNum;
    this.submit = submit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectedFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectedFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout parameters here; with attachToParent true and a null
    // parent, addView fails.
    View root = inflater.inflate(R.layout.layout_selected_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already attached when bind runs, so a missing child leaves it inside parent
    // while the exception propagates.
    return bind(root);
  }

  @NonNull
  public static LayoutSelectedFriendsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      // Five lookups run in the order content, more2, selectLy, selectNum, submit; if selectNum
      // and submit are both absent, the message names selectNum.
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.more2;
      ImageView more2 = ViewBindings.findChildViewById(rootView, id);
      if (more2 == null) {
        break missingId;
      }

      id = R.id.selectLy;
      LinearLayout selectLy = ViewBindings.findChildViewById(rootView, id);
      if (selectLy == null) {
        break missingId;
      }

      id = R.id.selectNum;
      TextView selectNum = ViewBindings.findChildViewById(rootView, id);
      if (selectNum == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root; any other root type throws ClassCastException after
      // every lookup succeeds.
      return new LayoutSelectedFriendsBinding((LinearLayout) rootView, content, more2, selectLy,
          selectNum, submit);
    }
    // id is the one whose lookup just failed; its full resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
