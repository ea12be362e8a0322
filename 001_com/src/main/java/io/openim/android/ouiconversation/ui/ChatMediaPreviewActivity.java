/*
 * Full-screen preview for chat images and videos built on the OpenImage library's activity:
 * getContentView inflates the layout and hands the base class its background, drag-to-close
 * layout, pager and pager container, while this class adds close and download buttons. Button
 * visibility is tracked in buttonsVisible and changed by taps on video pages, by touch start and
 * end, and by the hide and show hooks. A static flag set before launch decides whether the pager
 * is mirrored for that launch. Download checks the storage permission on older Android, then gives
 * the current page's item to the library's configured download helper and reports the result with
 * toasts.
 */
package io.openim.android.ouiconversation.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.flyjingfish.openimagelib.OpenImageActivity;
import com.flyjingfish.openimagelib.widget.TouchCloseLayout;

import io.openim.android.ouiconversation.R;
import io.openim.android.ouiconversation.widget.ExoVideoFragment;

public class ChatMediaPreviewActivity extends OpenImageActivity {

  /**
   * Matched in onRequestPermissionsResult to resume the download after the permission dialog.
   */
  private static final int PERMISSION_REQUEST_CODE = 200;
  private FrameLayout flTouchView;
  private ViewPager2 viewPager;
  private TouchCloseLayout rootLayout;
  private View vBg;
  private ImageView btnClose;
  private ImageView btnDownload;
  /**
   * Mirrors whether both buttons are shown; toggleButtons, touchHideMoreView and showMoreView keep
   * it in step.
   */
  private boolean buttonsVisible = true;
  /**
   * One-shot flag read and reset in onCreate; it defaults to true, so every launch mirrors the
   * pager unless setNextFlipSwipe(false) is called just before it.
   */
  private static boolean sNextFlipSwipe = true;

  public static void setNextFlipSwipe(boolean flip) {
    sNextFlipSwipe = flip;
  }

  @Nullable
  @Override
  public View getBgView() {
    return vBg;
  }

  @Override
  public TouchCloseLayout getTouchCloseLayout() {
    return rootLayout;
  }

  @Override
  public ViewPager2 getViewPager2() {
    return viewPager;
  }

  @Override
  public FrameLayout getViewPager2Container() {
    return flTouchView;
  }

  /**
   * Assigns the view fields read by the getters above and by onCreate, which uses viewPager right
   * after super.onCreate returns.
   */
  @Override
  public View getContentView() {
    View view =
        getLayoutInflater().inflate(R.layout.activity_chat_media_preview, null);
    // The layout root must be a TouchCloseLayout for this cast to succeed.
    rootLayout = (TouchCloseLayout) view;
    vBg = view.findViewById(R.id.v_bg);
    flTouchView = view.findViewById(R.id.fl_touch_view);
    viewPager = view.findViewById(R.id.view_pager);
    btnClose = view.findViewById(R.id.btn_close);
    btnDownload = view.findViewById(R.id.btn_download);
    btnClose.setOnClickListener(v -> close(false));
    btnDownload.setOnClickListener(v -> doDownload());
    return view;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Reading and then resetting makes a false value apply to this launch only.
    boolean flip = sNextFlipSwipe;
    sNextFlipSwipe = true;

    if (flip){
      // Scaling the pager by -1 reverses its swipe direction; each page is scaled by -1 again so
      // the two flips cancel and content shows unmirrored.
      viewPager.setScaleX(-1f);
      viewPager.setPageTransformer((page, position) -> page.setScaleX(-1f));
    }

    // A tap on a video page toggles the buttons and is forwarded to the fragment; a tap on any
    // other page closes the preview.
    addOnItemClickListener((fragment, openImageUrl, adapterPosition) -> {
      if (fragment instanceof ExoVideoFragment) {
        toggleButtons();
        ((ExoVideoFragment) fragment).onVideoAreaClicked();
      } else {
        close(false);
      }
    });
  }

