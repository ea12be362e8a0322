/*
 * Binds the layout_conversation_action_popup layout: a LinearLayout root holding four TextView
 * actions. Callers either inflate the layout or pass an existing root to bind. bind resolves
 * cancelAction, deleteAction, muteAction and pinAction by id, in that order, and stops with a
 * NullPointerException that names the first one missing.
 */
package io.openim.android.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.openim.android.ouiconversation.R;

public final class LayoutConversationActionPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelAction;

  @NonNull
  public final TextView deleteAction;

  @NonNull
  public final TextView muteAction;

  @NonNull
  public final TextView pinAction;

  private LayoutConversationActionPopupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelAction, @NonNull TextView deleteAction, @NonNull TextView muteAction,
      @NonNull TextView pinAction) {
    this.rootView = rootView;
    this.cancelAction = cancelAction;
    this.deleteAction = deleteAction;
    this.muteAction = muteAction;
    this.pinAction = pinAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConversationActionPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent, so the popup root has no layout params from a
    // container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConversationActionPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. If attachToParent is true, the view is added
    // afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_conversation_action_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConversationActionPopupBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so when the block is exited early it still holds the id
    // that failed.
    missingId: {
      id = R.id.cancelAction;
      TextView cancelAction = ViewBindings.findChildViewById(rootView, id);
      if (cancelAction == null) {
        break missingId;
      }

      id = R.id.deleteAction;
      TextView deleteAction = ViewBindings.findChildViewById(rootView, id);
      if (deleteAction == null) {
        break missingId;
      }

      id = R.id.muteAction;
      TextView muteAction = ViewBindings.findChildViewById(rootView, id);
      if (muteAction == null) {
        break missingId;
      }

      id = R.id.pinAction;
      TextView pinAction = ViewBindings.findChildViewById(rootView, id);
      if (pinAction == null) {
        break missingId;
      }

      // This line is reached only after all four views are found. The root must be a LinearLayout
      // for the cast to succeed.
      return new LayoutConversationActionPopupBinding((LinearLayout) rootView, cancelAction,
          deleteAction, muteAction, pinAction);
    }
    // The exception message uses the resource name of the failed id, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
