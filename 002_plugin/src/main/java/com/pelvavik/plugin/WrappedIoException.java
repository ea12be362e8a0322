/*
 * A ConnectionState built with a null argument whose stored exception is the given IOException.
 */
package com.pelvavik.plugin;

import java.io.IOException;

public class WrappedIoException extends ConnectionState {
    public WrappedIoException(IOException cause) {
        super(null);
        setException(cause);
    }
}
