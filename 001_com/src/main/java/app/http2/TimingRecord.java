/*
 * Plain millisecond durations that TimingListener writes; OkResponse exposes callDuration through
 * getCallDuration.
 */
package app.http2;

public final class TimingRecord {
    public long dnsDuration;
    public long connectDuration;
    public long secureConnectDuration;
    public long requestDuration;
    public long responseDuration;
    public long serverDuration;
    public long callDuration;
}
