package io.openim.android.ouicore.voice;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;

/** The voice message player: plays one voice at a time. Its cache folder is made at start. */
public final class SPlayer {
    private static SPlayer instance;
    private final Context context;
    private String cacheDirPath;
    private MediaPlayer player;

    private SPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized void init(Context context) {
        if (instance == null) instance = new SPlayer(context);
    }

    public static synchronized SPlayer instance() {
        if (instance == null) throw new IllegalStateException("SPlayer.init has not run");
        return instance;
    }

    public void setCacheDirPath(String path) {
        cacheDirPath = path;
        File dir = new File(path);
        if (!dir.exists()) dir.mkdirs();
    }

    /** Plays a voice from its file or its address, stopping the one that plays. */
    public void play(String source) {
        stop();
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        try {
            mp.setDataSource(source);
            mp.setOnPreparedListener(MediaPlayer::start);
            mp.setOnCompletionListener(done -> stop());
            mp.prepareAsync();
        } catch (IOException | RuntimeException e) {
            stop();
        }
    }

    public void stop() {
        if (player == null) return;
        player.release();
        player = null;
    }
}
