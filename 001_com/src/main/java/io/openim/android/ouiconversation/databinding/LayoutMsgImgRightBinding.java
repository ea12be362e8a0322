/*
 * Wraps one inflated message layout and holds typed references to its eleven named child views, so
 * callers reach them without repeated id lookups. Both inflate methods build the view tree from
 * the layout resource and pass it to bind, which finds every required child by id and calls the
 * private constructor only once all eleven are present. bind can also be called directly on a tree
 * inflated elsewhere. The instance holds nothing beyond these final references, each set once in
 * the constructor, and getRoot returns the same root view that bind received.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.openim.android.ouiconversation.R;
import io.openim.android.ouiconversation.widget.SendStateView;
import io.openim.android.ouicore.widget.AvatarImage;
import io.openim.android.ouicore.widget.CirclePgBar;

public final class LayoutMsgImgRightBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarImage avatar2;

  @NonNull
  public final CirclePgBar circleBar2;

  @NonNull
  public final ImageView content2;

  @NonNull
  public final LinearLayout contentGroup2;

  @NonNull
  public final TextView duration2;

  @NonNull
  public final View mask2;

  @NonNull
  public final ConstraintLayout mediaContent2;

  @NonNull
  public final TextView nickName2;

  @NonNull
  public final ImageView playBtn2;

  @NonNull
  public final TextView readVanishNum2;

  @NonNull
  public final SendStateView sendState2;

  private LayoutMsgImgRightBinding(@NonNull FrameLayout rootView, @NonNull AvatarImage avatar2,
      @NonNull CirclePgBar circleBar2, @NonNull ImageView content2,
      @NonNull LinearLayout contentGroup2, @NonNull TextView duration2, @NonNull View mask2,
      @NonNull ConstraintLayout mediaContent2, @NonNull TextView nickName2,
      @NonNull ImageView playBtn2, @NonNull TextView readVanishNum2,
      @NonNull SendStateView sendState2) {
    this.rootView = rootView;
    this.avatar2 = avatar2;
    this.circleBar2 = circleBar2;
    this.content2 = content2;
    this.contentGroup2 = contentGroup2;
    this.duration2 = duration2;
    this.mask2 = mask2;
    this.mediaContent2 = mediaContent2;
    this.nickName2 = nickName2;
    this.playBtn2 = playBtn2;
    this.readVanishNum2 = readVanishNum2;
    this.sendState2 = sendState2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgImgRightBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means no container supplies layout parameters during
    // inflation, and the returned root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgImgRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes attachToRoot as false, so a given parent only supplies layout
    // parameters here; attaching happens separately below, and a true attachToParent needs a
    // non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.layout_msg_img_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgImgRightBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order listed and the first null breaks out of this block, skipping the
    // constructor; for example, if avatar2 and circleBar2 are found but content2 is not, id still
    // equals R.id.content2 at the break and the remaining ids are never tried.
    missingId: {
      id = R.id.avatar2;
      // ViewBindings.findChildViewById searches under rootView for the id and returns null when
      // nothing matches, which each null check below relies on.
      AvatarImage avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.circleBar2;
      CirclePgBar circleBar2 = ViewBindings.findChildViewById(rootView, id);
      if (circleBar2 == null) {
        break missingId;
      }

      id = R.id.content2;
      ImageView content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.contentGroup2;
      LinearLayout contentGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup2 == null) {
        break missingId;
      }

      id = R.id.duration2;
      TextView duration2 = ViewBindings.findChildViewById(rootView, id);
      if (duration2 == null) {
        break missingId;
      }

      id = R.id.mask2;
      View mask2 = ViewBindings.findChildViewById(rootView, id);
      if (mask2 == null) {
        break missingId;
      }

      id = R.id.mediaContent2;
      ConstraintLayout mediaContent2 = ViewBindings.findChildViewById(rootView, id);
      if (mediaContent2 == null) {
        break missingId;
      }

      id = R.id.nickName2;
      TextView nickName2 = ViewBindings.findChildViewById(rootView, id);
      if (nickName2 == null) {
        break missingId;
      }

      id = R.id.playBtn2;
      ImageView playBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (playBtn2 == null) {
        break missingId;
      }

      id = R.id.readVanishNum2;
      TextView readVanishNum2 = ViewBindings.findChildViewById(rootView, id);
      if (readVanishNum2 == null) {
        break missingId;
      }

      id = R.id.sendState2;
      SendStateView sendState2 = ViewBindings.findChildViewById(rootView, id);
      if (sendState2 == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast requires the inflated root to be
      // a FrameLayout, and any other root type throws ClassCastException here.
      return new LayoutMsgImgRightBinding((FrameLayout) rootView, avatar2, circleBar2, content2,
          contentGroup2, duration2, mask2, mediaContent2, nickName2, playBtn2, readVanishNum2,
          sendState2);
    }
    // getResourceName turns the numeric id into its full resource name, so the message identifies
    // the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException is thrown before any binding object exists, so callers never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
