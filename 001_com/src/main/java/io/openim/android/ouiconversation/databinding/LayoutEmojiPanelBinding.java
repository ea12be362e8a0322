/*
 * Binds the layout_emoji_panel layout. This layout is inflated straight into a container the
 * caller supplies, so the binding's root is that container, typed as a plain View. The only
 * inflate method requires a parent, adds the layout's views into it, and then runs bind on the
 * parent. bind resolves seven descendants by id, including two RecyclerView grids and two tab
 * images, and throws with the name of the first missing id.
 */
package io.openim.android.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.openim.android.ouiconversation.R;

public final class LayoutEmojiPanelBinding implements ViewBinding {
  /**
   * This holds the container passed to inflate or bind, not a view created by this layout. getRoot
   * returns it unchanged.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final FrameLayout contentArea;

  @NonNull
  public final RecyclerView customEmojiGrid;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final RecyclerView emojiGrid;

  @NonNull
  public final ImageView tabCustom;

  @NonNull
  public final ImageView tabEmoji;

  private LayoutEmojiPanelBinding(@NonNull View rootView, @NonNull LinearLayout bottomBar,
      @NonNull FrameLayout contentArea, @NonNull RecyclerView customEmojiGrid,
      @NonNull ImageView deleteBtn, @NonNull RecyclerView emojiGrid, @NonNull ImageView tabCustom,
      @NonNull ImageView tabEmoji) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.contentArea = contentArea;
    this.customEmojiGrid = customEmojiGrid;
    this.deleteBtn = deleteBtn;
    this.emojiGrid = emojiGrid;
    this.tabCustom = tabCustom;
    this.tabEmoji = tabEmoji;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is only this overload, and it always needs a parent, because the layout's views are
   * added into it instead of being returned as a separate root.
   */
  @NonNull
  public static LayoutEmojiPanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflating, since binding happens against the parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, and bind then searches parent. If
    // parent already contains other views with these ids, a lookup can match one of those.
    inflater.inflate(R.layout.layout_emoji_panel, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutEmojiPanelBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from bottomBar to tabEmoji. id keeps the last one tried, so the error names the
    // first missing view.
    missingId: {
      id = R.id.bottomBar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.contentArea;
      FrameLayout contentArea = ViewBindings.findChildViewById(rootView, id);
      if (contentArea == null) {
        break missingId;
      }

      id = R.id.customEmojiGrid;
      RecyclerView customEmojiGrid = ViewBindings.findChildViewById(rootView, id);
      if (customEmojiGrid == null) {
        break missingId;
      }

      id = R.id.deleteBtn;
      ImageView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.emojiGrid;
      RecyclerView emojiGrid = ViewBindings.findChildViewById(rootView, id);
      if (emojiGrid == null) {
        break missingId;
      }

      id = R.id.tabCustom;
      ImageView tabCustom = ViewBindings.findChildViewById(rootView, id);
      if (tabCustom == null) {
        break missingId;
      }

      id = R.id.tabEmoji;
      ImageView tabEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tabEmoji == null) {
        break missingId;
      }

      // No cast is needed because the root is stored as a plain View. Any container type is
      // accepted.
      return new LayoutEmojiPanelBinding(rootView, bottomBar, contentArea, customEmojiGrid,
          deleteBtn, emojiGrid, tabCustom, tabEmoji);
    }
    // The numeric id is resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
