/*
 * Wraps one inflated red-packet message row, laid out on the right with a send-state view, and
 * exposes its seven child views as typed fields. Callers get an instance either from inflate,
 * which builds the view tree from layout_msg_red_packet_right and hands it to bind, or from bind
 * directly on an existing tree. bind resolves every child by id before the constructor runs, so a
 * returned instance never holds a null field, and a missing child ends in an exception instead.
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

public final class LayoutMsgRedPacketRightBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, so callers get the row container through the
   * ViewBinding interface.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarImage avatar2;

  @NonNull
  public final LinearLayout content2;

  @NonNull
  public final TextView nickName2;

  @NonNull
  public final TextView redPacketFooter2;

  @NonNull
  public final ImageView redPacketIcon2;

  @NonNull
  public final TextView redPacketTitle2;

  @NonNull
  public final SendStateView sendState2;

  /**
   * Private, so the only way in is bind, which has already checked each argument against null.
   */
  private LayoutMsgRedPacketRightBinding(@NonNull FrameLayout rootView,
      @NonNull AvatarImage avatar2, @NonNull LinearLayout content2, @NonNull TextView nickName2,
      @NonNull TextView redPacketFooter2, @NonNull ImageView redPacketIcon2,
      @NonNull TextView redPacketTitle2, @NonNull SendStateView sendState2) {
    this.rootView = rootView;
    this.avatar2 = avatar2;
    this.content2 = content2;
    this.nickName2 = nickName2;
    this.redPacketFooter2 = redPacketFooter2;
    this.redPacketIcon2 = redPacketIcon2;
    this.redPacketTitle2 = redPacketTitle2;
    this.sendState2 = sendState2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgRedPacketRightBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflater has no parent layout params to apply to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgRedPacketRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the row root itself is returned and
    // added to the parent in the next step; passing parent still lets its layout params be
    // applied.
    View root = inflater.inflate(R.layout.layout_msg_red_packet_right, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgRedPacketRightBinding bind(@NonNull View rootView) {
    // Any missing required view leaves the block and reports the id that was not found.
    int id;
    missingId: {
      id = R.id.avatar2;
      AvatarImage avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.content2;
      LinearLayout content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.nickName2;
      TextView nickName2 = ViewBindings.findChildViewById(rootView, id);
      if (nickName2 == null) {
        break missingId;
      }

      id = R.id.redPacketFooter2;
      TextView redPacketFooter2 = ViewBindings.findChildViewById(rootView, id);
      if (redPacketFooter2 == null) {
        break missingId;
      }

      id = R.id.redPacketIcon2;
      ImageView redPacketIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (redPacketIcon2 == null) {
        break missingId;
      }

      id = R.id.redPacketTitle2;
      TextView redPacketTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (redPacketTitle2 == null) {
        break missingId;
      }

      id = R.id.sendState2;
      SendStateView sendState2 = ViewBindings.findChildViewById(rootView, id);
      if (sendState2 == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new LayoutMsgRedPacketRightBinding((FrameLayout) rootView, avatar2, content2, nickName2,
          redPacketFooter2, redPacketIcon2, redPacketTitle2, sendState2);
    }
    // id holds the last one tried, which is the first one found missing in the lookup order above;
    // for example, if nickName2 and sendState2 are both absent, only nickName2 is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
