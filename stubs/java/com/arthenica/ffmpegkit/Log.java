// Stand-in for FFmpegKit (com.arthenica.ffmpegkit): there is no FFmpeg here, so every run fails.
// One line of FFmpeg output (never produced here).
package com.arthenica.ffmpegkit;

public class Log {
}
