/*
 * Immutable carrier of a request id and two raw maps for MonitorReporter; the maps are kept by
 * reference, not copied.
 */
package monitor;

import java.util.Map;

/**
 * 一次监测上报的请求 id 与参数。
 */
public final class MonitorInfo {
    public final String requestId;
    public final Map params;
    public final Map extra;

    public MonitorInfo(String requestId, Map params, Map extra) {
        this.requestId = requestId;
        this.params = params;
        this.extra = extra;
    }
}
