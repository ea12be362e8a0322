/*
 * Plays a short check-in reward chime through a one-stream SoundPool, and only when the sample has
 * loaded and the phone's ringer, music and volume settings allow it. Each play first stops the
 * previous one, takes transient audio focus and schedules its own stop after 1.2 seconds.
 * stopPlayback cancels that timer, stops the stream and gives focus back, and release additionally
 * frees the pool.
 */
package com.renvivo.vshare.ui.checkin

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Handler
import android.os.Looper
import com.renvivo.vshare.R

internal class CheckInSoundPlayer(context: Context) {
    private val audioManager = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    // 用于延时停止播放并释放音频焦点。
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Focus-loss codes (permanent or transient) are negative, so any loss ends the chime at once.
     */
    private val focusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
            if (focusChange < 0) {
                stopPlayback()
            }
        }
    /**
     * If construction fails, the pool is null, soundId falls back to 0 and play never sounds.
     */
    private val soundPool = try {
            SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build()
                )
                .build()
        } catch (_: Throwable) {
            null
        }
    /**
     * Loading is asynchronous; isLoaded becomes true only when the listener reports status 0.
     */
    private val soundId = try {
            // 提示音资源位于 res/raw/sign_coin_reward 。
            soundPool?.setOnLoadCompleteListener { _, _, status ->
                isLoaded = status == 0
            }
            soundPool?.load(context.applicationContext, R.raw.sign_coin_reward, 1) ?: 0
        } catch (_: Throwable) {
            0
        }
    private var isLoaded = false
    private var streamId = 0
    private var hasAudioFocus = false
    // 在正式播放前再次检查手机是否允许声音。

    fun play() {
        // 先停掉上一轮尚未释放的播放和焦点。
        stopPlayback()
        try {
            val currentAudioManager = audioManager ?: return
            // Playback is skipped when the ringer is silent or on vibrate, other music is playing,
            // or music volume is 0.
            val canPlaySound = isLoaded &&
                currentAudioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL &&
                !currentAudioManager.isMusicActive &&
                currentAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0
            if (!canPlaySound) {
                return
            }

            val focusResult = currentAudioManager.requestAudioFocus(
                focusChangeListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
            )
            hasAudioFocus = focusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
            if (hasAudioFocus) {
                // SoundPool returns 0 when it cannot start a stream, and stopPlayback treats 0 as
                // nothing to stop.
                streamId = soundPool?.play(soundId, 0.45f, 0.45f, 1, 0, 1f) ?: 0
                mainHandler.postDelayed({ stopPlayback() }, 1_200L)
            }
        } catch (_: Throwable) {
            stopPlayback()
        }
    }

    fun release() {
        stopPlayback()
        isLoaded = false
        try {
            soundPool?.setOnLoadCompleteListener(null)
            soundPool?.release()
        } catch (_: Throwable) {
            // 释放异常直接忽略。
        }
    }

    fun stopPlayback() {
        // This clears every pending task on this handler, including the scheduled stop.
        mainHandler.removeCallbacksAndMessages(null)
        try {
            if (streamId != 0) {
                soundPool?.stop(streamId)
            }
        } catch (_: Throwable) {
            // 停止失败时忽略。
        }
        streamId = 0
        if (hasAudioFocus) {
            hasAudioFocus = false
            try {
                audioManager?.abandonAudioFocus(focusChangeListener)
            } catch (_: Throwable) {
                // 释放焦点失败时忽略。
            }
        }
    }
}
