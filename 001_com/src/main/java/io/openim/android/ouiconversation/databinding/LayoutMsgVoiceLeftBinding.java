/*
 * Binds one left-side voice message row, giving typed access to its avatar, nickname, animation
 * image, bubble and duration text. inflate builds the tree from layout_msg_voice_left and forwards
 * it to bind, which checks each of the five children against null before the private constructor
 * stores them. A missing child ends in an exception instead of a partly filled binding.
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

public final class LayoutMsgVoiceLeftBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarImage avatar;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final ImageView voiceAnim;

  @NonNull
  public final LinearLayout voiceBubble;

  @NonNull
  public final TextView voiceDuration;

  private LayoutMsgVoiceLeftBinding(@NonNull FrameLayout rootView, @NonNull AvatarImage avatar,
      @NonNull TextView nickName, @NonNull ImageView voiceAnim, @NonNull LinearLayout voiceBubble,
      @NonNull TextView voiceDuration) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.nickName = nickName;
    this.voiceAnim = voiceAnim;
    this.voiceBubble = voiceBubble;
    this.voiceDuration = voiceDuration;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgVoiceLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so root layout params from the layout file are not applied; the caller
    // attaches getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgVoiceLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so the returned view is the row root, then attaches it by hand when
    // asked; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.layout_msg_voice_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgVoiceLeftBinding bind(@NonNull View rootView) {
    // Any missing required view leaves the block and reports the id that was not found.
    int id;
    // The order here fixes which id is reported when several views are missing: avatar wins over
    // the four checked after it.
    missingId: {
      id = R.id.avatar;
      AvatarImage avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.nickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.voiceAnim;
      ImageView voiceAnim = ViewBindings.findChildViewById(rootView, id);
      if (voiceAnim == null) {
        break missingId;
      }

      id = R.id.voiceBubble;
      LinearLayout voiceBubble = ViewBindings.findChildViewById(rootView, id);
      if (voiceBubble == null) {
        break missingId;
      }

      id = R.id.voiceDuration;
      TextView voiceDuration = ViewBindings.findChildViewById(rootView, id);
      if (voiceDuration == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root; any other top-level view throws ClassCastException.
      return new LayoutMsgVoiceLeftBinding((FrameLayout) rootView, avatar, nickName, voiceAnim,
          voiceBubble, voiceDuration);
    }
    // Converts the failing id back to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
