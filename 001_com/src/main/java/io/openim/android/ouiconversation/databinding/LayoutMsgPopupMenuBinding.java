/*
 * Binds a popup menu layout whose root is a LinearLayout and whose seven entries are each a
 * LinearLayout: add emoji, copy, delete, forward, multi-select, quote and revoke. The inflate
 * methods create the tree from the layout resource and pass it to bind, which finds each entry by
 * id in that order and only constructs the binding when all seven are present. A missing entry
 * ends the lookup with an exception naming it. The fields are final, so the binding always refers
 * to the views found at bind time.
 */
package io.openim.android.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.openim.android.ouiconversation.R;

public final class LayoutMsgPopupMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout menuAddEmoji;

  @NonNull
  public final LinearLayout menuCopy;

  @NonNull
  public final LinearLayout menuDelete;

  @NonNull
  public final LinearLayout menuForward;

  @NonNull
  public final LinearLayout menuMultiSelect;

  @NonNull
  public final LinearLayout menuQuote;

  @NonNull
  public final LinearLayout menuRevoke;

  private LayoutMsgPopupMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout menuAddEmoji, @NonNull LinearLayout menuCopy,
      @NonNull LinearLayout menuDelete, @NonNull LinearLayout menuForward,
      @NonNull LinearLayout menuMultiSelect, @NonNull LinearLayout menuQuote,
      @NonNull LinearLayout menuRevoke) {
    this.rootView = rootView;
    this.menuAddEmoji = menuAddEmoji;
    this.menuCopy = menuCopy;
    this.menuDelete = menuDelete;
    this.menuForward = menuForward;
    this.menuMultiSelect = menuMultiSelect;
    this.menuQuote = menuQuote;
    this.menuRevoke = menuRevoke;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgPopupMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving the caller to place the root, for
    // example in a popup window.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgPopupMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that adding to the parent happens only through the explicit
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_msg_popup_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgPopupMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup breaks out on null and skips the rest; for example, with menu_copy absent, id
    // holds R.id.menu_copy at the break and menu_delete through menu_revoke are never looked up.
    missingId: {
      // The resource ids use underscores while the fields use camel case, so menu_add_emoji is
      // stored in menuAddEmoji; renaming an id in the layout changes which R.id constant this code
      // must use.
      id = R.id.menu_add_emoji;
      LinearLayout menuAddEmoji = ViewBindings.findChildViewById(rootView, id);
      if (menuAddEmoji == null) {
        break missingId;
      }

      id = R.id.menu_copy;
      LinearLayout menuCopy = ViewBindings.findChildViewById(rootView, id);
      if (menuCopy == null) {
        break missingId;
      }

      id = R.id.menu_delete;
      LinearLayout menuDelete = ViewBindings.findChildViewById(rootView, id);
      if (menuDelete == null) {
        break missingId;
      }

      id = R.id.menu_forward;
      LinearLayout menuForward = ViewBindings.findChildViewById(rootView, id);
      if (menuForward == null) {
        break missingId;
      }

      id = R.id.menu_multi_select;
      LinearLayout menuMultiSelect = ViewBindings.findChildViewById(rootView, id);
      if (menuMultiSelect == null) {
        break missingId;
      }

      id = R.id.menu_quote;
      LinearLayout menuQuote = ViewBindings.findChildViewById(rootView, id);
      if (menuQuote == null) {
        break missingId;
      }

      id = R.id.menu_revoke;
      LinearLayout menuRevoke = ViewBindings.findChildViewById(rootView, id);
      if (menuRevoke == null) {
        break missingId;
      }

      // Reached only when all seven entries were found; the cast requires the root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new LayoutMsgPopupMenuBinding((LinearLayout) rootView, menuAddEmoji, menuCopy,
          menuDelete, menuForward, menuMultiSelect, menuQuote, menuRevoke);
    }
    // getResourceName converts the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no binding is ever returned with a missing menu entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
