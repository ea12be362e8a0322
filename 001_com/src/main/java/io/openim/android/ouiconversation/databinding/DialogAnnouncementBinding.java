/*
 * Binds the dialog_announcement layout: a LinearLayout root with a content TextView, a close
 * TextView and a ScrollView. Both inflate overloads inflate with attachToRoot false, add the view
 * to the parent only if asked, and then call bind. bind looks up each child by id in a fixed order
 * and fails with a NullPointerException that names the first id it cannot find.
 */
package io.openim.android.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.openim.android.ouiconversation.R;

public final class DialogAnnouncementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView announcementContent;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final ScrollView scrollContent;

  private DialogAnnouncementBinding(@NonNull LinearLayout rootView,
      @NonNull TextView announcementContent, @NonNull TextView btnClose,
      @NonNull ScrollView scrollContent) {
    this.rootView = rootView;
    this.announcementContent = announcementContent;
    this.btnClose = btnClose;
    this.scrollContent = scrollContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself rather than the parent, so
    // bind gets the LinearLayout; attaching happens afterwards by addView.
    View root = inflater.inflate(R.layout.dialog_announcement, parent, false);
    if (attachToParent) {
      // parent is @Nullable, so passing attachToParent true with a null parent throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAnnouncementBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found
    int id;
    // A break leaves the block with id still set to the lookup that failed. For example, if
    // btnClose is missing, id is R.id.btnClose and the content view that was found is discarded.
    missingId: {
      id = R.id.announcementContent;
      TextView announcementContent = ViewBindings.findChildViewById(rootView, id);
      if (announcementContent == null) {
        break missingId;
      }

      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout with any other root type would throw
      // ClassCastException here.
      return new DialogAnnouncementBinding((LinearLayout) rootView, announcementContent, btnClose,
          scrollContent);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
