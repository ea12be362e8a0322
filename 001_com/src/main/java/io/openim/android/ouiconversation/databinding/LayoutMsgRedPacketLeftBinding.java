/*
 * Binds the left-hand red packet message layout, holding references to six children: an avatar, a
 * content container, a nickname text view, the redPacketTitle and redPacketFooter text views and
 * the redPacketIcon image view. Both inflate methods pass the new tree to bind, which resolves
 * each child by id in a fixed order and builds the binding only if none is missing; otherwise it
 * throws with the missing view's resource name. All references are final and set once in the
 * private constructor.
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

public final class LayoutMsgRedPacketLeftBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarImage avatar;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView redPacketFooter;

  @NonNull
  public final ImageView redPacketIcon;

  @NonNull
  public final TextView redPacketTitle;

  private LayoutMsgRedPacketLeftBinding(@NonNull FrameLayout rootView,
      @NonNull AvatarImage avatar, @NonNull LinearLayout content, @NonNull TextView nickName,
      @NonNull TextView redPacketFooter, @NonNull ImageView redPacketIcon,
      @NonNull TextView redPacketTitle) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.nickName = nickName;
    this.redPacketFooter = redPacketFooter;
    this.redPacketIcon = redPacketIcon;
    this.redPacketTitle = redPacketTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgRedPacketLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the returned root carries no layout parameters from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgRedPacketLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters because attachToRoot is false; attaching, which
    // needs a non-null parent, happens just after.
    View root = inflater.inflate(R.layout.layout_msg_red_packet_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgRedPacketLeftBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first null; for example, if nickName is missing, id holds R.id.nickName
    // at the break and redPacketFooter, redPacketIcon and redPacketTitle are never looked up.
    missingId: {
      id = R.id.avatar;
      AvatarImage avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.nickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.redPacketFooter;
      TextView redPacketFooter = ViewBindings.findChildViewById(rootView, id);
      if (redPacketFooter == null) {
        break missingId;
      }

      // redPacketIcon is the only ImageView in this layout; the lookup returns it typed as the
      // target variable, so a view of another class under that id would fail with
      // ClassCastException.
      id = R.id.redPacketIcon;
      ImageView redPacketIcon = ViewBindings.findChildViewById(rootView, id);
      if (redPacketIcon == null) {
        break missingId;
      }

      id = R.id.redPacketTitle;
      TextView redPacketTitle = ViewBindings.findChildViewById(rootView, id);
      if (redPacketTitle == null) {
        break missingId;
      }

      // All six references are non-null here, and the FrameLayout cast is the last check before
      // the binding exists.
      return new LayoutMsgRedPacketLeftBinding((FrameLayout) rootView, avatar, content, nickName,
          redPacketFooter, redPacketIcon, redPacketTitle);
    }
    // The numeric id that failed is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No partially filled binding is ever returned; a missing view always ends in this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
