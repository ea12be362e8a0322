// Stand-in for FFmpegKit (com.arthenica.ffmpegkit): there is no FFmpeg here, so every run fails.
package com.arthenica.ffmpegkit;

public class ReturnCode {

    private final int value;

    public ReturnCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static boolean isSuccess(ReturnCode returnCode) {
        return returnCode != null && returnCode.value == 0;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
