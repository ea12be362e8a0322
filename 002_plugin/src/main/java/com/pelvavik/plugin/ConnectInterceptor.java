package com.pelvavik.plugin;

import java.io.IOException;

/**
 * A step around opening a block's connection.
 */
public interface ConnectInterceptor {
    ConnectResult interceptConnect(Chain chain) throws IOException;
}
