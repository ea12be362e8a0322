/*
 * Binds a message layout with six named children: an avatar, a content container, the mergerTitle,
 * mergerSummary and mergerFooter text views, and a nickname text view. The inflate methods build
 * the tree from the layout resource and hand it to bind, which looks up each child by id in a
 * fixed order and constructs the binding only when none is missing; otherwise it throws with the
 * missing view's resource name. All references are final and set once, and getRoot returns the
 * root passed to bind.
 */
package io.openim.android.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.openim.android.ouiconversation.R;
import io.openim.android.ouicore.widget.AvatarImage;

public final class LayoutMsgMergerLeftBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarImage avatar;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView mergerFooter;

  @NonNull
  public final TextView mergerSummary;

  @NonNull
  public final TextView mergerTitle;

  @NonNull
  public final TextView nickName;

  private LayoutMsgMergerLeftBinding(@NonNull FrameLayout rootView, @NonNull AvatarImage avatar,
      @NonNull LinearLayout content, @NonNull TextView mergerFooter,
      @NonNull TextView mergerSummary, @NonNull TextView mergerTitle, @NonNull TextView nickName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.mergerFooter = mergerFooter;
    this.mergerSummary = mergerSummary;
    this.mergerTitle = mergerTitle;
    this.nickName = nickName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgMergerLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root comes back detached and without parameters
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgMergerLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attachToRoot stays false and attaching, which
    // needs a non-null parent, is done explicitly afterwards.
    View root = inflater.inflate(R.layout.layout_msg_merger_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgMergerLeftBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup jumps straight past the constructor to the error code, with id still
    // holding the id that was being tried.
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

      id = R.id.mergerFooter;
      TextView mergerFooter = ViewBindings.findChildViewById(rootView, id);
      if (mergerFooter == null) {
        break missingId;
      }

      id = R.id.mergerSummary;
      TextView mergerSummary = ViewBindings.findChildViewById(rootView, id);
      if (mergerSummary == null) {
        break missingId;
      }

      id = R.id.mergerTitle;
      TextView mergerTitle = ViewBindings.findChildViewById(rootView, id);
      if (mergerTitle == null) {
        break missingId;
      }

      // nickName is checked last, so if both avatar and nickName were missing the error would name
      // avatar, the first absent view in this order.
      id = R.id.nickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast limits bind to a FrameLayout root,
      // matching the type getRoot returns.
      return new LayoutMsgMergerLeftBinding((FrameLayout) rootView, avatar, content, mergerFooter,
          mergerSummary, mergerTitle, nickName);
    }
    // The numeric id is converted to its resource name so the exception text says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
