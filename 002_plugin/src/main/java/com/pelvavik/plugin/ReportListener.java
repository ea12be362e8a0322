package com.pelvavik.plugin;

/**
 * Hears the text the crash reporter collects.
 */
public interface ReportListener extends StringCallback {
}
