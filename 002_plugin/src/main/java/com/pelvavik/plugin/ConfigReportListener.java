/*
 * Writes a crash stack trace that arrives as a string into a new file in the crash directory, as a
 * JSON object with the crash time and the stack. Any failure is swallowed.
 */
package com.pelvavik.plugin;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Saves a crash's stack trace as a "crash-" file, uploaded on the next start.
 */
public class ConfigReportListener implements ReportListener {
    public final CrashReportManager manager;

    public ConfigReportListener(CrashReportManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(String value) {
        try {
            File dir = new File(CrashStorage.getInstance().crashDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            JSONObject crash = new JSONObject();
            crash.put("crash_time", System.currentTimeMillis());
            crash.put("stack", value);
            // The "crash-" prefix matters, since processCrashFiles deletes every other file. The
            // name reads the clock a second time, so it can differ slightly from crash_time.
            try (FileOutputStream out = new FileOutputStream(new File(dir, "crash-" + System.currentTimeMillis()))) {
                out.write(crash.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable ignored) {
        }
    }
}
