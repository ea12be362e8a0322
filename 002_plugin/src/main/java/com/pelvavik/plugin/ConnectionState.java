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

    /**
     * Set to stop the connection's reads.
     */
    public volatile boolean interrupted;
    public final TaskRecord record = new TaskRecord();

    public boolean isInterrupted() {
        return interrupted;
    }

    /**
     * Keeps the error the connection ended with; an interrupt is no error.
     */
    public void onError(Exception e) {
        if (!(e instanceof InterruptSignal)) {
            setException(e instanceof IOException ? (IOException) e : new IOException(e));
        }
    }

    public TaskRecord getRecord() {
        return record;
    }
}
