package com.ixvovo.openadsdk.audiofocus;

import android.content.Context;
import android.media.AudioManager;

import com.ixvovo.openadsdk.player.media.VideoPlayer;

import java.lang.ref.WeakReference;

/**
 * Reacts to focus changes for one player. resumeOnFocus decides whether a focus gain restarts
 * playback.
 */
public class FocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
    private final WeakReference<Context> contextRef;
    private final FocusControl focusControl;
    private final VideoPlayer player;
    private boolean resumeOnFocus;

    public FocusChangeListener(WeakReference<Context> contextRef, FocusControl focusControl, VideoPlayer player) {
        this.contextRef = contextRef;
        this.focusControl = focusControl;
        this.player = player;
        // Starts true so the first focus gain starts a player that is not yet playing.
        this.resumeOnFocus = true;
    }

    /**
     * "audio" and stream 3 are Context.AUDIO_SERVICE and STREAM_MUSIC.
     */
    public float getVolumeRatio(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService("audio");
        int streamVolume = audioManager.getStreamVolume(3);
        int streamMaxVolume = audioManager.getStreamMaxVolume(3);
        float f11 = streamVolume * 1.0f;
        float f12 = streamMaxVolume;
        return f11 / f12;
    }

    @Override
    public void onAudioFocusChange(int i11) {
        if (player == null) {
            return;
        }
        // The context is held weakly, so once it is collected every focus change is ignored.
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        // 1 is AUDIOFOCUS_GAIN. The flag is cleared afterwards, so only a gain that follows a
        // transient pause restarts playback.
        if (1 == i11) {
            if (resumeOnFocus && !player.isPlaying()) {
                player.start();
            } else if (player.isPlaying()) {
                player.setVolume(getVolumeRatio(context));
            }
            resumeOnFocus = false;
            return;
        }
        // -3 is transient loss where ducking is allowed, so playback continues at 80% of the
        // ratio.
        if (-3 == i11) {
            player.setVolume(getVolumeRatio(context) * 0.8f);
            return;
        }

        // -1 is permanent loss: focus is given back and playback stops with no auto-resume. Other
        // codes are ignored.
        if (-2 != i11) {
            if (-1 == i11) {
                focusControl.abandonFocus();
                resumeOnFocus = false;
                player.stop();
                return;
            }
            return;
        }

        // -2 is transient loss. Pausing sets resumeOnFocus so the next gain restarts playback.
        if (player.isPlaying()) {
            resumeOnFocus = true;
            player.pause();
        }
    }
}
