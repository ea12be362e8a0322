/*
 * Lets callers mute or unmute audio and set an integer volume.
 */
package com.seldenix.ssp.ad.aa;

public interface AudioController {

    public void setMuted(boolean muted);

    public void setVolume(int volume);
}
