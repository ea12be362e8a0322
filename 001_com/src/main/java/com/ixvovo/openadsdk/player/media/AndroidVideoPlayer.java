/*
 * Wraps android.media.MediaPlayer with its own PlayerState record. Each public control checks that
 * state first and returns quietly when the call is not allowed there. The constructor registers
 * this object for all MediaPlayer callbacks and creates a CallbackHandler whose messages drive a
 * 500 ms progress poll while playing. The expected order is setDataSource (INITIALIZED),
 * prepareAsync (PREPARING), the prepared callback (PREPARED, auto-starting by default), then
 * start, pause, seekTo and stop, with reset and release to tear down. Caught exceptions are logged
 * and passed to the error listener as PlayerError, and every state change goes to the state
 * listener.
 */
package com.ixvovo.openadsdk.player.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.view.Surface;

import com.ixvovo.openadsdk.download.util.CallbackHandler;
import com.ixvovo.openadsdk.log.LogUtil;
import com.ixvovo.openadsdk.player.PlayerError;

import java.util.Map;

/**
 * 基于原生 Android MediaPlayer 的视频播放SDK包装类
 */
public class AndroidVideoPlayer implements VideoPlayer, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnVideoSizeChangedListener, CallbackHandler.Callback {
    private static final String TAG = "InsightPlayer";


    private MediaPlayer mediaPlayer;
    /**
     * Mirrors the MediaPlayer state and changes only through setState, so the listener sees each
     * transition; it starts as IDLE.
     */
    private PlayerState state = PlayerState.IDLE;
    /**
     * Read in onPrepared: when true, playback starts as soon as preparation finishes.
     */
    private boolean autoStart = true;
    /**
     * Last volume that MediaPlayer accepted; getVolume returns this instead of querying the
     * player.
     */
    private float volume = 1.0f;
    private InfoListener infoListener;
    private ErrorListener errorListener;
    private ProgressListener progressListener;
    private VideoSizeListener videoSizeListener;
    private StateListener stateListener;
    /**
     * Latest buffered percentage as reported by onBufferingUpdate.
     */
    private int bufferPercent;
    /**
     * Stays null if MediaPlayer setup throws before it is created, which stopProgressUpdates
     * guards against.
     */
    private CallbackHandler handler = null;
    /**
     * Message code for the self-rescheduling progress poll.
     */
    private final static int MESSAGE_WHAT_PROGRESS = 100;
    /**
     * Set by the String setDataSource overloads only; the Uri overload leaves it unchanged.
     */
    private String dataSource;


    /**
     * Pausing also cancels the queued progress poll, so no position updates arrive while paused.
     */
    public void pause() {
        if (mediaPlayer == null || isStateNotIn(PlayerState.STARTED)) {
            // 只有当状态为start时可以pause
            return;
        }
        try {
            mediaPlayer.pause();
            setState(PlayerState.PAUSED);
            stopProgressUpdates();
        } catch (Exception e) {
            LogUtil.error(TAG, "pause failed", e);
            notifyError(e);
        }
    }

    public PlayerState getState() {
        return state;
    }

    /**
     * Stores the path before calling MediaPlayer, so dataSource holds it even when setDataSource
     * throws and the state is not advanced.
     */
    private void loadSource(String path) {
        if (mediaPlayer == null) {
            return;
        }
        try {
            this.dataSource = path;
            //设置视频路径
            mediaPlayer.setDataSource(path);
            setState(PlayerState.INITIALIZED);
        } catch (Exception e) {
            LogUtil.error(TAG, "setDataSource failed", e);
            notifyError(e);
        }
    }

    /**
     * Applies one level to both left and right channels. Failures are logged but not sent to the
     * error listener, and the stored volume then keeps its old value.
     */
    public void setVolume(float volume) {
        if (mediaPlayer == null) {
            return;
        }
        try {
            //音量调整
            mediaPlayer.setVolume(volume, volume);
            this.volume = volume;
        } catch (Exception e) {
            LogUtil.error(TAG, "setVolume failed", e);
        }
    }

