// Stand-in for FFmpegKit (com.arthenica.ffmpegkit): there is no FFmpeg here, so every run fails.
package com.arthenica.ffmpegkit;

public class FFmpegSession {

    private final String[] arguments;

    FFmpegSession(String[] arguments) {
        this.arguments = arguments;
    }

    public ReturnCode getReturnCode() {
        return new ReturnCode(1);
    }

    public String getFailStackTrace() {
        return "FFmpeg is not available in this build (arguments: " + String.join(" ", arguments) + ")";
    }
}
