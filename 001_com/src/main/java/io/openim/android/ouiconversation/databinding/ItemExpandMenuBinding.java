/*
 * Binds the item_expand_menu layout: a LinearLayout root holding one RadioButton with id menu. The
 * inflate overloads inflate detached, add the view to the parent only on request and then call
 * bind. bind finds the RadioButton by id and throws a NullPointerException with its resource name
 * if it is absent.
 */
package io.openim.android.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.openim.android.ouiconversation.R;

public final class ItemExpandMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton menu;

  private ItemExpandMenuBinding(@NonNull LinearLayout rootView, @NonNull RadioButton menu) {
    this.rootView = rootView;
    this.menu = menu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpandMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpandMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the LinearLayout root that bind needs; attaching
    // is left to addView.
    View root = inflater.inflate(R.layout.item_expand_menu, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpandMenuBinding bind(@NonNull View rootView) {
    // id holds the view id that could not be found
    int id;
    // With only one lookup, a break always leaves id set to R.id.menu.
    missingId: {
      id = R.id.menu;
      RadioButton menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemExpandMenuBinding((LinearLayout) rootView, menu);
    }
    // Converts the id to its resource name, so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
