// Stand-in for FFmpegKit (com.arthenica.ffmpegkit): there is no FFmpeg here, so every run fails.
// A run ends at once with a non-zero return code, which callers treat as "keep the original".
package com.arthenica.ffmpegkit;

public final class FFmpegKit {

    private FFmpegKit() {
    }

    public static FFmpegSession executeWithArguments(String[] arguments) {
        return new FFmpegSession(arguments);
    }

    /** Reports completion on a background thread, like the library; no log or statistics come. */
    public static FFmpegSession executeWithArgumentsAsync(String[] arguments,
                                                         FFmpegSessionCompleteCallback completeCallback,
                                                         LogCallback logCallback,
                                                         StatisticsCallback statisticsCallback) {
        FFmpegSession session = new FFmpegSession(arguments);
        Thread thread = new Thread(() -> {
            if (completeCallback != null) {
                completeCallback.apply(session);
            }
        }, "ffmpegkit-stand-in");
        thread.setDaemon(true);
        thread.start();
        return session;
    }
}