  /**
   * Flips the shared state and applies it to both buttons, e.g. true becomes false and both go
   * GONE.
   */
  private void toggleButtons() {
    buttonsVisible = !buttonsVisible;
    int visibility = buttonsVisible ? View.VISIBLE : View.GONE;
    btnClose.setVisibility(visibility);
    btnDownload.setVisibility(visibility);
  }

  /**
   * Buttons hide while a drag gesture is in progress and come back when it ends.
   */
  @Override
  public void onStartTouch() {
    touchHideMoreView();
  }

  @Override
  public void onEndTouch() {
    showMoreView();
  }

  @Override
  public void touchHideMoreView() {
    super.touchHideMoreView();
    // Keeping the flag in step means the next tap on a video shows the buttons again.
    buttonsVisible = false;
    btnClose.setVisibility(View.GONE);
    btnDownload.setVisibility(View.GONE);
  }

  @Override
  public void showMoreView() {
    super.showMoreView();
    buttonsVisible = true;
    btnClose.setVisibility(View.VISIBLE);
    btnDownload.setVisibility(View.VISIBLE);
  }

  private void doDownload() {
    // Below Android 10 the WRITE_EXTERNAL_STORAGE permission is checked; if it is missing, it is
    // requested and the download resumes in onRequestPermissionsResult only if granted.
    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q &&
        androidx.core.content.ContextCompat.checkSelfPermission(this,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != android.content.pm.PackageManager.PERMISSION_GRANTED) {
      androidx.core.app.ActivityCompat.requestPermissions(this,
          new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE },
          PERMISSION_REQUEST_CODE);
      return;
    }
    performDownload();
  }

  private void performDownload() {
    com.flyjingfish.openimagelib.listener.DownloadMediaHelper helper =
        com.flyjingfish.openimagelib.OpenImageConfig.getInstance().getDownloadMediaHelper();
    // The helper comes from the global OpenImageConfig; when none is set, the user is told and
    // nothing is downloaded.
    if (helper == null) {
      android.widget.Toast.makeText(this, "下载功能未配置",
          android.widget.Toast.LENGTH_SHORT).show();
      return;
    }
    int currentItem = viewPager.getCurrentItem();
    // Guards the get below against a position outside the adapter's items; null data or a null
    // entry also ends silently.
    if (currentItem < 0 || currentItem >= openImageAdapter.getItemCount()) return;
    com.flyjingfish.openimagelib.beans.OpenImageUrl openImageUrl = null;
    if (openImageAdapter.getData() != null) {
      openImageUrl = openImageAdapter.getData().get(currentItem);
    }
    if (openImageUrl == null) return;

    android.widget.Toast.makeText(this, "开始下载...",
        android.widget.Toast.LENGTH_SHORT).show();
    // Success and failure toasts go through runOnUiThread so they show on the main thread
    // whichever thread the helper calls back on.
    helper.download(this, this, openImageUrl,
        new com.flyjingfish.openimagelib.listener.OnDownloadMediaListener() {
          @Override
          public void onDownloadStart(boolean isVideo) {
          }

          @Override
          public void onDownloadSuccess(String path) {
            runOnUiThread(() ->
                android.widget.Toast.makeText(ChatMediaPreviewActivity.this,
                    "已保存到: " + path, android.widget.Toast.LENGTH_SHORT).show());
          }

          @Override
          public void onDownloadFailed() {
            runOnUiThread(() ->
                android.widget.Toast.makeText(ChatMediaPreviewActivity.this,
                    "下载失败", android.widget.Toast.LENGTH_SHORT).show());
          }

          @Override
          public void onDownloadProgress(int progress) {
          }
        });
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == PERMISSION_REQUEST_CODE) {
      // An empty result array, as when the request is cancelled, counts as denied.
      if (grantResults.length > 0
          && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
        performDownload();
      } else {
        android.widget.Toast.makeText(this, "需要存储权限才能下载",
            android.widget.Toast.LENGTH_SHORT).show();
      }
    }
  }

}
