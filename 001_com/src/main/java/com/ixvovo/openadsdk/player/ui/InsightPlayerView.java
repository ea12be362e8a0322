/*
 * Video surface for the ad templates: a full-size TextureView whose Surface is handed to a player
 * taken from PlayerManager. play() and the texture callbacks can come in either order, so
 * whichever runs second attaches the surface to the player. Playback calls are forwarded only once
 * a player exists. The mute flag is kept in the view, so a value set before play() is applied when
 * the player is created.
 */
package com.ixvovo.openadsdk.player.ui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.ixvovo.openadsdk.player.PlayerManager;
import com.ixvovo.openadsdk.player.media.AndroidVideoPlayer;
import com.ixvovo.openadsdk.player.media.StateListener;

/**
 * Video area of the templates: a TextureView fed by the shared player.
 */
public class InsightPlayerView extends FrameLayout implements TextureView.SurfaceTextureListener {

    /**
     * Null until play() receives a non-empty URL. Each play() replaces it with a new player from
     * PlayerManager.
     */
    private AndroidVideoPlayer player;
    private String videoUrl;
    private boolean mute;
    /**
     * Wraps the TextureView's SurfaceTexture while the texture is available. It is released and
     * set to null when the texture is destroyed.
     */
    private Surface surface;
    private StateListener stateListener;

    public InsightPlayerView(Context context) {
        this(context, null);
    }

    public InsightPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Prepares the video and starts it when ready. An empty url does nothing.
     */
    public void play(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        videoUrl = url;
        player = PlayerManager.getInstance().createPlayer();
        player.setStateListener(stateListener);
        // Volume is set before preparing, so a mute chosen before play() takes effect from the
        // start.
        player.setVolume(mute ? 0f : 1f);
        // If the texture is not ready yet, onSurfaceTextureAvailable attaches the surface later.
        if (surface != null) {
            player.setSurface(surface);
        }
        player.setDataSource(getContext(), url);
        player.prepareAsync();
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void resume() {
        // Checking isPlaying first avoids calling start again on a player that is already running.
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (player != null) {
            player.setVolume(mute ? 0f : 1f);
        }
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // A new Surface is created each time the texture becomes available, because
        // onSurfaceTextureDestroyed released the previous one.
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The surface is detached from the player before it is released, so the player is not left
        // holding a released surface.
        if (player != null) {
            player.setSurface(null);
        }
        if (surface != null) {
            surface.release();
        }
        surface = null;
        // Returning true tells TextureView that the framework may release the SurfaceTexture now.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
