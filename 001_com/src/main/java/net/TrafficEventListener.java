/*
 * Counts request and response body bytes for calls on any client that uses FACTORY, adding them
 * into two process-wide totals. Updates take the class lock so concurrent calls don't lose
 * increments, and volatile lets readers see the latest total without locking.
 */
package net;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * 统计 SDK 请求的收发字节数。
 */
public final class TrafficEventListener extends EventListener {
    public static final EventListener.Factory FACTORY = call -> new TrafficEventListener();

    public static volatile long bytesSent;
    public static volatile long bytesReceived;

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        synchronized (TrafficEventListener.class) {
            bytesSent += byteCount;
        }
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        synchronized (TrafficEventListener.class) {
            bytesReceived += byteCount;
        }
    }
}
