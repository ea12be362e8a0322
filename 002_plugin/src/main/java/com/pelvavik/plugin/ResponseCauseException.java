/*
 * IOException whose message is the given response cause appended to a fixed prefix.
 */
package com.pelvavik.plugin;

import java.io.IOException;

public class ResponseCauseException extends IOException {
    public ResponseCauseException(ResponseCause responseCause) {
        super("Error:cause-->" + responseCause);
    }
}
