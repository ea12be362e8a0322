/*
 * Sends SDK log entries for reporting: push has the entry fill its own extraData map, then passes
 * that map to AdRequester.reportStat and ignores the outcome.
 */
package app.log;

import android.text.TextUtils;

import com.seldenix.ssp.ad.network.AdRequester;
import com.seldenix.ssp.ad.callback.SuccessFailureCallback;

import ad.alliance.util.AdLogger;

public final class LogReporter {
    public static LogReporter INSTANCE = new LogReporter();

    public static LogReporter getInstance() {
        return INSTANCE;
    }

    public final void push(SdkLogEntry data) {
        if (data == null) {
            return;
        }
        data.report();
        // TextUtils.isEmpty also covers null, so any entry without a request id is sent under
        // SDK_INIT.
        String reportUuId = !TextUtils.isEmpty(data.requestId) ? data.requestId : "SDK_INIT";
        AdLogger.info("SDKLog", "push log     : " + data);
        AdRequester.getInstance().reportStat(reportUuId, data.extraData, new SuccessFailureCallback() {
            @Override
            public final void onSuccess(Object response) {
            }

            @Override
            public final void onFailure(int code, String msg) {
            }
        });
    }
}
