package com.pelvavik.plugin;

import java.io.IOException;

/**
 * A connection failure after which the connection is opened again.
 */
public class RetryException extends IOException {
    public RetryException(String message) {
        super(message);
    }
}
