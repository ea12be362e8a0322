/*
 * Holds one SDK log event and turns it into the flat key-value map that LogReporter sends. The
 * constructors fix the stage, request id, optional maps and a timestamp. report then fills
 * extraData in a set order, and setResultCode and setDuration add keys to the same map. report
 * also forwards the stage to ApmMonitor when it is an init stage or the SDK offset is 1.
 */
package app.log;

import com.seldenix.ssp.ad.core.internal.SDKManager;
import com.seldenix.ssp.ad.core.log.SDKLogStage;
import com.seldenix.ssp.ad.event.TemplateEventSource;

import app.stats.ApmMonitor;

import ad.alliance.util.AdLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class SdkLogEntry implements TemplateEventSource {
    public final SDKLogStage stage;
    public final String requestId;
    public final Map data;
    public final Map extra;
    public final Map valueExtra;
    /**
     * Starts empty and in this class is filled by report, setResultCode and setDuration; it is the
     * map that push hands on for sending.
     */
    public final Map extraData = new HashMap();
    public final long timestamp;

    public SdkLogEntry(SDKLogStage stage, String requestId, Map data, Map extra, Map valueExtra) {
        this.stage = stage;
        this.requestId = requestId;
        this.data = data;
        this.extra = extra;
        this.valueExtra = valueExtra;
        this.timestamp = System.currentTimeMillis();
    }

    public SdkLogEntry(SDKLogStage stage, String requestId, Map data, Map extra, long timestamp) {
        this.stage = stage;
        this.requestId = requestId;
        this.data = data;
        this.extra = extra;
        this.valueExtra = null;
        this.timestamp = timestamp;
    }

    /**
     * e must not be null, since its message is read unconditionally; for errMsg load and an
     * exception message timeout, errmsg becomes load: timeout.
     */
    public static SdkLogEntry createErrorLog(Exception e, String sdkErrCode, String errMsg) {
        Map valueExtra = new HashMap();
        valueExtra.put("sdkecode", sdkErrCode);
        valueExtra.put("errmsg", errMsg + ": " + e.getMessage());
        return new SdkLogEntry(SDKLogStage.YTAdSDKErrorStage, null, null, null, valueExtra);
    }

    public static Map buildErrorMap(Exception e, String sdkErrCode, String errMsg) {
        Map valueExtra = new HashMap();
        valueExtra.put("sdkecode", sdkErrCode);
        if (e != null) {
            valueExtra.put("errmsg", errMsg + ": " + e.getMessage());
        } else {
            valueExtra.put("errmsg", errMsg);
        }
        return valueExtra;
    }

    @Override
    public final void report() {
        if (this.stage == null) {
            return;
        }
        // Both itime and ctime carry the same value: the construction time, or the caller's time
        // with the second constructor.
        this.extraData.put("itime", this.timestamp);
        this.extraData.put("ctime", this.timestamp);
        Map commonParam = SDKManager.getInstance().getCommonParams();
        // sysid is overwritten with 5 only when the common parameters already contain it.
        if (commonParam.containsKey("sysid")) {
            commonParam.put("sysid", "5");
        }
        this.extraData.putAll(commonParam);
        JSONObject logValue = SDKLogStage.ToDictionary(this.stage);
        if (logValue != null) {
            // Any exception while filling the JSON drops the value key entirely instead of failing
            // the report.
            try {
                if (this.valueExtra != null) {
                    // The whole valueExtra map is stored in its toString form, so both sdkecode
                    // and errmsg end up inside this single errmsg string.
                    logValue.put("errmsg", this.valueExtra.toString());
                }
                if (this.stage == SDKLogStage.YTAdSDKInitFailureStage) {
                    logValue.put("sdkecode", "10001");
                }
                this.extraData.put("value", logValue.toString());
            } catch (Exception ignored) {
            }
        }
        if (this.requestId != null) {
            this.extraData.put("crequestid", this.requestId);
        }
        if (this.data != null) {
            // Entries in data are copied after the common parameters and timestamps, so a matching
            // key here overrides them.
            this.extraData.putAll(this.data);
        }
        if (this.extra != null) {
            this.extraData.put("ext", new JSONObject(this.extra).toString());
        }

        boolean isInitAction = this.stage != null && this.stage.name().contains("Init");
        if (isInitAction || SDKManager.getInstance().getOffset() == 1) {  //只要其中一个为true,就上报
            AdLogger.info("SDKLog", "APM性能监测开关开启 " + (isInitAction ? " 初始化阶段" : " 广告请求阶段"));
            ApmMonitor.getInstance().recordStage(this.requestId, this.stage);
        } else {
            AdLogger.info("SDKLog", "APM性能监测开关关闭");
        }
    }

    public final void setResultCode(int code) {
        // Written directly into extraData; set it before LogReporter.push so that it is in the map
        // push hands on.
        this.extraData.put("dpnrt", code);
    }

    public final void setDuration(long duration) {
        this.extraData.put("dtime", duration);
    }

    @Override
    public final String toString() {
        return "SDKLog{" +
                "stage=" + this.stage +
                ", uuid='" + this.requestId + '\'' +
                ", data=" + this.data +
                ", extra=" + this.extra +
                ", valueExtra=" + this.valueExtra +
                ", itime=" + this.timestamp +
                ", allData=" + this.extraData +
                '}';
    }
}
