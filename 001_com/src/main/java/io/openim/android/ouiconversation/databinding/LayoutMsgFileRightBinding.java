/*
 * Holds typed references to the right-hand file message layout. It has the avatar, nickname, and
 * file bubble with icon, name and size of the left-hand version, plus a send-state view, and every
 * id ends in 2. inflate builds the tree and passes it to bind. bind resolves seven ids in order
 * and either builds the binding or throws, naming the first missing one. Because the field names
 * differ from the left-hand binding's, code that renders both sides needs separate branches for
 * each binding type.
 */
package io.openim.android.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.openim.android.ouiconversation.R;
import io.openim.android.ouiconversation.widget.SendStateView;
import io.openim.android.ouicore.widget.AvatarImage;

public final class LayoutMsgFileRightBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarImage avatar2;

  @NonNull
  public final LinearLayout fileBubble2;

  @NonNull
  public final ImageView fileIcon2;

  @NonNull
  public final TextView fileName2;

  @NonNull
  public final TextView fileSize2;

  @NonNull
  public final TextView nickName2;

  /**
   * This is the last id checked in bind, so a layout missing it still passes the six lookups
   * before it.
   */
  @NonNull
  public final SendStateView sendState2;

  private LayoutMsgFileRightBinding(@NonNull FrameLayout rootView, @NonNull AvatarImage avatar2,
      @NonNull LinearLayout fileBubble2, @NonNull ImageView fileIcon2,
      @NonNull TextView fileName2, @NonNull TextView fileSize2, @NonNull TextView nickName2,
      @NonNull SendStateView sendState2) {
    this.rootView = rootView;
    this.avatar2 = avatar2;
    this.fileBubble2 = fileBubble2;
    this.fileIcon2 = fileIcon2;
    this.fileName2 = fileName2;
    this.fileSize2 = fileSize2;
    this.nickName2 = nickName2;
    this.sendState2 = sendState2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgFileRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgFileRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives parent-based layout params and
    // returns the layout root itself.
    View root = inflater.inflate(R.layout.layout_msg_file_right, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgFileRightBinding bind(@NonNull View rootView) {
    int id;
    // The checks run avatar2, fileBubble2, fileIcon2, fileName2, fileSize2, nickName2, sendState2.
    // If rootView has no children, the first check fails and the message names avatar2. If only
    // sendState2 is absent, the first six pass and sendState2 is reported.
    missingId: {
      id = R.id.avatar2;
      AvatarImage avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.fileBubble2;
      LinearLayout fileBubble2 = ViewBindings.findChildViewById(rootView, id);
      if (fileBubble2 == null) {
        break missingId;
      }

      id = R.id.fileIcon2;
      ImageView fileIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon2 == null) {
        break missingId;
      }

      id = R.id.fileName2;
      TextView fileName2 = ViewBindings.findChildViewById(rootView, id);
      if (fileName2 == null) {
        break missingId;
      }

      id = R.id.fileSize2;
      TextView fileSize2 = ViewBindings.findChildViewById(rootView, id);
      if (fileSize2 == null) {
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

      // This is reached only when all seven lookups are non-null; the cast needs a FrameLayout
      // root.
      return new LayoutMsgFileRightBinding((FrameLayout) rootView, avatar2, fileBubble2, fileIcon2,
          fileName2, fileSize2, nickName2, sendState2);
    }
    // getResourceName turns the failed id into a name of the form package:id/entry, and that name
    // is added to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
