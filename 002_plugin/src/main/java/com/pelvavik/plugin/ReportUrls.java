/*
 * CRASH_REPORT is built by appending its path to BASE.
 */
package com.pelvavik.plugin;

/**
 * Where reports are sent.
 */
public class ReportUrls {
    public static final String BASE = "https://server.example/";
    public static final String CRASH_REPORT = BASE + "sdk/crash";
}
