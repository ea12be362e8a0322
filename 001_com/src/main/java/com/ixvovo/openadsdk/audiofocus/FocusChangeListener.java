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

    public float getVolumeRatio(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return streamVolume * 1.0f / streamMaxVolume;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (player == null) {
            return;
        }
        // The context is held weakly, so once it is collected every focus change is ignored.
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        // The flag is cleared afterwards, so only a gain that follows a transient pause restarts
        // playback.
        if (AudioManager.AUDIOFOCUS_GAIN == focusChange) {
            if (resumeOnFocus && !player.isPlaying()) {
                player.start();
            } else if (player.isPlaying()) {
                player.setVolume(getVolumeRatio(context));
            }
            resumeOnFocus = false;
            return;
        }
        // Ducking is allowed, so playback continues at 80% of the ratio.
        if (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK == focusChange) {
            player.setVolume(getVolumeRatio(context) * 0.8f);
            return;
        }

        // On permanent loss focus is given back and playback stops with no auto-resume. Other
        // codes are ignored.
        if (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT != focusChange) {
            if (AudioManager.AUDIOFOCUS_LOSS == focusChange) {
                focusControl.abandonFocus();
                resumeOnFocus = false;
                player.stop();
                return;
            }
            return;
        }

        // Transient loss: pausing sets resumeOnFocus so the next gain restarts playback.
        if (player.isPlaying()) {
            resumeOnFocus = true;
            player.pause();
        }
    }
}
