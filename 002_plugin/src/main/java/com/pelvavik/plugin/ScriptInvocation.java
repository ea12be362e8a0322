/*
 * The method number and argument array of one script call, held by ScriptSession.
 */
package com.pelvavik.plugin;

public class ScriptInvocation {
    public int methodId;
    public Object[] args;
}
