/*
 * Binds one right-side voice message row: avatar, nickname, send-state view, animation image, two
 * linear containers and duration text. inflate produces the tree from layout_msg_voice_right and
 * passes its root to bind. bind resolves the seven children by id in a fixed order, throws on the
 * first missing one, and otherwise builds the binding with every field set. The instance keeps no
 * other state, so callers read the fields and getRoot directly.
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

public final class LayoutMsgVoiceRightBinding implements ViewBinding {
  /**
   * This is the same view object that getRoot returns; it is declared FrameLayout, so bind must
   * cast the root to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarImage avatar2;

  @NonNull
  public final TextView nickName2;

  @NonNull
  public final SendStateView sendState2;

  @NonNull
  public final ImageView voiceAnim2;

  @NonNull
  public final LinearLayout voiceBubble2;

  @NonNull
  public final LinearLayout voiceContent;

  @NonNull
  public final TextView voiceDuration2;

  /**
   * Private, so instances come only from bind, after each argument is known to be non-null.
   */
  private LayoutMsgVoiceRightBinding(@NonNull FrameLayout rootView, @NonNull AvatarImage avatar2,
      @NonNull TextView nickName2, @NonNull SendStateView sendState2,
      @NonNull ImageView voiceAnim2, @NonNull LinearLayout voiceBubble2,
      @NonNull LinearLayout voiceContent, @NonNull TextView voiceDuration2) {
    this.rootView = rootView;
    this.avatar2 = avatar2;
    this.nickName2 = nickName2;
    this.sendState2 = sendState2;
    this.voiceAnim2 = voiceAnim2;
    this.voiceBubble2 = voiceBubble2;
    this.voiceContent = voiceContent;
    this.voiceDuration2 = voiceDuration2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgVoiceRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgVoiceRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the row itself; when attachToParent is true the
    // code adds it to parent below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_msg_voice_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgVoiceRightBinding bind(@NonNull View rootView) {
    // Any missing required view leaves the block and reports the id that was not found.
    int id;
    // Seven lookups run here; for example, with avatar2 and nickName2 present and sendState2
    // absent, control breaks out on the third with id set to R.id.sendState2.
    missingId: {
      id = R.id.avatar2;
      AvatarImage avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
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

      id = R.id.voiceAnim2;
      ImageView voiceAnim2 = ViewBindings.findChildViewById(rootView, id);
      if (voiceAnim2 == null) {
        break missingId;
      }

      id = R.id.voiceBubble2;
      LinearLayout voiceBubble2 = ViewBindings.findChildViewById(rootView, id);
      if (voiceBubble2 == null) {
        break missingId;
      }

      id = R.id.voiceContent;
      LinearLayout voiceContent = ViewBindings.findChildViewById(rootView, id);
      if (voiceContent == null) {
        break missingId;
      }

      id = R.id.voiceDuration2;
      TextView voiceDuration2 = ViewBindings.findChildViewById(rootView, id);
      if (voiceDuration2 == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new LayoutMsgVoiceRightBinding((FrameLayout) rootView, avatar2, nickName2, sendState2,
          voiceAnim2, voiceBubble2, voiceContent, voiceDuration2);
    }
    // Reports only that first missing id, as a NullPointerException carrying its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
