package com.pelvavik.plugin;

import java.io.IOException;

/**
 * The state of one download connection and the error it ended with.
 */
public class ConnectionState {
    public final Object source;
    public IOException exception;

    public ConnectionState(Object source) {
        this.source = source;
    }

    public void setException(IOException exception) {
        this.exception = exception;
    }
}
