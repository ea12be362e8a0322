package anr.monitor;

import android.content.Context;

/**
 * Settings for VerbAnrManager.init: where stack dumps go (the app cache folder when empty) and
 * whether stacks are collected.
 */
public class VerbConfig {
    public Context context;
    public String dumpDir;
    public boolean collectStack;
}
