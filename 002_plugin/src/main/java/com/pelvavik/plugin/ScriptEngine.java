package com.pelvavik.plugin;

/**
 * Runs server scripts.
 */
public class ScriptEngine {
    public static final ScriptEngine instance = new ScriptEngine();

    /**
     * The plug-in carries no script runtime, so no script runs: the result keeps status 0 and the
     * caller's own check decides.
     */
    public void execute(ScriptSession session) {
        session.result.status = 0;
    }
}
