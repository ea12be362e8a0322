/*
 * Player contract covering data sources, asynchronous preparation, playback control, position and
 * duration queries, volume, and listener registration. The AndroidVideoPlayer implementation
 * expects setDataSource, then prepareAsync, then start, and quietly ignores controls called in
 * states that do not allow them.
 */
package com.ixvovo.openadsdk.player.media;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import java.util.Map;

public interface VideoPlayer {

    void pause();

    PlayerState getState();

    /**
     * Takes a position in milliseconds; below Android O it is cast to int.
     */
    void seekTo(long seekTo);

    void setDataSource(Context context, Uri uri, Map<String, String> headers);

    void setDataSource(Context context, String uri);

    void setSurface(Surface surface);

    void setInfoListener(InfoListener infoListener);

    void setErrorListener(ErrorListener errorListener);

    void setProgressListener(ProgressListener progressListener);

    void setVideoSizeListener(VideoSizeListener videoSizeListener);

    void setStateListener(StateListener stateListener);

    void setDataSource(String uri);

    void release();

    boolean isPlaying();

    void prepareAsync();

    long getCurrentPosition();

    long getDuration();

    boolean isLooping();

    void start();

    void stop();

    void setVolume(float volume);

    float getVolume();

}