    public void seekTo(long pos) {
        // Seeking is allowed only between preparation and stop or reset.
        if (mediaPlayer == null || isStateNotIn(PlayerState.PREPARED, PlayerState.STARTED, PlayerState.PAUSED, PlayerState.COMPLETED)) {
            return;
        }
        try {
            // From API 26, SEEK_CLOSEST seeks to the nearest frame instead of a sync frame; older
            // APIs take an int, so positions above Integer.MAX_VALUE ms overflow when cast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mediaPlayer.seekTo(pos, MediaPlayer.SEEK_CLOSEST);
            } else {
                mediaPlayer.seekTo((int) pos);
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "seekTo failed", e);
            notifyError(e);
        }
    }

    /**
     * 是否当初始化完毕后自动start播放
     */
    public void setAutoStart(boolean auto) {
        this.autoStart = auto;
    }

    /**
     * Passes the context, URI and request headers straight to MediaPlayer, with the same error
     * handling as loadSource.
     */
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        if (mediaPlayer == null) {
            return;
        }
        try {
            //设置视频路径
            mediaPlayer.setDataSource(context, uri, headers);
            setState(PlayerState.INITIALIZED);
        } catch (Exception e) {
            LogUtil.error(TAG, "setDataSource failed", e);
            notifyError(e);
        }
    }

    public void setDataSource(Context context, String uri) {
        loadSource(uri);
    }

    /**
     * Has no state check and no exception handling; the surface goes straight to MediaPlayer
     * whenever one exists.
     */
    public void setSurface(Surface surface) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    public void setInfoListener(InfoListener infoListener) {
        this.infoListener = infoListener;
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setVideoSizeListener(VideoSizeListener videoSizeListener) {
        this.videoSizeListener = videoSizeListener;
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * The listener is called synchronously on the caller's thread, after the field has been
     * updated.
     */
    private void setState(PlayerState state) {
        this.state = state;
        LogUtil.debug(TAG, "Player state changed: " + state.name());
        if (stateListener != null) {
            stateListener.onStateChanged(this, state);
        }
    }

    /**
     * Exceptions use -1 for both codes, and unlike onError this does not move the state to ERROR.
     */
    private void notifyError(Exception e) {
        if (errorListener != null) {
            errorListener.onError(this, new PlayerError(e.getMessage(), -1, -1));
        }
    }

    @Override
    public void setDataSource(String path) {
        loadSource(path);
    }

    public void setLooping(boolean looping) {
        if (mediaPlayer != null) {
            //设置重复播放
            mediaPlayer.setLooping(looping);
        }
    }

    /**
     * True when the current state matches none of the arguments, and also when none are given. For
     * example, in PAUSED, isStateNotIn(PREPARED, PAUSED) is false, so start proceeds.
     */
    private boolean isStateNotIn(PlayerState... states) {
        boolean isStateNotIn = true;
        PlayerState curState = getState();
        for (PlayerState state : states) {
            if (curState == state) {
                isStateNotIn = false;
                break;
            }
        }
        return isStateNotIn;
    }

    /**
     * If any setup step throws, release() frees a partly built MediaPlayer and nulls it, so the
     * methods that check for null return early from then on.
     */
    public AndroidVideoPlayer(boolean looping) {
        try {
            mediaPlayer = new MediaPlayer();
            //设置重复播放
            mediaPlayer.setLooping(looping);
            mediaPlayer.setScreenOnWhilePlaying(true);
            //异步准备
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            // The handler delivers its messages to handleMessage, which runs the progress poll.
            handler = new CallbackHandler(this);
            LogUtil.debug(TAG, "InsightPlayer initialized looping = " + looping);
        } catch (Exception e) {
            LogUtil.error(TAG, "Failed to initialize MediaPlayer", e);
            release();
        }
    }

    /**
     * Removes any queued poll before posting a new one, so only one poll chain runs. If no
     * progress listener is set at this moment, nothing is posted until the next start.
     */
    private void startProgressUpdates() {
        stopProgressUpdates();
        if (progressListener != null) {
            handler.sendEmptyMessage(MESSAGE_WHAT_PROGRESS);
        }
    }

    /**
     * Covers a constructor that failed before the handler was created.
     */
    private void stopProgressUpdates() {
        if (handler == null) {
            return;
        }
        handler.removeMessages(MESSAGE_WHAT_PROGRESS);
    }

    public boolean isLooping() {
        return mediaPlayer != null && mediaPlayer.isLooping();
    }

    /**
     * Polling stops before the release, and no method recreates mediaPlayer afterwards, so this
     * instance cannot be reused; END is set last.
     */
    public void release() {
        if (mediaPlayer == null) {
            return;
        }
        try {
            stopProgressUpdates();
            mediaPlayer.release();
            mediaPlayer = null;
            setState(PlayerState.END);
        } catch (Exception e) {
            LogUtil.error(TAG, "release failed", e);
        }
    }

    /**
     * Queries MediaPlayer directly instead of the recorded state; an IllegalStateException yields
     * false.
     */
    public boolean isPlaying() {
        if (mediaPlayer == null) {
            return false;
        }
        try {
            return mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /**
     * PREPARING is set before the call so listeners see it before onPrepared can fire. If
     * prepareAsync throws, the state stays at PREPARING.
     */
    public void prepareAsync() {
        if (mediaPlayer == null || isStateNotIn(PlayerState.INITIALIZED)) {
            return;
        }
        try {
            setState(PlayerState.PREPARING);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtil.error(TAG, "prepareAsync failed", e);
            notifyError(e);
        }
    }

    /**
     * Stays 1.0 until setVolume succeeds.
     */
    public float getVolume() {
        return volume;
    }


    /**
     * Returns 0 outside PREPARED, STARTED, PAUSED and COMPLETED, or if MediaPlayer throws;
     * otherwise the duration in milliseconds.
     */
    public long getDuration() {
        if (mediaPlayer == null || isStateNotIn(PlayerState.PREPARED, PlayerState.STARTED, PlayerState.PAUSED, PlayerState.COMPLETED)) {
            return 0;
        }
        int duration = 0;
        try {
            duration = mediaPlayer.getDuration();
        } catch (IllegalStateException e) {

        }
        return duration;
    }

    /**
     * Same state gate as getDuration; the int position in milliseconds is widened to long.
     */
    public long getCurrentPosition() {
        if (mediaPlayer == null || isStateNotIn(PlayerState.PREPARED, PlayerState.STARTED, PlayerState.PAUSED, PlayerState.COMPLETED)) {
            return 0;
        }
        int currentPositionL = 0;
        try {
            currentPositionL = mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
        }
        return currentPositionL;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        bufferPercent = percent;
    }

    /**
     * The null check drops callbacks that arrive after release. COMPLETED still allows seekTo and
     * stop, but start accepts only PREPARED or PAUSED, so it ignores calls made in this state.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (this.mediaPlayer == null) {
            return;
        }
        setState(PlayerState.COMPLETED);
        stopProgressUpdates();
    }

    /**
     * Returning true tells MediaPlayer the error was handled, so it does not also invoke
     * onCompletion; errors that arrive after release are swallowed the same way.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        if (this.mediaPlayer == null) {
            return true;
        }
        LogUtil.error(TAG, "MediaPlayer error: what=" + what + ", extra=" + extra);
        setState(PlayerState.ERROR);
        if (errorListener != null) {
            errorListener.onError(this, new PlayerError("playerError", what, extra));
        }
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // Only buffering start and end are forwarded. Every code returns false, so none is
        // reported as handled.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (infoListener != null) {
                    infoListener.onInfo(InfoType.BUFFERING_START);
                }
                return false;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (infoListener != null) {
                    infoListener.onInfo(InfoType.BUFFERING_END);
                }
                return false;
        }
        return false;
    }

    /**
     * Ignored after release. With autoStart on, start moves PREPARED to STARTED and begins polling
     * within this callback.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (this.mediaPlayer != null) {
            setState(PlayerState.PREPARED);
            if (autoStart) {
                start();
            }
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        // 执行seekTo()调用后, 完成处理的通知.
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        // 视频宽高改变通知
        if (videoSizeListener != null) {
            videoSizeListener.onVideoSizeChanged(this, width, height);
        }
    }


    /**
     * Once stopped, prepareAsync also refuses because it needs INITIALIZED, so playing again takes
     * reset and a new data source.
     */
    public void start() {
        if (mediaPlayer == null || isStateNotIn(PlayerState.PREPARED, PlayerState.PAUSED)) {
            //只有在prepared和paused状态下才可以调用start
            return;
        }
        try {
            mediaPlayer.start();
            setState(PlayerState.STARTED);
            startProgressUpdates();
        } catch (Exception e) {
            LogUtil.error(TAG, "start failed", e);
            notifyError(e);
        }
    }

    /**
     * Polling is cancelled only after the state has changed and been reported.
     */
    public void stop() {
        if (mediaPlayer == null || isStateNotIn(PlayerState.PREPARED, PlayerState.STARTED, PlayerState.PAUSED, PlayerState.COMPLETED)) {
            //只有在prepared、start、paused、completed状态下才可以调用stop
            return;
        }
        try {
            mediaPlayer.stop();
            setState(PlayerState.STOPPED);
            stopProgressUpdates();
        } catch (Exception e) {
            LogUtil.error(TAG, "stop failed", e);
            notifyError(e);
        }
    }



    @Override
    public void handleMessage(Message mes) {
        switch (mes.what) {
            case MESSAGE_WHAT_PROGRESS:
                if (mediaPlayer == null) {
                    break;
                }
                if (progressListener != null) {
                    long position = getCurrentPosition();
                    progressListener.onProgress((int) position);
                    handler.sendEmptyMessageDelayed(MESSAGE_WHAT_PROGRESS, 500);
                }
                break;
        }
    }

    /**
     * Returns to IDLE, so a new setDataSource is needed before prepareAsync will proceed; the
     * dataSource field is not cleared.
     */
    public void reset() {
        if (mediaPlayer == null) {
            return;
        }
        try {
            mediaPlayer.reset();
            setState(PlayerState.IDLE);
            stopProgressUpdates();
        } catch (Exception e) {
            LogUtil.error(TAG, "reset failed", e);
            notifyError(e);
        }
    }
}
