/*
 * Holds typed references to the avatar, nickname text and content frame of the left-hand ad
 * message layout. inflate builds the tree and hands it to bind. bind looks up the three views in a
 * fixed order and builds the binding only when it finds all of them; otherwise it throws and names
 * the first one it could not find. getRoot returns the outer FrameLayout, which callers place in
 * their own parent.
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
import io.openim.android.ouicore.widget.AvatarImage;

public final class LayoutMsgAdLeftBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarImage avatar;

  /**
   * The matching view in the layout must be a FrameLayout or a subclass, because the lookup result
   * is assigned to this type.
   */
  @NonNull
  public final FrameLayout content;

  @NonNull
  public final TextView nickName;

  private LayoutMsgAdLeftBinding(@NonNull FrameLayout rootView, @NonNull AvatarImage avatar,
      @NonNull FrameLayout content, @NonNull TextView nickName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.nickName = nickName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgAdLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgAdLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root the parent's layout params, while attachToRoot false
    // keeps the returned view the layout root.
    View root = inflater.inflate(R.layout.layout_msg_ad_left, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgAdLeftBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run avatar, content, nickName, and the first null breaks out with id still set
    // to that view. For example, a layout that has avatar and content but no nickName reports
    // nickName.
    missingId: {
      id = R.id.avatar;
      AvatarImage avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.nickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      // The cast needs the layout's outer element to be a FrameLayout.
      return new LayoutMsgAdLeftBinding((FrameLayout) rootView, avatar, content, nickName);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
