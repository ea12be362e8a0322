/*
 * Static entry points for the ad SDK. The version query and init() pass straight to the SDKManager
 * singleton, and createLoadManager() returns a new AdLoadManagerImpl on every call. An exception
 * thrown by init is caught and pushed to LogReporter rather than reaching the caller.
 */
package adrequest;

import android.content.Context;

import app.ads.AllianceAdConfig;
import app.log.LogReporter;
import app.log.SdkLogEntry;

import com.seldenix.ssp.ad.api.YTAdInitSdkListener;
import com.seldenix.ssp.ad.api.n.SAAdLoadManager;
import com.seldenix.ssp.ad.core.impl.AdLoadManagerImpl;
import com.seldenix.ssp.ad.core.internal.SDKManager;

public abstract class AdSdkFacade {
    public static String getVersion() {
        return SDKManager.getVersion();
    }

    public static SAAdLoadManager createLoadManager() {
        return new AdLoadManagerImpl();
    }

    //-------------------------------------------------------------init begin

    public static void init(String appid, Context context, AllianceAdConfig adConfig, YTAdInitSdkListener YTAdInitSdkListener) {
        // A null context returns silently, with no listener callback and no log entry.
        if (context == null) return;
        try {
            SDKManager.getInstance().init(appid, context, adConfig, YTAdInitSdkListener);
        } catch (Exception ex) {
            // The log is tagged with code "004" and a fixed message prefix.
            SdkLogEntry log = SdkLogEntry.createErrorLog(ex, "004", "SAAllianceAdSdk 001: ");
            LogReporter.getInstance().push(log);
        }
    }

}
