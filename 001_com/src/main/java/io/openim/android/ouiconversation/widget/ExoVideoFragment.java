/*
 * Plays one video page inside a swipeable image/video viewer. The page shows a Glide-loaded cover
 * first, then an ExoPlayer with its own bottom bar: a play/pause button, a seek bar and an
 * elapsed/total time label. Playback starts only after the base class's enter transition has ended
 * and the cover load has reported back, and only once the fragment is resumed. Player listener
 * callbacks hide the spinner, swap the play/pause icon, drop the cover on the first rendered frame
 * and drive a 500 ms main-thread loop that syncs the seek bar and time text. Drag-to-close and
 * scale callbacks hide the player UI and restore it at full scale, and onDestroyView releases the
 * player.
 */
package io.openim.android.ouiconversation.widget;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.bumptech.glide.Glide;
import com.flyjingfish.openimagelib.BaseImageFragment;
import com.flyjingfish.openimagelib.beans.OpenImageUrl;
import com.flyjingfish.openimagelib.photoview.PhotoView;

import io.openim.android.ouiconversation.R;
import io.openim.android.ouicore.utils.L;

import java.io.File;

@OptIn(markerClass = UnstableApi.class)
public class ExoVideoFragment extends BaseImageFragment<ProgressBar> {
    private PlayerView playerView;
    private PhotoView coverImage;
    private PhotoView smallCoverImage;
    private View rootView;
    private ImageView btnPlaySmall;

    /**
     * Set by loadImageFinish; it is one of the two conditions play() waits for.
     */
    private boolean isLoadImageFinish;
    /**
     * Set once play() has started or scheduled playback, so later calls do nothing; onViewCreated
     * resets it for a new view.
     */
    private boolean isPlayed;
    private ImageView ivCover;
    /**
     * Becomes true on the first rendered frame; onTouchScale uses it to decide whether the cover
     * must still sit over the player.
     */
    private boolean firstFrameRendered;
    private ProgressBar loadingView;
    private View bottomBar;
    private TextView tvTime;
    private SeekBar seekBar;
    /**
     * Created in startPlay, and released and set to null in onDestroyView; code that can run
     * outside that window checks it for null.
     */
    private ExoPlayer exoPlayer;

    /**
     * Bound to the main looper, so the progress runnable updates views on the UI thread;
     * onDestroyView clears it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True while the user drags the seek bar, so the progress loop does not move the thumb under
     * the finger.
     */
    private boolean isSeeking;

