/*
 * Sends an ad monitor event through the shared LogReporter as an SDK log entry at the APM stage.
 * report puts the event's enum name under "monitor" and takes the request id, params and extra
 * from info, using null for all three when info is null.
 */
package monitor;

import com.seldenix.ssp.ad.core.monitor.AdMonitorEnum;

import java.util.HashMap;
import java.util.Map;

import app.log.LogReporter;
import app.log.SdkLogEntry;
import com.seldenix.ssp.ad.core.log.SDKLogStage;

/**
 * 广告监测事件的上报，随 SDK 日志一起发送。
 */
public final class MonitorReporter {
    private static final MonitorReporter INSTANCE = new MonitorReporter();

    public static MonitorReporter getInstance() {
        return INSTANCE;
    }

    public void report(AdMonitorEnum event, Object eventData, Object extra, MonitorInfo info) {
        Map<String, Object> value = new HashMap<>();
        value.put("monitor", event.name());
        LogReporter.getInstance().push(new SdkLogEntry(SDKLogStage.YTAdSDKAPMStage, info == null ? null : info.requestId,
                info == null ? null : info.params, info == null ? null : info.extra, value));
    }
}
