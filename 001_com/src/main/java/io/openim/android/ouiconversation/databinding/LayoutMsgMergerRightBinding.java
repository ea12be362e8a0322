/*
 * Binds the right-hand merger message layout, holding typed references to six children: an avatar,
 * a content container, the mergerTitle2, mergerSummary2 and mergerFooter2 text views, and a
 * SendStateView. Unlike the left-hand merger binding it has a send-state view and no nickname
 * view. Inflation goes through bind, which resolves every child by id in order and builds the
 * binding only if all six exist, otherwise throwing with the name of the first missing one. The
 * references are final and fixed at construction.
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
import io.openim.android.ouiconversation.widget.SendStateView;
import io.openim.android.ouicore.widget.AvatarImage;

public final class LayoutMsgMergerRightBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarImage avatar2;

  @NonNull
  public final LinearLayout content2;

  @NonNull
  public final TextView mergerFooter2;

  @NonNull
  public final TextView mergerSummary2;

  @NonNull
  public final TextView mergerTitle2;

  @NonNull
  public final SendStateView sendState2;

  private LayoutMsgMergerRightBinding(@NonNull FrameLayout rootView, @NonNull AvatarImage avatar2,
      @NonNull LinearLayout content2, @NonNull TextView mergerFooter2,
      @NonNull TextView mergerSummary2, @NonNull TextView mergerTitle2,
      @NonNull SendStateView sendState2) {
    this.rootView = rootView;
    this.avatar2 = avatar2;
    this.content2 = content2;
    this.mergerFooter2 = mergerFooter2;
    this.mergerSummary2 = mergerSummary2;
    this.mergerTitle2 = mergerTitle2;
    this.sendState2 = sendState2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgMergerRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the caller is responsible for
    // adding the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgMergerRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; when attachToParent is true the root is added to the parent by
    // hand, which requires the parent to be non-null.
    View root = inflater.inflate(R.layout.layout_msg_merger_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so a missing child still throws after the root has already
    // been added to the parent.
    return bind(root);
  }

  @NonNull
  public static LayoutMsgMergerRightBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block gives every lookup one exit; on a break, id still names the view that was
    // not found, and later lookups are skipped.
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

      id = R.id.mergerFooter2;
      TextView mergerFooter2 = ViewBindings.findChildViewById(rootView, id);
      if (mergerFooter2 == null) {
        break missingId;
      }

      id = R.id.mergerSummary2;
      TextView mergerSummary2 = ViewBindings.findChildViewById(rootView, id);
      if (mergerSummary2 == null) {
        break missingId;
      }

      id = R.id.mergerTitle2;
      TextView mergerTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (mergerTitle2 == null) {
        break missingId;
      }

      // sendState2 is looked up last, so it is only reported missing when the five earlier views
      // were all found.
      id = R.id.sendState2;
      SendStateView sendState2 = ViewBindings.findChildViewById(rootView, id);
      if (sendState2 == null) {
        break missingId;
      }

      // Every reference passed here has been checked non-null; the cast fails with
      // ClassCastException if the root is not a FrameLayout.
      return new LayoutMsgMergerRightBinding((FrameLayout) rootView, avatar2, content2,
          mergerFooter2, mergerSummary2, mergerTitle2, sendState2);
    }
    // The exception message carries the full resource name, not the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
