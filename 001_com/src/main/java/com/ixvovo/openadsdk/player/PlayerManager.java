/*
 * Process-wide holder that owns at most one AndroidVideoPlayer at a time. createPlayer tears down
 * the previous player before building the next one. A looping flag, stored separately, is applied
 * to each new player.
 */
package com.ixvovo.openadsdk.player;

import com.ixvovo.openadsdk.player.media.AndroidVideoPlayer;

public class PlayerManager {

    private AndroidVideoPlayer player;
    private boolean looping=false;

    /**
     * Releases any current player first, so two players never coexist here; looping goes to the
     * constructor and is then set again on the new instance.
     */
    public AndroidVideoPlayer createPlayer() {
        release();
        player = new AndroidVideoPlayer(looping);
        player.setLooping(looping);
        return player;
    }

    /**
     * Affects only players created afterwards; the current player keeps its looping setting.
     */
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    private PlayerManager() {
    }

    private static final PlayerManager instance = new PlayerManager();

    public static PlayerManager getInstance() {
        return instance;
    }


    /**
     * Runs stop, reset and release in that order, then drops the reference; with no player it does
     * nothing.
     */
    public void release() {

        try {
            if (player != null) {
                player.stop();
                player.reset();
                player.release();
                player = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
