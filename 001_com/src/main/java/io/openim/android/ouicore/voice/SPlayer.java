package io.openim.android.ouicore.voice;

import android.content.Context;

import java.io.File;

/** The voice message player; audio it fetches is kept in the cache folder. */
public final class SPlayer {
    private static SPlayer instance;
    private final Context context;
    private String cacheDirPath;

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
}
