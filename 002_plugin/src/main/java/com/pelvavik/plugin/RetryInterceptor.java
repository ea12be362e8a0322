/*
 * Wraps a chain's connect and fetch steps. Connect loops, checking for interruption before each
 * attempt. A RetryException sets retryMode to 1, releases and clears the connection, and tries
 * again. Any other IOException is reported to the state, the block index is added to the record's
 * failed blocks, and the exception is rethrown. Fetch reports any exception to the state and
 * rethrows it.
 */
package com.pelvavik.plugin;

import java.io.IOException;

public class RetryInterceptor implements ConnectInterceptor, FetchInterceptor {
    @Override
    public ConnectResult interceptConnect(Chain chain) throws IOException {
        ConnectionState task = chain.state;
        while (true) {
            try {
                if (task.isInterrupted()) {
                    throw InterruptSignal.INSTANCE;
                }
                return chain.proceed();
            } catch (IOException exception) {
                if (exception instanceof RetryException) {
                    chain.retryMode = 1;
                    // Locking on chain makes the release and the clearing of the connection one
                    // step for other code synchronized on chain.
                    synchronized (chain) {
                        if (chain.connection != null) {
                            chain.connection.release();
                        }
                        chain.connection = null;
                    }
                } else {
                    chain.state.onError(exception);
                    TaskRecord record = chain.state.getRecord();
                    int index = chain.blockIndex;
                    record.failedBlocks.add(Integer.valueOf(index));
                    throw exception;
                }
            }
        }
    }

    @Override
    public long interceptFetch(Chain chain) throws IOException {
        try {
            return chain.fetch();
        } catch (Exception exception) {
            chain.state.onError(exception);
            throw exception;
        }
    }
}
