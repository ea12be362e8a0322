/*
 * Holds typed references to the left-hand file message layout: avatar, nickname, and a file bubble
 * with an icon, name and size text. inflate creates the tree and hands it to bind. bind resolves
 * six ids in a fixed order, builds the binding when all six are present, and otherwise throws with
 * the first missing id. getRoot returns the outer FrameLayout for the caller to attach. The file
 * icon and texts are separate fields, so callers fill them directly without searching the bubble.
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
import io.openim.android.ouicore.widget.AvatarImage;

public final class LayoutMsgFileLeftBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarImage avatar;

  /**
   * The bubble is a LinearLayout in the layout; a view of any other type at this id would fail the
   * typed assignment in bind.
   */
  @NonNull
  public final LinearLayout fileBubble;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final TextView nickName;

  private LayoutMsgFileLeftBinding(@NonNull FrameLayout rootView, @NonNull AvatarImage avatar,
      @NonNull LinearLayout fileBubble, @NonNull ImageView fileIcon, @NonNull TextView fileName,
      @NonNull TextView fileSize, @NonNull TextView nickName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.fileBubble = fileBubble;
    this.fileIcon = fileIcon;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.nickName = nickName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgFileLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgFileLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value is the layout root; if attachToParent is true, the
    // code attaches it to parent by hand.
    View root = inflater.inflate(R.layout.layout_msg_file_left, parent, false);
    if (attachToParent) {
      // This step needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgFileLeftBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run avatar, fileBubble, fileIcon, fileName, fileSize, nickName. For example, if
    // only fileSize were absent, the first four would succeed, id would then hold R.id.fileSize,
    // and the break would report fileSize.
    missingId: {
      id = R.id.avatar;
      AvatarImage avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.fileBubble;
      LinearLayout fileBubble = ViewBindings.findChildViewById(rootView, id);
      if (fileBubble == null) {
        break missingId;
      }

      id = R.id.fileIcon;
      ImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.fileName;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.fileSize;
      TextView fileSize = ViewBindings.findChildViewById(rootView, id);
      if (fileSize == null) {
        break missingId;
      }

      id = R.id.nickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      // The binding is built only after all six views have resolved; the cast needs the layout's
      // root to be a FrameLayout.
      return new LayoutMsgFileLeftBinding((FrameLayout) rootView, avatar, fileBubble, fileIcon,
          fileName, fileSize, nickName);
    }
    // The name comes from whichever id was assigned last before the break, which is always the id
    // of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