    /**
     * Copies position and duration (in ms) into the seek bar and time label; the seek bar's max is
     * the duration, so its progress values are milliseconds too.
     */
    private final Runnable updateProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (exoPlayer != null && !isSeeking) {
                long position = exoPlayer.getCurrentPosition();
                long duration = exoPlayer.getDuration();
                // Skips the update until the player reports a positive duration, so the bar and
                // label are not drawn from an unknown length.
                if (duration > 0) {
                    seekBar.setMax((int) duration);
                    seekBar.setProgress((int) position);
                    tvTime.setText(formatTime(position) + " / " + formatTime(duration));
                }
            }
            // Reschedules itself every time, even when the player is null or paused; the loop
            // stops only when the handler's callbacks are removed.
            handler.postDelayed(this, 500);
        }
    };

    /**
     * Uses whole seconds, with minutes not wrapped into hours: 125500 ms gives 125 s, which prints
     * as "02:05", and 3725000 ms prints as "62:05".
     */
    private static String formatTime(long ms) {
        long seconds = ms / 1000;
        long minutes = seconds / 60;
        long remainingSeconds = seconds % 60;
        return String.format("%02d:%02d", minutes, remainingSeconds);
    }

    /**
     * Hides the player, the cover overlay and the bottom bar before handing the base class its
     * exit view, so only that view takes part in the closing animation.
     */
    @Override
    public View getExitImageView() {
        if (ivCover != null){
            ivCover.setVisibility(View.INVISIBLE);
        }
        if (playerView != null){
            playerView.setVisibility(View.GONE);
        }
        if (bottomBar != null) {
            bottomBar.setVisibility(View.GONE);
        }
        return super.getExitImageView();
    }

    @Override
    public View getItemClickableView() {
        return rootView;
    }

    @Override
    public PhotoView getPhotoView() {
        return coverImage;
    }

    @Override
    public PhotoView getSmallCoverImageView() {
        return smallCoverImage;
    }

    @Override
    public ProgressBar getLoadingView() {
        return loadingView;
    }

    /**
     * Marks the cover load as done whatever its outcome, then tries to start; the success flag is
     * not consulted.
     */
    @Override
    public void loadImageFinish(boolean isGlideImageSuccess) {
        isLoadImageFinish = true;
        play();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_exo_video, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Stops the progress loop first so it cannot run against views or a player that are being
        // torn down.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        if (exoPlayer != null) {
            exoPlayer.stop();
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (exoPlayer != null) {
            // Pausing only clears playWhenReady and keeps the loaded media; onResume sets it
            // again.
            exoPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void onTouchClose(float percentage) {
        // While the page is being dragged to close, the player, the cover and the controls are
        // hidden.
        super.onTouchClose(percentage);
        if (playerView != null){
            playerView.setVisibility(View.GONE);
        }
        if (ivCover != null){
            ivCover.setVisibility(View.INVISIBLE);
        }
        if (bottomBar != null) {
            bottomBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTouchScale(float percentage) {
        super.onTouchScale(percentage);
        // Any shrink below full size hides the controls.
        if (percentage < 1f) {
            if (bottomBar != null) {
                bottomBar.setVisibility(View.GONE);
            }
        }
        // Back at exactly full scale, and only if a player exists, the video and controls are
        // shown again; the cover stays visible only if no frame has been rendered yet.
        if (percentage == 1f) {
            if (playerView != null && exoPlayer != null) {
                playerView.setVisibility(View.VISIBLE);
                if (firstFrameRendered) {
                    if (ivCover != null){
                        ivCover.setVisibility(View.GONE);
                    }
                } else {
                    if (ivCover != null){
                        ivCover.setVisibility(View.VISIBLE);
                    }
                }
                bottomBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onTransitionEnd() {
        super.onTransitionEnd();
        // The transition ending is the other condition play() waits for; whichever of this and
        // loadImageFinish comes second actually starts playback.
        play();
    }

    /**
     * Needs the transition ended, the cover load reported and no earlier start. It starts at once
     * if the fragment is RESUMED; otherwise a one-shot observer starts it on the next ON_RESUME
     * and then removes itself.
     */
    private void play() {
        if (isTransitionEnd && isLoadImageFinish && !isPlayed) {
            if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                this.startPlay();
            } else {
                getLifecycle().addObserver(new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(@NonNull LifecycleOwner lifecycleOwner, @NonNull Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_RESUME) {
                            startPlay();
                            lifecycleOwner.getLifecycle().removeObserver(this);
                        }
                    }
                });
            }

            // Set even when the start is deferred, so repeated calls before resume cannot register
            // a second observer.
            isPlayed = true;
        }
    }

    private void startPlay() {
        // With no context, no item or an empty video URL it returns without creating a player, so
        // exoPlayer stays null and the null-checked controls do nothing.
        if (getContext() == null || openImageUrl == null) {
            return;
        }
        String path = openImageUrl.getVideoUrl();
        L.e("openIM-ExoVideoFragment", "开始播放视频");

        if (TextUtils.isEmpty(path)) {
            return;
        }

        // 处理本地路径
        if (!path.startsWith("http") && !path.startsWith("content://")) {
            File file = new File(path);
            path = Uri.fromFile(file).toString();
        }

        // 创建 ExoPlayer 实例
        exoPlayer = new ExoPlayer.Builder(requireContext()).build();
        // The cover overlay stays up until onRenderedFirstFrame hides it, while the viewer's own
        // preview images are hidden as soon as the player takes over.
        playerView.setPlayer(exoPlayer);
        playerView.setVisibility(View.VISIBLE);

        // 显示封面，隐藏预览图和缩略图
        if (ivCover != null){
            ivCover.setVisibility(View.VISIBLE);
        }
        if (coverImage != null){
            coverImage.setVisibility(View.INVISIBLE);
        }
        if (smallCoverImage != null){
            smallCoverImage.setVisibility(View.INVISIBLE);
        }
        bottomBar.setVisibility(View.VISIBLE);


        // 设置媒体源并开始播放
        MediaItem mediaItem = MediaItem.fromUri(path);
        exoPlayer.setMediaItem(mediaItem);
        // Media is set and prepared before playWhenReady, so playback begins as soon as the player
        // reaches READY.
        exoPlayer.prepare();
        exoPlayer.setPlayWhenReady(true);

        // 监听播放事件
        exoPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // On READY the loop is removed before it is posted, so later READY transitions,
                // such as after a seek or a rebuffer, do not stack several loops.
                if (playbackState == Player.STATE_READY) {
                    hideLoading(loadingView);
                    // 开始更新进度
                    handler.removeCallbacks(updateProgressRunnable);
                    handler.post(updateProgressRunnable);
                } else if (playbackState == Player.STATE_ENDED) {
                    // 播放结束，更新UI
                    updatePlayPauseUI();
                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                updatePlayPauseUI();
            }

            @Override
            public void onPlayerError(androidx.media3.common.PlaybackException error) {
                // On error the spinner is hidden and the icon falls back to the play state,
                // because the player is no longer playing.
                L.e("openIM-ExoVideoFragment", "播放错误: " + error.getMessage());
                hideLoading(loadingView);
                updatePlayPauseUI();
            }

            @Override
            public void onRenderedFirstFrame() {
                // The first frame marks the video as really visible; from then on the cover is no
                // longer needed.
                firstFrameRendered = true;
                if (ivCover != null) ivCover.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void showLoading(ProgressBar loadingView) {
        super.showLoading(loadingView);
        if (loadingView != null){
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading(ProgressBar loadingView) {
        super.hideLoading(loadingView);
        if (loadingView != null){
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The views are looked up before super.onViewCreated so the getters above return them, not
        // null, if the base class queries them during its own setup.
        playerView = view.findViewById(R.id.player_view);
        coverImage = view.findViewById(R.id.cover_image);
        smallCoverImage = view.findViewById(R.id.small_cover_image);
        ivCover = view.findViewById(R.id.iv_cover);
        loadingView = view.findViewById(R.id.loading);
        btnPlaySmall = view.findViewById(R.id.btn_play_small);
        bottomBar = view.findViewById(R.id.bottom_bar);
        tvTime = view.findViewById(R.id.tv_time);
        seekBar = view.findViewById(R.id.seek_bar);

        super.onViewCreated(view, savedInstanceState);

        // 加载封面
        if (openImageUrl != null) {
            // The cover goes into ivCover, the overlay kept above the player until the first
            // frame; a null or empty image URL leaves it blank.
            String imageUrl = openImageUrl.getImageUrl();
            if (imageUrl != null && !imageUrl.isEmpty()){
                Glide.with(this)
                        .load(imageUrl)
                        .dontAnimate()
                        .fitCenter()
                        .into(ivCover);
            }
        }

        // 隐藏ExoPlayer的默认控制器
        playerView.setUseController(false);

        // 点击视频区域：转交给根视图处理
        playerView.setOnClickListener(v -> rootView.performClick());

        // 播放/暂停按钮
        btnPlaySmall.setOnClickListener(v -> togglePlayPause());

        // SeekBar的touch事件处理（拖动时阻止父控件拦截事件）
        seekBar.setOnTouchListener((v, event) -> {
            // While a finger is down or moving on the seek bar, the parent is told not to
            // intercept, so a horizontal drag moves the thumb instead of paging. The flag is
            // released on UP or CANCEL.
            int action = event.getActionMasked();
            if (action == android.view.MotionEvent.ACTION_DOWN || action == android.view.MotionEvent.ACTION_MOVE) {
                if (v.getParent() != null) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
            } else if (action == android.view.MotionEvent.ACTION_UP || action == android.view.MotionEvent.ACTION_CANCEL) {
                if (v.getParent() != null) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            // Returning false lets the SeekBar still handle the touch itself.
            return false;
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the label, showing the drag target; programmatic updates
                // come from the progress loop, which already writes the label.
                if (fromUser && exoPlayer != null) {
                    // 拖动时实时更新时间显示
                    tvTime.setText(formatTime(progress) + " / " + formatTime(exoPlayer.getDuration()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The player is not seeked while dragging; only the label follows the thumb.
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeeking = false;
                if (exoPlayer != null) {
                    // The seek happens once, on release, to the thumb's position in milliseconds.
                    exoPlayer.seekTo(seekBar.getProgress());
                }
            }
        });

        // Resets the one-shot start guard so a recreated view can start playback again.
        isPlayed = false;
    }

    private void togglePlayPause() {
        if (exoPlayer == null) return;
        // A finished video is replayed from the start; otherwise the button toggles between pause
        // and play.
        if (exoPlayer.getPlaybackState() == Player.STATE_ENDED) {
            exoPlayer.seekTo(0);
            exoPlayer.play();
        } else if (exoPlayer.isPlaying()) {
            exoPlayer.pause();
        } else {
            exoPlayer.play();
        }
    }

    /**
     * Picks the icon from isPlaying, so buffering or ended states show the play icon.
     */
    private void updatePlayPauseUI() {
        if (exoPlayer == null || btnPlaySmall == null) return;
        if (exoPlayer.isPlaying()) {
            btnPlaySmall.setImageResource(R.drawable.icon_video_pause);
        } else {
            btnPlaySmall.setImageResource(R.drawable.icon_video_play);
        }
    }

    /**
     * Flips only the bottom bar; the player and cover are left unchanged.
     */
    private void toggleControlsVisibility() {
        controlsVisible = !controlsVisible;
        int visibility = controlsVisible ? View.VISIBLE : View.GONE;
        if (bottomBar != null) bottomBar.setVisibility(visibility);
    }

    /**
     * Starts as true, matching the bottom bar being shown when playback starts.
     */
    private boolean controlsVisible = true;

    /**
     * Once playback has ended, a tap on the video replays it; at any other time the tap shows or
     * hides the controls.
     */
    public void onVideoAreaClicked() {
        if (exoPlayer != null && exoPlayer.getPlaybackState() == Player.STATE_ENDED) {
            togglePlayPause();
        } else {
            toggleControlsVisibility();
        }
    }

}
