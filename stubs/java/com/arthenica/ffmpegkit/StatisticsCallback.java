// Stand-in for FFmpegKit (com.arthenica.ffmpegkit): there is no FFmpeg here, so every run fails.
package com.arthenica.ffmpegkit;

public interface StatisticsCallback {

    void apply(Statistics statistics);
}
