/*
 * Template video event whose parse decodes, by event name, the progress, the play time or a
 * numeric playback status into fields that the dispatcher reads.
 */
package com.seldenix.ssp.ad.core.template;

import android.os.Bundle;

public final class TemplateVideoEvent extends TemplateEvent {
    public int errorCode = 0;
    public int playTime;
    public int progress = 0;
    public Status status = Status.UNKNOWN;

    public TemplateVideoEvent(String name, Bundle bundle) {
        super(name, bundle);
    }

    @Override
    public final void parse() {
        // The hash comparisons only narrow the candidates and the equals calls decide, so a name
        // that matches none leaves every field at its default.
        int hash = eventName.hashCode();
        if (hash == -1836947102) {
            if (eventName.equals("progressDidChange")) {
                this.progress = this.data.getInt("progress");
                return;
            }
            return;
        }
        if (hash == -1833237010) {
            if (eventName.equals("playTimeDidChange")) {
                this.playTime = this.data.getInt("time");
                return;
            }
            return;
        }
        if (hash == -1643948595) {
            // Nothing is read from the bundle for videoClick.
            eventName.equals("videoClick");
            return;
        }
        if (hash != 2070677821 || !eventName.equals("statusDidChange")) {
            return;
        }
        // Codes map 0 to UNKNOWN, 1 to READY, 2 to PLAYING, 3 to PAUSE, 4 to FINISH and 5 to
        // ERROR; any other code leaves status unchanged, which is UNKNOWN on a new event.
        int statusCode = this.data.getInt("status");
        if (statusCode == 0) {
            this.status = Status.UNKNOWN;
            return;
        }
        if (statusCode == 1) {
            this.status = Status.READY;
            return;
        }
        if (statusCode == 2) {
            this.status = Status.PLAYING;
            return;
        }
        if (statusCode == 3) {
            this.status = Status.PAUSE;
        } else if (statusCode == 4) {
            this.status = Status.FINISH;
        } else {
            if (statusCode != 5) {
                return;
            }
            this.status = Status.ERROR;
            // The error code is read only with status 5, so for every other status it stays 0.
            this.errorCode = this.data.getInt("errorCode");
        }
    }

    /**
     * The declaration order differs from the numeric codes, e.g. READY is code 1 but ordinal 3, so
     * ordinal() cannot stand in for the code.
     */
    public enum Status {
        UNKNOWN,
        PLAYING,
        PAUSE,
        READY,
        FINISH,
        ERROR
    }
}
