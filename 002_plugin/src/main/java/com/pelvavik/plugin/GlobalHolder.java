/*
 * One shared GlobalState, created eagerly when the class loads; the static field is not final.
 */
package com.pelvavik.plugin;

public class GlobalHolder {

    public static GlobalState instance = new GlobalState();
}
