/*
 * Keeps the string "callback" in one constant that callers can share.
 */
package com.pelvavik.plugin;

public class RequestTypes {
    public static final String CALLBACK = "callback";
}
