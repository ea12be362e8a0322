/*
 * Measures the phases of an OkHttp call by pairing each start event with its end event. Start
 * timestamps live in this listener's own fields, while durations go into the TimingRecord that the
 * OkResponse also references, so they can be read after the callback runs. Later events and a
 * retried call on the same client overwrite phase values, so the record reflects the last attempt.
 */
package app.http2;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Records the duration of each call phase into a {@link TimingRecord}.
 * Durations at or above {@link #timeoutMillis} are stored as 0.
 */
public class TimingListener extends EventListener {

    public long dnsStartTime;
    public long connectStartTime;
    public long secureConnectStartTime;
    public long callStartTime;
    public long requestStartTime;
    public long responseStartTime;
    public long timeoutMillis = 30000;
    public TimingRecord record;

    public TimingListener(TimingRecord timingRecord) {
        this.record = timingRecord;
    }

    @Override
    public void callEnd(Call call) {
        record.callDuration = System.currentTimeMillis() - callStartTime;
        if (record.callDuration >= timeoutMillis) {
            record.callDuration = 0;
        }
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        // A failed call still records its elapsed time, in the same way as callEnd.
        record.callDuration = System.currentTimeMillis() - callStartTime;
        if (record.callDuration >= timeoutMillis) {
            record.callDuration = 0;
        }
    }

    @Override
    public void callStart(Call call) {
        callStartTime = System.currentTimeMillis();
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        record.connectDuration = System.currentTimeMillis() - connectStartTime;
        if (record.connectDuration >= timeoutMillis) {
            record.connectDuration = 0;
        }
        // Request timing restarts after a fresh connection, so it excludes connect and TLS time.
        requestStartTime = System.currentTimeMillis();
        record.requestDuration = 0;
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        record.connectDuration = System.currentTimeMillis() - connectStartTime;
        if (record.connectDuration >= timeoutMillis) {
            record.connectDuration = 0;
        }
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        connectStartTime = System.currentTimeMillis();
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        // Also fires for a pooled connection, where connect events are skipped.
        requestStartTime = System.currentTimeMillis();
        // Clearing requestDuration keeps a value from an earlier call on this listener from
        // surviving into this one.
        record.requestDuration = 0;
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        record.dnsDuration = System.currentTimeMillis() - dnsStartTime;
        if (record.dnsDuration >= timeoutMillis) {
            record.dnsDuration = 0;
        }
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        dnsStartTime = System.currentTimeMillis();
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        // This runs after requestHeadersEnd, so with a body the duration spans headers and body
        // from the same start.
        record.requestDuration = System.currentTimeMillis() - requestStartTime;
        if (record.requestDuration >= timeoutMillis) {
            record.requestDuration = 0;
        }
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        record.requestDuration = System.currentTimeMillis() - requestStartTime;
        if (record.requestDuration >= timeoutMillis) {
            record.requestDuration = 0;
        }
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        // Measured from responseHeadersStart, so this replaces the headers-only value with one
        // spanning headers and body.
        record.responseDuration = System.currentTimeMillis() - responseStartTime;
        if (record.responseDuration >= timeoutMillis) {
            record.responseDuration = 0;
        }
        // Time between the end of the request and the start of the response
        record.serverDuration = responseStartTime - (requestStartTime + record.requestDuration);
        // For example, requestStartTime 1000, requestDuration 40 and responseStartTime 1300 give
        // 260 ms. Only the upper bound is checked, so a negative result is kept.
        if (record.serverDuration >= timeoutMillis) {
            record.serverDuration = 0;
        }
    }

    @Override
    public void responseBodyStart(Call call) {
        // The start is set here only when no header phase set it first, so the header start is
        // kept when both events occur.
        if (responseStartTime == 0) {
            responseStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        record.responseDuration = System.currentTimeMillis() - responseStartTime;
        if (record.responseDuration >= timeoutMillis) {
            record.responseDuration = 0;
        }
    }

    @Override
    public void responseHeadersStart(Call call) {
        responseStartTime = System.currentTimeMillis();
        // Cleared at the start of each response so that an earlier value does not remain if the
        // headers never finish.
        record.responseDuration = 0;
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        record.secureConnectDuration = System.currentTimeMillis() - secureConnectStartTime;
        if (record.secureConnectDuration >= timeoutMillis) {
            record.secureConnectDuration = 0;
        }
    }

    @Override
    public void secureConnectStart(Call call) {
        secureConnectStartTime = System.currentTimeMillis();
    }

}
