/*
 * Holds typed references to the left-hand image message layout. Besides the avatar and nickname,
 * it gives access to the image, the group around it, a circular progress bar, a duration text, a
 * play button, a read-vanish count text and a send-state view. inflate builds the tree and passes
 * it to bind. bind resolves nine ids in a fixed order and builds the binding only when every one
 * is found; otherwise it throws with the first missing id. getRoot returns the outer FrameLayout
 * for the caller to attach.
 */
package io.openim.android.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.openim.android.ouiconversation.R;
import io.openim.android.ouiconversation.widget.SendStateView;
import io.openim.android.ouicore.widget.AvatarImage;
import io.openim.android.ouicore.widget.CirclePgBar;

public final class LayoutMsgImgLeftBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarImage avatar;

  /**
   * This is a CirclePgBar from the shared widget package, and the layout must use that type at
   * this id.
   */
  @NonNull
  public final CirclePgBar circleBar;

  /**
   * Unlike the ad layouts, where content is a FrameLayout, here content is an ImageView, so code
   * that shares logic across bindings must not treat the two content fields as the same type.
   */
  @NonNull
  public final ImageView content;

  /**
   * This is a ConstraintLayout from AndroidX, so the layout must use that class or a subclass at
   * this id.
   */
  @NonNull
  public final ConstraintLayout contentGroup;

  @NonNull
  public final TextView durationLeft;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final ImageView playBtn;

  @NonNull
  public final TextView readVanishNum;

  /**
   * The field is named sendState without a suffix, as it stands in this left-hand layout.
   */
  @NonNull
  public final SendStateView sendState;

  private LayoutMsgImgLeftBinding(@NonNull FrameLayout rootView, @NonNull AvatarImage avatar,
      @NonNull CirclePgBar circleBar, @NonNull ImageView content,
      @NonNull ConstraintLayout contentGroup, @NonNull TextView durationLeft,
      @NonNull TextView nickName, @NonNull ImageView playBtn, @NonNull TextView readVanishNum,
      @NonNull SendStateView sendState) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.circleBar = circleBar;
    this.content = content;
    this.contentGroup = contentGroup;
    this.durationLeft = durationLeft;
    this.nickName = nickName;
    this.playBtn = playBtn;
    this.readVanishNum = readVanishNum;
    this.sendState = sendState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgImgLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgImgLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root; any attaching happens below.
    View root = inflater.inflate(R.layout.layout_msg_img_left, parent, false);
    if (attachToParent) {
      // This call needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgImgLeftBinding bind(@NonNull View rootView) {
    int id;
    // The order is avatar, circleBar, content, contentGroup, durationLeft, nickName, playBtn,
    // readVanishNum, sendState. For example, a layout that lacks both playBtn and sendState fails
    // at playBtn first, so playBtn is the only name in the exception.
    missingId: {
      id = R.id.avatar;
      AvatarImage avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.circleBar;
      CirclePgBar circleBar = ViewBindings.findChildViewById(rootView, id);
      if (circleBar == null) {
        break missingId;
      }

      id = R.id.content;
      ImageView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contentGroup;
      ConstraintLayout contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.durationLeft;
      TextView durationLeft = ViewBindings.findChildViewById(rootView, id);
      if (durationLeft == null) {
        break missingId;
      }

      id = R.id.nickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.playBtn;
      ImageView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.readVanishNum;
      TextView readVanishNum = ViewBindings.findChildViewById(rootView, id);
      if (readVanishNum == null) {
        break missingId;
      }

      id = R.id.sendState;
      SendStateView sendState = ViewBindings.findChildViewById(rootView, id);
      if (sendState == null) {
        break missingId;
      }

      // The binding is built only after all nine lookups have returned views; the cast needs the
      // outer element to be a FrameLayout.
      return new LayoutMsgImgLeftBinding((FrameLayout) rootView, avatar, circleBar, content,
          contentGroup, durationLeft, nickName, playBtn, readVanishNum, sendState);
    }
    // id still holds the failed lookup's id here, and getResourceName gives it as package:id/entry
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
