/*
 * Uploads stored crash reports when crash reporting is enabled in the SDK config. init wires up
 * the crash reporter and then sweeps the crash directory, handing each remaining file to a
 * background task. sendCrashReport builds the upload body and sends it with a callback that
 * receives the file.
 */
package com.pelvavik.plugin;

import android.content.Context;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class CrashReportManager {
    public static CrashReportManager instance;
    public Context context;
    public ThreadPoolExecutor executor;
    public ReportListener configListener = new ConfigReportListener(this);
    public ReportListener cacheListener = new CacheReportListener(this);

    /**
     * The content must be JSON. Parse, build and send failures are swallowed, and nothing here
     * removes the file.
     */
    public static void sendCrashReport(CrashReportManager manager, String content, File file) {
        try {
            JSONObject crash = new JSONObject(content);
            ConfigRequest request = RequestFactory.getInstance().create(RequestType.APP_CONFIG);
            CrashParamsFiller filler = new CrashParamsFiller(manager, crash);
            request.filler = filler;
            JSONObject params = request.buildParams();
            filler.fill(ParamType.normal, params);
            ReportSender.INSTANCE.send(ReportUrls.CRASH_REPORT, params.toString(), new CrashUploadCallback(manager, file));
        } catch (Throwable ex) {
        }
    }

    public final void processCrashFiles() {
        File[] listFiles = null;
        CrashReporter.getInstance();
        CrashStorage storage = CrashStorage.getInstance();
        try {
            File dir = new File(storage.crashDir);
            File[] files;
            if (dir.exists() && (files = dir.listFiles()) != null && files.length > 0) {
                for (int length = files.length, i = 0; i < length; ++i) {
                    final File file = files[i];
                    // Files without the crash- prefix are deleted first, and the directory is then
                    // listed again so that only crash files are counted.
                    if (file.exists() && !file.getName().startsWith("crash-")) {
                        file.delete();
                    }
                }
                listFiles = dir.listFiles();
            }
        } catch (Throwable ex) {
        }
        if (listFiles != null) {
            final int count = listFiles.length;
            // Five or more crash files are all deleted unsent, while fewer are each queued.
            // Example: 3 files give 3 upload tasks, and 5 files give none.
            if (count >= 5) {
                for (final File file : listFiles) {
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                }
            } else {
                for (final File file : listFiles) {
                    // Without an executor nothing is queued; the executor exists only after init
                    // has run with crash reporting enabled.
                    if (file != null && file.exists() && this.executor != null) {
                        this.executor.execute(new CrashFileUploadTask(this, file));
                    }
                }
            }
        }
    }

    public void init(Context context) {
        try {
            if (SdkContext.holder.config.crashConfig.enabled) {
                // Keeps the application context rather than the caller's.
                this.context = context.getApplicationContext();
                if (this.executor == null) {
                    // With an unbounded queue the pool never grows past its one core thread, so
                    // uploads run one at a time.
                    this.executor = new ThreadPoolExecutor(1, 4, 0L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new CrashThreadFactory());
                }
                CrashReporter.getInstance().init(this.context, new CrashHandlerCallback(this), this.configListener, this.cacheListener, true);
                this.processCrashFiles();
            }
        } catch (Throwable ex) {

        }
    }
}
