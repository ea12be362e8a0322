/*
 * Wraps a one-view divider layout whose root is exposed both as the root and as divider, the same
 * object. inflate builds R.layout.view_dividing_line detached, adds it to the parent only when
 * asked, then calls bind. bind throws NullPointerException for a null view and otherwise accepts
 * any View.
 */
package io.openim.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.openim.android.ouicore.R;

public final class ViewDividingLineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View divider;

  private ViewDividingLineBinding(@NonNull View rootView, @NonNull View divider) {
    this.rootView = rootView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDividingLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDividingLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the divider as the returned root instead of the parent.
    View root = inflater.inflate(R.layout.view_dividing_line, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDividingLineBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No cast is made, so any root view type is accepted as the divider.
    View divider = rootView;

    return new ViewDividingLineBinding(rootView, divider);
  }
}
