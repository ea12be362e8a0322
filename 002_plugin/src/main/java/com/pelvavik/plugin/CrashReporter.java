/*
 * A process-wide singleton whose init creates a log directory under the app's files directory and
 * stores config, context and a start time in CrashContext. With the matching callbacks present, it
 * also installs CrashHandler as the default uncaught-exception handler and starts LogMonitor on
 * that directory. init swallows every exception, so a failure partway through silently skips the
 * later steps. readFile returns a file's whole text, or null when the file is missing, empty or
 * unreadable.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CrashReporter {
    public static CrashReporter instance;
    public String logDir;

    /**
     * The instance is created lazily. The second null check inside the lock stops two threads that
     * both saw null from each creating one.
     */
    public static CrashReporter getInstance() {
        if (instance == null) {
            synchronized (CrashReporter.class) {
                if (instance == null) {
                    instance = new CrashReporter();
                }
            }
        }
        return instance;
    }

    public void init(Context context, SdkConfig config, StringCallback exceptionCallback, StringCallback resultCallback, boolean isDebug) {
        try {
            // The directory path is stored both here and in LogFileConfig's directory field.
            this.logDir = context.getFilesDir() + PathConstants.LOG_DIR;
            LogFileConfig fileConfig = LogFileConfig.getInstance();
            fileConfig.directory = this.logDir;
            File file = new File(fileConfig.directory);
            if (!file.exists()) {
                // mkdirs also creates any missing parent directories.
                file.mkdirs();
            }
            CrashContext.config = config;
            CrashContext.context = context;
            Date date = new Date();
            // Locale.US keeps the formatted digits and layout independent of the device locale.
            CrashContext.startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
            // The crash handler is installed only when an exception callback is given; the log
            // monitor starts only when a result callback is given.
            if (exceptionCallback != null) {
                if (CrashHandler.instance == null) {
                    synchronized (CrashHandler.class) {
                        if (CrashHandler.instance == null) {
                            CrashHandler.instance = new CrashHandler();
                        }
                    }
                }
                CrashHandler handler = CrashHandler.instance;
                handler.getClass();
                try {
                    context.getApplicationContext();
                    handler.callback = exceptionCallback;
                    // The previous default handler is saved in defaultHandler before CrashHandler
                    // replaces it, so it remains reachable after the swap.
                    handler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
                    Thread.setDefaultUncaughtExceptionHandler(handler);
                } catch (Exception ignored) {
                }
            }
            if (resultCallback != null) {
                LogMonitor.getInstance().start(context, this.logDir, resultCallback, isDebug);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Reads the file in 10-character chunks. Content that turns out empty falls through to the
     * cleanup below and returns null, the same as a missing file or a read error.
     */
    public String readFile(File file) {
        LogFileConfig.getInstance().getClass();
        FileReader fileReader = null;
        BufferedReader reader = null;
        try {
            if (file.exists()) {
                fileReader = new FileReader(file);
                reader = new BufferedReader(fileReader);
                StringBuilder builder = new StringBuilder();
                char[] buffer = new char[10];
                while (true) {
                    int count = reader.read(buffer);
                    if (count == -1) {
                        break;
                    }
                    // Only count characters are copied, so a short final read appends no leftover
                    // characters from the buffer.
                    builder.append(String.copyValueOf(buffer, 0, count));
                    buffer = new char[10];
                }
                reader.close();
                String content = builder.toString();
                if (!TextUtils.isEmpty(content)) {
                    try {
                        fileReader.close();
                    } catch (Throwable ignored) {
                    }
                    try {
                        reader.close();
                    } catch (Throwable ignored) {
                    }
                    return content;
                }
            }
        } catch (Throwable ignored) {
        }

        if (fileReader != null) {
            try {
                fileReader.close();
            } catch (Throwable ignored2) {
            }
        }
        if (reader != null) {
            try {
                reader.close();
            } catch (Throwable ignored3) {
            }
        }
        return null;
    }
}
