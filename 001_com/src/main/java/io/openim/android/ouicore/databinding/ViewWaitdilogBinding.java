/*
 * Binds a LinearLayout wait dialog whose only named child is an AVLoadingIndicatorView spinner.
 * inflate builds R.layout.view_waitdilog detached, optionally adds it to the parent, and calls
 * bind. bind looks up the indicator by id and builds the holder only when it is found. Otherwise
 * it breaks out of the labelled block and throws NullPointerException naming the missing id.
 */
package io.openim.android.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

import io.openim.android.ouicore.R;

public final class ViewWaitdilogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView indicator;

  private ViewWaitdilogBinding(@NonNull LinearLayout rootView,
      @NonNull AVLoadingIndicatorView indicator) {
    this.rootView = rootView;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWaitdilogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWaitdilogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the dialog layout as the root passed to bind.
    View root = inflater.inflate(R.layout.view_waitdilog, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWaitdilogBinding bind(@NonNull View rootView) {
    // id holds the child that was looked up last, so a missing one is reported by name.
    int id;
    missingId: {
      id = R.id.indicator;
      // The found child must be an AVLoadingIndicatorView; a null result sends control to the
      // error path with id still set to R.id.indicator.
      AVLoadingIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ViewWaitdilogBinding((LinearLayout) rootView, indicator);
    }
    // Only the indicator lookup can fail, so the message always names R.id.indicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
