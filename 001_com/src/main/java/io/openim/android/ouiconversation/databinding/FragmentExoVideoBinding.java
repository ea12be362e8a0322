/*
 * Binds the fragment_exo_video layout: a FrameLayout root holding nine child views for video
 * playback. These include a media3 PlayerView, two PhotoView cover images, a loading ProgressBar
 * and controls such as a SeekBar and a time label. The inflate overloads inflate detached, attach
 * only on request and then call bind. bind resolves the snake_case resource ids in a fixed order
 * and builds the binding only if all nine are found.
 */
package io.openim.android.ouiconversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.openimagelib.photoview.PhotoView;

import io.openim.android.ouiconversation.R;

public final class FragmentExoVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageView btnPlaySmall;

  @NonNull
  public final PhotoView coverImage;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ProgressBar loading;

  /**
   * The media3 view; this binding only holds the reference and sets no player on it.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final PhotoView smallCoverImage;

  @NonNull
  public final TextView tvTime;

  private FragmentExoVideoBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout bottomBar,
      @NonNull ImageView btnPlaySmall, @NonNull PhotoView coverImage, @NonNull ImageView ivCover,
      @NonNull ProgressBar loading, @NonNull PlayerView playerView, @NonNull SeekBar seekBar,
      @NonNull PhotoView smallCoverImage, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnPlaySmall = btnPlaySmall;
    this.coverImage = coverImage;
    this.ivCover = ivCover;
    this.loading = loading;
    this.playerView = playerView;
    this.seekBar = seekBar;
    this.smallCoverImage = smallCoverImage;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root.
   */
  @NonNull
  public static FragmentExoVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExoVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the FrameLayout root, which bind requires; attaching
    // happens afterwards if requested.
    View root = inflater.inflate(R.layout.fragment_exo_video, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExoVideoBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found
    int id;
    // Lookups run in the order written, and a failure breaks out with id holding that view's id.
    // For example, if player_view is absent, the first five views are found, the sixth fails and
    // the message names player_view.
    missingId: {
      // Resource ids here are snake_case, such as bottom_bar, while the fields use camelCase
      // names, such as bottomBar.
      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btn_play_small;
      ImageView btnPlaySmall = ViewBindings.findChildViewById(rootView, id);
      if (btnPlaySmall == null) {
        break missingId;
      }

      id = R.id.cover_image;
      // coverImage and smallCoverImage are PhotoView, not plain ImageView, so a layout holding
      // another view type under these ids fails the assignment with ClassCastException.
      PhotoView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.small_cover_image;
      PhotoView smallCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (smallCoverImage == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so the layout's root must be a FrameLayout or the cast
      // throws.
      return new FragmentExoVideoBinding((FrameLayout) rootView, bottomBar, btnPlaySmall,
          coverImage, ivCover, loading, playerView, seekBar, smallCoverImage, tvTime);
    }
    // The resource name makes the exception message readable instead of showing only a raw int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
