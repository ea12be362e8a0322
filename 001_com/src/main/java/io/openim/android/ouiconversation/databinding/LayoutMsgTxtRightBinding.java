/*
 * Binds one right-side text message row, with eleven typed child views, including a content
 * container, a download view, a quote area and a send-state view that the left-side row lacks. The
 * two entry points meet in bind. inflate builds the tree from layout_msg_txt_right and optionally
 * adds it to a parent, then bind finds each child by id, throws on the first one absent, and
 * otherwise passes them all to the private constructor. The fields are final and set once, so a
 * binding stays tied to the tree it was built from.
 */
package io.openim.android.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vanniktech.emoji.EmojiTextView;

import io.openim.android.ouiconversation.R;
import io.openim.android.ouiconversation.widget.SendStateView;
import io.openim.android.ouicore.widget.AvatarImage;
import io.openim.android.ouicore.widget.FileDownloadView;

public final class LayoutMsgTxtRightBinding implements ViewBinding {
  /**
   * Held as FrameLayout, matching the cast in bind and the return type of getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarImage avatar2;

  @NonNull
  public final EmojiTextView content2;

  @NonNull
  public final LinearLayout contentLy;

  @NonNull
  public final FileDownloadView downloadView;

  @NonNull
  public final TextView nickName2;

  @NonNull
  public final ImageView picture2;

  @NonNull
  public final RelativeLayout playBtn2;

  @NonNull
  public final TextView quoteContent2;

  @NonNull
  public final LinearLayout quoteLy2;

  @NonNull
  public final TextView readVanishNum2;

  @NonNull
  public final SendStateView sendState2;

  /**
   * Arguments arrive in the same order that bind resolves them, and all have passed its null
   * checks.
   */
  private LayoutMsgTxtRightBinding(@NonNull FrameLayout rootView, @NonNull AvatarImage avatar2,
      @NonNull EmojiTextView content2, @NonNull LinearLayout contentLy,
      @NonNull FileDownloadView downloadView, @NonNull TextView nickName2,
      @NonNull ImageView picture2, @NonNull RelativeLayout playBtn2,
      @NonNull TextView quoteContent2, @NonNull LinearLayout quoteLy2,
      @NonNull TextView readVanishNum2, @NonNull SendStateView sendState2) {
    this.rootView = rootView;
    this.avatar2 = avatar2;
    this.content2 = content2;
    this.contentLy = contentLy;
    this.downloadView = downloadView;
    this.nickName2 = nickName2;
    this.picture2 = picture2;
    this.playBtn2 = playBtn2;
    this.quoteContent2 = quoteContent2;
    this.quoteLy2 = quoteLy2;
    this.readVanishNum2 = readVanishNum2;
    this.sendState2 = sendState2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgTxtRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgTxtRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent's layout params shape the root
    // without adding it; the branch below does the adding, so the root, not the parent, reaches
    // bind.
    View root = inflater.inflate(R.layout.layout_msg_txt_right, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgTxtRightBinding bind(@NonNull View rootView) {
    // Any missing required view leaves the block and reports the id that was not found.
    int id;
    // Eleven lookups run in declaration order; once an earlier view is missing, no later view is
    // searched.
    missingId: {
      id = R.id.avatar2;
      AvatarImage avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.content2;
      // The declared class must match the view found; a view of another class makes this
      // assignment throw ClassCastException rather than break to the label.
      EmojiTextView content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.contentLy;
      LinearLayout contentLy = ViewBindings.findChildViewById(rootView, id);
      if (contentLy == null) {
        break missingId;
      }

      id = R.id.downloadView;
      FileDownloadView downloadView = ViewBindings.findChildViewById(rootView, id);
      if (downloadView == null) {
        break missingId;
      }

      id = R.id.nickName2;
      TextView nickName2 = ViewBindings.findChildViewById(rootView, id);
      if (nickName2 == null) {
        break missingId;
      }

      id = R.id.picture2;
      ImageView picture2 = ViewBindings.findChildViewById(rootView, id);
      if (picture2 == null) {
        break missingId;
      }

      id = R.id.playBtn2;
      RelativeLayout playBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (playBtn2 == null) {
        break missingId;
      }

      id = R.id.quoteContent2;
      TextView quoteContent2 = ViewBindings.findChildViewById(rootView, id);
      if (quoteContent2 == null) {
        break missingId;
      }

      id = R.id.quoteLy2;
      LinearLayout quoteLy2 = ViewBindings.findChildViewById(rootView, id);
      if (quoteLy2 == null) {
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

      // The root cast fails with ClassCastException if the layout's top view is not a FrameLayout.
      return new LayoutMsgTxtRightBinding((FrameLayout) rootView, avatar2, content2, contentLy,
          downloadView, nickName2, picture2, playBtn2, quoteContent2, quoteLy2, readVanishNum2,
          sendState2);
    }
    // For example, with contentLy present but downloadView absent, id still equals
    // R.id.downloadView here, so that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
