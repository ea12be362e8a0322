/*
 * Closes a Closeable and ignores null. Only IOException is swallowed, so runtime exceptions still
 * propagate.
 */
package com.pelvavik.plugin;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
