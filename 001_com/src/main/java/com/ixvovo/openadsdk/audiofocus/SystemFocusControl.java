/*
 * Requests and releases media audio focus through AudioManager, using AudioFocusRequest on Android
 * 8.0 (API 26) and later and the stream-based call below it. Focus changes go to a
 * FocusChangeListener that holds this object, so a permanent loss makes that listener call
 * abandonFocus here and stop the player. On API 26+ requestFocus must run before abandonFocus,
 * because only a stored request can be abandoned.
 */
package com.ixvovo.openadsdk.audiofocus;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import com.ixvovo.openadsdk.player.media.VideoPlayer;

import java.lang.ref.WeakReference;

public class SystemFocusControl implements FocusControl {
    private AudioAttributes audioAttributes;
    private AudioFocusRequest focusRequest;
    private AudioManager audioManager;
    private final AudioManager.OnAudioFocusChangeListener focusListener;
    private final Context context;
    private final VideoPlayer player;

    public SystemFocusControl(Context context, VideoPlayer player) {
        this.context = context;
        this.player = player;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Media usage with music content type, reused by every focus request built on API 26+.
        this.audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        focusListener = new FocusChangeListener(new WeakReference<>(context), this, player);
    }

    @Override
    public void requestFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A new request is built on each call and replaces the stored one, so abandonFocus
            // releases the most recent request.
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(audioAttributes)
                    .setAcceptsDelayedFocusGain(false)
                    .setOnAudioFocusChangeListener(focusListener)
                    .build();
            audioManager.requestAudioFocus(focusRequest);
        } else {
            // Before API 26 the listener itself identifies the focus holder, which is why
            // abandonFocus passes the same listener.
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    @Override
    public void abandonFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Still null if requestFocus never ran on this instance, in which case nothing is
            // released.
            if (focusRequest != null) {
                audioManager.abandonAudioFocusRequest(focusRequest);
            }
        } else {
            audioManager.abandonAudioFocus(focusListener);
        }
    }
}
