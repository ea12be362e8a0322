package com.pelvavik.plugin;

public class StringDecoder {
    /**
     * Returns its input. The plug-in's keys are stored encoded; no decoder is written here, so the
     * blank literals of ConfigKeys and AdConstants stay blank.
     */
    public static String decode(String encoded) {
        return encoded;
    }
}
