package com.pelvavik.plugin;

/**
 * One call into a server script.
 */
public class ScriptSession {
    public String scriptName;
    public int type;
    public final ScriptInvocation invocation = new ScriptInvocation();
    public final ScriptResult result = new ScriptResult();
}
