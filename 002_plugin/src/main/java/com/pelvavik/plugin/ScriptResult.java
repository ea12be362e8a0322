package com.pelvavik.plugin;

public class ScriptResult {
    /**
     * 1 when the script ran and value holds its answer.
     */
    public int status;
    public Object value;
}
