package com.pelvavik.plugin;

import java.io.IOException;

/**
 * A step around one read of a block's data.
 */
public interface FetchInterceptor {
    long interceptFetch(Chain chain) throws IOException;
}
