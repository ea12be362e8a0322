package com.pelvavik.plugin;

import java.io.File;

/**
 * Where crash files wait for upload: below the app's files folder, once the crash reporter knows
 * the context.
 */
public class CrashStorage {
    public static CrashStorage instance;

    public final String crashDir;

    public CrashStorage(String crashDir) {
        this.crashDir = crashDir;
    }

    public static synchronized CrashStorage getInstance() {
        if (instance == null) {
            if (CrashContext.context == null) {
                return new CrashStorage("");
            }
            instance = new CrashStorage(CrashContext.context.getFilesDir() + File.separator + "pelvavik" + File.separator + "crash");
        }
        return instance;
    }
}
