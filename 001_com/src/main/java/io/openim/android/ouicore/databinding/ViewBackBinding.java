/*
 * Wraps a layout whose root is the back-arrow ImageView itself, so back and the root field hold
 * the same object. inflate builds the view from R.layout.view_back without attaching it, adds it
 * to the parent only on request, then passes it to bind. bind casts the root and throws
 * NullPointerException for a null view.
 */
package io.openim.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.openim.android.ouicore.R;

public final class ViewBackBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView back;

  private ViewBackBinding(@NonNull ImageView rootView, @NonNull ImageView back) {
    this.rootView = rootView;
    this.back = back;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding by hand makes the inflated view, not the parent, the root
    // that bind receives.
    View root = inflater.inflate(R.layout.view_back, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBackBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the ImageView, so no child lookup is done; a root of another type throws
    // ClassCastException.
    ImageView back = (ImageView) rootView;

    return new ViewBackBinding((ImageView) rootView, back);
  }
}
