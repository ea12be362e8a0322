// Stand-in for FFmpegKit (com.arthenica.ffmpegkit): there is no FFmpeg here, so every run fails.
// Progress of a run (never produced here).
package com.arthenica.ffmpegkit;

public class Statistics {

    /** Media time processed so far, in milliseconds. */
    public double getTime() {
        return 0;
    }
}
