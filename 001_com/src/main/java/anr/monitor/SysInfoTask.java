/*
 * Builds a plain-text header with one "Key: value" line each for build fingerprint, model and SDK
 * level, plus the package name when a context was given, and publishes it through the static
 * SysInfoHeader.header field. Any Throwable is logged and leaves the header as an empty string.
 */
package anr.monitor;

import android.content.Context;
import android.os.Build;

import com.obnolin.internal.SysInfoHeader;

/**
 * Collects the system-info header written at the top of ANR dumps.
 */
public class SysInfoTask implements Runnable {
    public final Context context;

    public SysInfoTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            StringBuilder header = new StringBuilder();
            header.append("Build fingerprint: ").append(Build.FINGERPRINT).append('\n');
            header.append("Model: ").append(Build.MODEL).append('\n');
            header.append("SDK: ").append(Build.VERSION.SDK_INT).append('\n');
            if (context != null) {
                header.append("Package: ").append(context.getPackageName()).append('\n');
            }
            // Assigned only after every line is appended, so a failure partway through never
            // publishes a partial header.
            SysInfoHeader.header = header.toString();
        } catch (Throwable e) {
            SysInfoHeader.logError("initStaticHeader() >>> collect failed", e);
            SysInfoHeader.header = "";
        }
    }
}
