/*
 * Ties one inflated contact-row layout to typed references for its avatar, badge, name,
 * last-message, time and status views. Callers either go through inflate, which always ends by
 * calling bind, or pass an existing row view straight to bind. bind looks up each child by id in a
 * fixed order and wraps the included badge view in its own binding. It fails with a
 * NullPointerException naming the first id it cannot find, so a caller gets either a complete
 * binding or none.
 */
package io.openim.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vanniktech.emoji.EmojiTextView;

import io.openim.android.ouicore.R;
import io.openim.android.ouicore.widget.AvatarImage;

/**
 * Keeps the root RelativeLayout private and exposes each found child as a public final field; the
 * constructor is private, so instances come only from bind.
 */
public final class LayoutContactItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarImage avatar;

  /**
   * Holds a nested binding over the included badge view rather than the raw view, so the badge's
   * own children are reachable through this field.
   */
  @NonNull
  public final ViewBadgeBinding badge;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final View expand;

  @NonNull
  public final EmojiTextView lastMsg;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final ImageView noDisturbIc;

  @NonNull
  public final View noDisturbTips;

  @NonNull
  public final ImageView setTop;

  @NonNull
  public final TextView time;

  private LayoutContactItemBinding(@NonNull RelativeLayout rootView, @NonNull AvatarImage avatar,
      @NonNull ViewBadgeBinding badge, @NonNull LinearLayout bottom, @NonNull View expand,
      @NonNull EmojiTextView lastMsg, @NonNull LinearLayout llRoot, @NonNull TextView nickName,
      @NonNull ImageView noDisturbIc, @NonNull View noDisturbTips, @NonNull ImageView setTop,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.badge = badge;
    this.bottom = bottom;
    this.expand = expand;
    this.lastMsg = lastMsg;
    this.llRoot = llRoot;
    this.nickName = nickName;
    this.noDisturbIc = noDisturbIc;
    this.noDisturbTips = noDisturbTips;
    this.setTop = setTop;
    this.time = time;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout parameters taken from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed while attaching is always false here, so the inflater can use parent for
    // the root's layout parameters and attaching is done by hand below; with attachToParent true,
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_contact_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a child is missing, the exception is thrown while the
    // row is already added to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutContactItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are absent the exception names the
      // earliest in this sequence, e.g. avatar before time.
      id = R.id.avatar;
      AvatarImage avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.badge;
      View badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }
      // Hands the found view to ViewBadgeBinding.bind; any failure there propagates as is and is
      // not reported as a missing badge id.
      ViewBadgeBinding badge1 = ViewBadgeBinding.bind(badge);

      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.expand;
      View expand = ViewBindings.findChildViewById(rootView, id);
      if (expand == null) {
        break missingId;
      }

      id = R.id.lastMsg;
      EmojiTextView lastMsg = ViewBindings.findChildViewById(rootView, id);
      if (lastMsg == null) {
        break missingId;
      }

      id = R.id.llRoot;
      LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.nickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.noDisturbIc;
      ImageView noDisturbIc = ViewBindings.findChildViewById(rootView, id);
      if (noDisturbIc == null) {
        break missingId;
      }

      id = R.id.noDisturbTips;
      View noDisturbTips = ViewBindings.findChildViewById(rootView, id);
      if (noDisturbTips == null) {
        break missingId;
      }

      id = R.id.setTop;
      ImageView setTop = ViewBindings.findChildViewById(rootView, id);
      if (setTop == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The cast expects rootView to be the layout's RelativeLayout; any other root type throws
      // ClassCastException here, after every lookup has succeeded.
      return new LayoutContactItemBinding((RelativeLayout) rootView, avatar, badge1, bottom, expand,
          lastMsg, llRoot, nickName, noDisturbIc, noDisturbTips, setTop, time);
    }
    // getResourceName turns the failed integer id into its full resource name for the message, so
    // an absent time view is reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
