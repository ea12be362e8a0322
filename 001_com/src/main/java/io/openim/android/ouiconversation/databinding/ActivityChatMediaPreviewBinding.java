/*
 * Holds direct references to the views of activity_chat_media_preview, whose root is a
 * TouchCloseLayout. Both inflate overloads lead to bind. bind looks up each required child by id
 * in a fixed order and either builds the binding or throws an exception naming the first missing
 * id. There are no data variables and no rebinding, so the references never change once built.
 */
package io.openim.android.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.flyjingfish.openimagelib.widget.TouchCloseLayout;

import io.openim.android.ouiconversation.R;

/**
 * View binding for the layout activity_chat_media_preview.
 */
public final class ActivityChatMediaPreviewBinding implements ViewBinding {
  /**
   * Kept separately so getRoot can return it typed as TouchCloseLayout. bind casts the passed view
   * to that type.
   */
  @NonNull
  private final TouchCloseLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnDownload;

  @NonNull
  public final FrameLayout flTouchView;

  @NonNull
  public final View vBg;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityChatMediaPreviewBinding(@NonNull TouchCloseLayout rootView,
      @NonNull ImageView btnClose, @NonNull ImageView btnDownload,
      @NonNull FrameLayout flTouchView, @NonNull View vBg, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDownload = btnDownload;
    this.flTouchView = flTouchView;
    this.vBg = vBg;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public TouchCloseLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatMediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatMediaPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false even when attaching, so the returned view is the layout
    // root rather than parent. parent still supplies layout params, and addView attaches the root
    // afterwards. Passing attachToParent as true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_chat_media_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatMediaPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break leaves the id of the first
    // missing view. Example: if btn_download is absent, the block exits there and the exception
    // names btn_download's resource entry. vBg is looked up as a plain View.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_download;
      ImageView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.fl_touch_view;
      FrameLayout flTouchView = ViewBindings.findChildViewById(rootView, id);
      if (flTouchView == null) {
        break missingId;
      }

      id = R.id.v_bg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a TouchCloseLayout.
      return new ActivityChatMediaPreviewBinding((TouchCloseLayout) rootView, btnClose,
          btnDownload, flTouchView, vBg, viewPager);
    }
    // getResourceName gives the package:type/entry form of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
