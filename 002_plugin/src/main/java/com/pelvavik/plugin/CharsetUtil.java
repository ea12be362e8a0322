package com.pelvavik.plugin;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class CharsetUtil {
    /**
     * The one charset LineReader reads.
     */
    public static final Charset SUPPORTED = StandardCharsets.US_ASCII;
}
