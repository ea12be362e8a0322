/*
 * Holds typed references to the right-hand ad message layout. It has the same avatar, nickname and
 * content frame as the left-hand one, plus a send-state view, and every id ends in 2. inflate
 * builds the tree and passes it to bind. bind checks four ids in turn, builds the binding when all
 * four resolve, and otherwise throws with the name of the first missing id. Code that handles both
 * sides must use these suffixed fields, because the left binding's field names do not exist here.
 */
package io.openim.android.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.openim.android.ouiconversation.R;
import io.openim.android.ouiconversation.widget.SendStateView;
import io.openim.android.ouicore.widget.AvatarImage;

public final class LayoutMsgAdRightBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarImage avatar2;

  @NonNull
  public final FrameLayout content2;

  @NonNull
  public final TextView nickName2;

  /**
   * Of the two ad bindings, only this right-hand one exposes a SendStateView.
   */
  @NonNull
  public final SendStateView sendState2;

  private LayoutMsgAdRightBinding(@NonNull FrameLayout rootView, @NonNull AvatarImage avatar2,
      @NonNull FrameLayout content2, @NonNull TextView nickName2,
      @NonNull SendStateView sendState2) {
    this.rootView = rootView;
    this.avatar2 = avatar2;
    this.content2 = content2;
    this.nickName2 = nickName2;
    this.sendState2 = sendState2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgAdRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgAdRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root and not parent; attaching
    // happens in the next step.
    View root = inflater.inflate(R.layout.layout_msg_ad_right, parent, false);
    if (attachToParent) {
      // This call needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgAdRightBinding bind(@NonNull View rootView) {
    int id;
    // The order is avatar2, content2, nickName2, sendState2. If rootView has no children, nothing
    // can be found, so the first lookup fails and the message names avatar2.
    missingId: {
      id = R.id.avatar2;
      AvatarImage avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.content2;
      FrameLayout content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.nickName2;
      TextView nickName2 = ViewBindings.findChildViewById(rootView, id);
      if (nickName2 == null) {
        break missingId;
      }

      id = R.id.sendState2;
      SendStateView sendState2 = ViewBindings.findChildViewById(rootView, id);
      if (sendState2 == null) {
        break missingId;
      }

      // This is reached only after all four lookups have returned non-null views; the cast needs a
      // FrameLayout root.
      return new LayoutMsgAdRightBinding((FrameLayout) rootView, avatar2, content2, nickName2,
          sendState2);
    }
    // id still holds the failed lookup's id here, so the message names exactly one missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
