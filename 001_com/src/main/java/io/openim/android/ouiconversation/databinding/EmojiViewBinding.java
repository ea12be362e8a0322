/*
 * Binds the emoji_view layout, which is inflated straight into a parent that the caller must
 * supply. That parent then serves as the binding's root. bind locates the divider view, the
 * ViewPager and the LinearLayout tab strip by id, in that order, and throws a NullPointerException
 * that names the first one missing.
 */
package io.openim.android.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import io.openim.android.ouiconversation.R;

public final class EmojiViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View emojiViewDivider;

  @NonNull
  public final ViewPager emojiViewPager;

  @NonNull
  public final LinearLayout emojiViewTab;

  private EmojiViewBinding(@NonNull View rootView, @NonNull View emojiViewDivider,
      @NonNull ViewPager emojiViewPager, @NonNull LinearLayout emojiViewTab) {
    this.rootView = rootView;
    this.emojiViewDivider = emojiViewDivider;
    this.emojiViewPager = emojiViewPager;
    this.emojiViewTab = emojiViewTab;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation does not stop a null at runtime, so this check fails early with a
    // message naming parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, and its return value is ignored;
    // binding then searches parent itself.
    inflater.inflate(R.layout.emoji_view, parent);
    return bind(parent);
  }

  @NonNull
  public static EmojiViewBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found
    int id;
    // When a lookup fails, the break leaves id set to that view's id, which becomes the exception
    // message.
    missingId: {
      id = R.id.emojiViewDivider;
      View emojiViewDivider = ViewBindings.findChildViewById(rootView, id);
      if (emojiViewDivider == null) {
        break missingId;
      }

      id = R.id.emojiViewPager;
      ViewPager emojiViewPager = ViewBindings.findChildViewById(rootView, id);
      if (emojiViewPager == null) {
        break missingId;
      }

      id = R.id.emojiViewTab;
      LinearLayout emojiViewTab = ViewBindings.findChildViewById(rootView, id);
      if (emojiViewTab == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, so any parent ViewGroup passed to inflate
      // is accepted.
      return new EmojiViewBinding(rootView, emojiViewDivider, emojiViewPager, emojiViewTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
